/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.controller;

/**
 * Computes the exported text of a cell from a row and a column id.
 */
public interface ICellProvider {

    /** @return the cell text of the column for the row. */
    String getPropertyValue(Object obj, String name) throws Exception;
}
