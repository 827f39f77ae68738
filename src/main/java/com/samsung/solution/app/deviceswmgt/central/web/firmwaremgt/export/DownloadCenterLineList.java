/*
 * Builds the header labels and the data rows for an export of download-center model information.
 * getColumns turns the requested column keys into display labels, keeping request order, and
 * getIterator fetches one page of model infos from the repository using the request's search text,
 * sort field, direction, start and limit. Labels come from the bundle's resource file, and the
 * column key itself is used when the file or a key is absent. The bundle is taken from the context
 * once, at construction.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class DownloadCenterLineList implements ILineList<StoreRequest, DownloadCenterModelInfo> {
	
	/**
	 * Base name of the resource bundle inside this OSGi bundle that holds the header label
	 * translations.
	 */
	private static final String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";
	
	private final IDownloadCenterRepository downloadCenterRepository;
	private final Bundle bundle;
    
    public DownloadCenterLineList(IDownloadCenterRepository downloadCenterRepository, BundleContext bundleContext) {
        this.downloadCenterRepository = downloadCenterRepository;
        bundle = bundleContext.getBundle();
    }
    
    @Override
    public LinkedHashMap<String, String> getColumns(StoreRequest command) throws Exception {
        // A LinkedHashMap keeps the headers in the order the request lists them; a duplicate
        // column key keeps its first position and is written once.
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>(); 
        Collection<String> columns = command.getColumns();

        // With no columns requested the export gets an empty header map rather than an error.
        if (columns == null)
            return result;

        for(String column : columns){
			switch(column){
				case "modelName":
					result.put(column, getResourceString("firmwaremgt.export.repository.model", column));
					break;
				case "firmwareVersion":
					result.put(column, getResourceString("firmwaremgt.export.repository.file.version", column));
					break;
				case "firmwareFileName":
					result.put(column, getResourceString("firmwaremgt.export.repository.file.name", column));
					break;
				case "firmwareSize":
					result.put(column, getResourceString("firmwaremgt.export.repository.size", column));
					break;
				case "releaseNotesUrl":
					result.put(column, getResourceString("firmwaremgt.export.repository.release.notes", column));
					break;
				// Columns without a known key use their own key as the label, e.g. "comment" is
				// shown as "comment".
				default:
					result.put(column, column);
			}
        }
        
        return result;
    }
    
	/**
	 * Loads the resource bundle on every call, so a request with five known columns loads it five
	 * times. It returns the column key when the bundle cannot be loaded or lacks the key, so a
	 * label is always produced.
	 */
	public String getResourceString(String resourceKey, String column){
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (resourceBundle == null) {
			return column;
		}
		try {
			return resourceBundle.getString(resourceKey);
		} catch (MissingResourceException e) {
			return column;
		}
	}
    
    @Override
    public Iterator<DownloadCenterModelInfo> getIterator(StoreRequest command) throws Exception {
    	// Paging and sorting are passed straight through to the repository; the exporter walks the
    	// returned list in order.
    	List<DownloadCenterModelInfo> list = downloadCenterRepository.getModelInfos(command.getSearch(), command.getSort(), command.getDir(), command.getStart(), command.getLimit());
    	return list.iterator();
    }
}
