/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.controller.ILineList (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.controller;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Source of the rows of a list export: the rows for a request and the exported columns.
 *
 * @param <C> type of the export request (list settings)
 * @param <T> type of a row
 */
public interface ILineList<C, T> {

    /** @return the rows to export for the request. */
    Iterator<T> getIterator(C command) throws Exception;

    /** @return the exported columns in order: column id to (localized) header. */
    LinkedHashMap<String, String> getColumns(C command) throws Exception;
}
