/*
 * Reads one cell for the report generator: it treats each row object as a column-to-value map and
 * returns the entry for the requested column.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.file;

import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;

public class PluginCsvExportCellProvider implements ICellProvider {

	/* (non-Javadoc)
	 * @see net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider#getPropertyValue(java.lang.Object, java.lang.String)
	 */
	@Override
	public String getPropertyValue(Object object, String columnName) throws Exception {

		@SuppressWarnings("unchecked")
		Map<String, String> element = (Map<String, String>) object;

		return element.get(columnName);
	}
}
