package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.Collection;
import java.util.Map;

/**
 * Interface responsible for creating the Localized Column Headers for the requesting Report
 */
public interface IColumnDataManager {

	/**
	 * Responsible for creating the Localized Column Headers for the requesting Report
	 * @param columns, A given a list of columns mentioned IDs
	 * @return Localized columns headers
	 */
	Map<String, String> getLocalizedColumnMap(Collection<String> columns);

}
