/*
 * Supplies the report generator with the columns and rows of the application info export.
 * getColumns also loads the data: it localizes the headers, fetches the matching application
 * entries and turns each one into a column-to-value map. Those maps are kept in elementsList,
 * which getIterator later hands out. getIterator therefore depends on getColumns having run first
 * on the same instance.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.file;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.DataRetrieveParameters;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnContentManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnDataManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

public class PluginCsvExportLineList implements ILineList<DataRetrieveParameters, Map<String, String>> {

	private final ISolutionAppParManager solutionAppParManager;

	private final IColumnDataManager columnDataManager;

	private final IColumnContentManager columnContentManager;

	/**
	 * Set only by fillElements; between calls it holds the rows of the last load.
	 */
	private List<Map<String, String>> elementsList;

	/**
	 * @param solutionAppParManager
	 * @param columnDataManager
	 * @param columnContentManager
	 */
	public PluginCsvExportLineList(ISolutionAppParManager solutionAppParManager, IColumnDataManager columnDataManager, IColumnContentManager columnContentManager){

		this.solutionAppParManager = solutionAppParManager;
		this.columnDataManager = columnDataManager;
		this.columnContentManager = columnContentManager;
	}

	/* (non-Javadoc)
	 * @see net.xoaframework.solutionplatform.reportgenerator.controller.ILineList#getColumns()
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(DataRetrieveParameters command) throws Exception {

		if (command != null) {
			Collection<String> columns = command.getColumns();
			Map<String,String> columnNames = columnDataManager.getLocalizedColumnMap(columns);

			fillElements(columns,command);

			// Headers are returned in the requested column order, because the localized map may
			// come back in any order.
			return sortColumns(columns, columnNames);

		} else {
			// With no command, nothing is loaded and elementsList keeps its earlier contents.
			return null;
		}
	}

	/**
	 * @param keys
	 * @param unsortedColumns
	 * @return
	 */
	private LinkedHashMap<String,String> sortColumns(Collection<String> keys, Map<String, String> unsortedColumns) {
		LinkedHashMap<String, String> sortedColumns = new LinkedHashMap<String, String>();
		for (String key : keys) {
			// A column with no localized header maps to null here.
			sortedColumns.put(key, unsortedColumns.get(key));
		}

		return sortedColumns;
	}

	private void fillElements(Collection<String> columns, DataRetrieveParameters command ) throws Exception{

		// get the list of application info entries to export from the filter parameters
		List<CentralManagerAppInfoEntity> centralManagerAppInfoEntities = solutionAppParManager.getApplicationInfoList(command.getStart(), command.getLimit(), command.getSearch(), command.getSort(), command.getDir());

		// When the manager returns null, elementsList is not replaced, so getIterator yields the
		// rows of an earlier load, or throws NullPointerException if no list has been built yet.
		if ( null != centralManagerAppInfoEntities){
			Map<String,String> mappedData ;
			elementsList = new ArrayList<Map<String,String>>();
			for (CentralManagerAppInfoEntity repositoryPackage : centralManagerAppInfoEntities) {
				// The column content manager resolves and invokes the entity's getters afresh for
				// each row.
				mappedData = columnContentManager.getMappedData(columns, repositoryPackage, CentralManagerAppInfoEntity.class);
				elementsList.add(mappedData);
			}
		}
	}


	/* (non-Javadoc)
	 * @see net.xoaframework.solutionplatform.reportgenerator.controller.ILineList#getIterator()
	 */
	@Override
	public Iterator<Map<String, String>> getIterator(DataRetrieveParameters settings) throws Exception {
		return elementsList.iterator();
	}
}
