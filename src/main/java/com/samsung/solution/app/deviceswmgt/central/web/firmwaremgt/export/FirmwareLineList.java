/*
 * Builds the header labels and the data rows for an export of firmware repository entries.
 * getColumns maps each camelCase column name to a dotted localization key under a fixed prefix and
 * resolves it through PropertyLocalizer, falling back to the column name. getIterator fetches one
 * page of repository infos from the manager using the request's search text, start, limit, sort
 * field and direction. A null result from the manager becomes an empty iterator, so the export
 * then has headers and no rows.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class FirmwareLineList implements ILineList<StoreRequest, FirmwareRepositoryInfo> {
	
    /**
     * Joined with the dotted column name, e.g. "fileName" gives
     * "firmwaremgt.export.repository.file.name".
     */
    private static final String LOCALIZATION_KEY_PREFIX = "firmwaremgt.export.repository.";

    private final Bundle bundle;
    private final IFirmwareRepositoryManager firmwareRepositoryManager;
    
    public FirmwareLineList(IFirmwareRepositoryManager firmwareRepositoryManager, BundleContext bundleContext) {
        this.firmwareRepositoryManager = firmwareRepositoryManager;
        bundle = bundleContext.getBundle();
    }
    
    @Override
    public LinkedHashMap<String, String> getColumns(StoreRequest command) throws Exception {
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>(); 
        Collection<String> columns = command.getColumns();

        // No requested columns gives an empty header map.
        if (columns == null)
            return result;

        for(String column : columns){
            // replaces column names like firmwareVersion to firmware.version
            String normalizedColumn = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            // The column name is the fallback label when the key cannot be resolved.
            result.put(column, PropertyLocalizer.getResourceString(bundle, LOCALIZATION_KEY_PREFIX + normalizedColumn, column));
        }
        
        return result;
    }
    
    @Override
    public Iterator<FirmwareRepositoryInfo> getIterator(StoreRequest command) throws Exception {
        // The first argument is passed as null; the paging and sorting values follow in the
        // manager's own order, which differs from the download-center repository.
        List<FirmwareRepositoryInfo> repositoryInfos = firmwareRepositoryManager.getAll(null, command.getSearch(), command.getStart(), command.getLimit(), command.getSort(), command.getDir());
        // A null list is replaced by an empty one so the caller always gets a usable iterator.
        return ( (null==repositoryInfos)? Collections.<FirmwareRepositoryInfo>emptyList() : repositoryInfos ).iterator();
    }
}
