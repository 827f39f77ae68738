/*
 * Extends device history parameters with supply filters read from a map or JSON. The parent parses
 * the shared fields, then init reads supply type, toner colorant, supply state and event type,
 * each null when absent or "all". Transfer cleaner and transfer belt both map to the TransferUnit
 * type and are told apart by two flags. populate adds the four filters to the parent's text.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.EventType;

import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.solutionplatform.reportimpl.DeviceHistoryParameters;

public class SupplyHistoryParameters extends DeviceHistoryParameters {
    
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private IMarkerSupplies.StatusEnum status;
    private EventType eventType;
    private Boolean isTransferCleaner;
    private Boolean isTransferBelt;
    
    /**
     * Display names are matched exactly before the enum lookup, since a name containing a space
     * cannot be a constant of MarkerSuppliesTypeEnum.
     */
    private static final String TransferCleanerKey = "Transfer Cleaner";
    private static final String TransferBeltKey = "Transfer Belt";

    public SupplyHistoryParameters(String json) {
        super(json);
    }
    
    public SupplyHistoryParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        
        // Reset first because the branches below only ever set them true, so both read false
        // unless the supply type names one of them.
        isTransferCleaner = false;
        isTransferBelt = false;
        
        // From here on, the nested "custom" map, if present, replaces the outer map for all four
        // filters; super.init has already seen the outer one.
        if (parameters.containsKey("custom")) {
            parameters = (Map<String, Object>) parameters.get("custom");
        }
        
        // Example: {"custom":{"supplyType":"Transfer Belt"}} gives TransferUnit with
        // isTransferBelt true and the other three filters null.
        String type = (String) parameters.get("supplyType");
        if ((type == null) || type.equals("all")) {
            suppliesType = null; 
        } else {
            if (type.equals(TransferCleanerKey)) {
                isTransferCleaner = true;
                suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.TransferUnit;
            } else if (type.equals(TransferBeltKey)) {
                isTransferBelt = true;
                suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.TransferUnit;
            } else {
                // valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise; the same holds for state and event type below.
                suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.valueOf(type);
            }
        }
        
        type = (String) parameters.get("tonerType");
        if ((type == null) || type.equals("all")) {         	
        	colorantValue = null;
        } else {
        	// Colorant is kept as the raw string, with no check against a fixed set.
        	colorantValue = type;
        }

        type = (String) parameters.get("supplyState");
        if ((type == null) || type.equals("all")) {         	
        	status = null;
        } else {
        	status = IMarkerSupplies.StatusEnum.valueOf(type);
        }

        type = (String) parameters.get("eventType");
        if ((type == null) || type.equals("all")) {         	
        	eventType = null;
        } else {
        	eventType = EventType.valueOf(type);
        }
    }
    
    public Boolean getIsTransferCleaner() {
        return isTransferCleaner;
    }
    
    public Boolean getIsTransferBelt() {
        return isTransferBelt;
    }
    
    public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }
    
    public String getColorantValue() {
        return colorantValue;
    }

    public IMarkerSupplies.StatusEnum getStatus() {
        return status;
    }
    
    public EventType getEventType() {
        return eventType;
    }
    
    @Override
    protected StringBuilder populate(StringBuilder sb) {
        // The two transfer flags are not printed, and unset filters appear as "null".
        return super.populate(sb)
            .append(", suppliesType: ").append(String.valueOf(suppliesType))
            .append(", colorantValue: ").append(String.valueOf(colorantValue))
            .append(", status: ").append(String.valueOf(status))
            .append(", eventType: ").append(String.valueOf(eventType));
    }
}
