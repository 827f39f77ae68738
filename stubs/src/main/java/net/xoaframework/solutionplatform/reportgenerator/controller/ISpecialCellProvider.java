/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.controller;

/**
 * Computes the exported text of one column from a whole row, for columns that are not a plain
 * property of the row.
 */
public interface ISpecialCellProvider {

    /** @return the cell text for the row. */
    String getPropertyValue(Object obj) throws Exception;
}
