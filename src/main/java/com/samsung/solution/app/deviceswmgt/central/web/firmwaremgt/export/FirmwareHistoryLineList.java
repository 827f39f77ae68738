/*
 * Builds the header labels and the data rows for an export of a task's firmware installation
 * history. getColumns derives a localization key from each camelCase column name under a fixed
 * prefix and lets PropertyLocalizer resolve it, with the column name as fallback. getIterator
 * reads one page of history entries for the request's task resource id, filtered by search text
 * and action state and sorted by the given field and direction.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareHistoryRepository;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class FirmwareHistoryLineList implements ILineList<StoreRequest, DeviceFirmwareInstallationHistory> {

    /**
     * Prefix joined with the dotted column name to form the localization key for each header.
     */
    private static final String LOCALIZATION_KEY_PREFIX = "firmwaremgt.export.history.";
    
    private final IFirmwareHistoryRepository firmwareHistoryRepository;
    private final Bundle bundle;
    
    public FirmwareHistoryLineList(IFirmwareHistoryRepository firmwareHistoryRepository, BundleContext bundleContext) {
        this.firmwareHistoryRepository = firmwareHistoryRepository;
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
            // The lookahead inserts "." before each uppercase letter, then everything is
            // lowercased: "deviceName" becomes "device.name", so the key is
            // "firmwaremgt.export.history.device.name". A name starting with a capital gains a
            // leading dot, e.g. "State" becomes ".state".
            String normalizedColumn = column.replaceAll("(?=\\p{Upper})", ".").toLowerCase();
            result.put(column, PropertyLocalizer.getResourceString(bundle, LOCALIZATION_KEY_PREFIX + normalizedColumn, column));
        }
        
        return result;
    }
    
    @Override
    public Iterator<DeviceFirmwareInstallationHistory> getIterator(StoreRequest cmd) throws Exception {
    	Long taskResourceId = cmd.getResourceId(); 
        int start = cmd.getStart(); 
        int limit = cmd.getLimit(); 
        String search = cmd.getSearch(); 
        String sort = cmd.getSort(); 
        // Optional action-state filter taken from the request; it is passed on unchanged with the
        // other criteria.
        ActionStateEnum filter = cmd.getActionStateFilter();
        boolean ascending = cmd.isAscending();

        // The repository takes its arguments in a different order from how they are read here
        // (search, filter, sort, ascending, then start and limit), and the direction is a boolean
        // rather than a direction string.
        List<DeviceFirmwareInstallationHistory> actionDataList = firmwareHistoryRepository.loadTaskFirmwareHistory(taskResourceId, search, filter, sort, ascending, start, limit);
        return actionDataList.iterator();
    }
}
