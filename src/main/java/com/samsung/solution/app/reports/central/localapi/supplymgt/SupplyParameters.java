/*
 * Reads supply report filters on top of the device report parameters. The overridden init runs the
 * parent's init first, then pulls supply type, toner colorant, supply state and event type from
 * the map, or from its nested custom map when one is present. Each filter becomes null when it is
 * absent or equal to "all".
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.EventType;

import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.solutionplatform.reportimpl.DeviceParameters;

/**
 * Device parameters for supply reports
 *
 */

public class SupplyParameters extends DeviceParameters {

    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
    private String colorantValue;
    private IMarkerSupplies.StatusEnum status;
    private EventType eventType;

    private static final String TransferCleanerKey = "Transfer Cleaner";
    private static final String TransferBeltKey = "Transfer Belt";
    /**
     * These flags tell apart the two transfer supplies that share the TransferUnit type; they are
     * null until init runs, then false unless matched.
     */
    private Boolean isTransferCleaner;
    private Boolean isTransferBelt;

    public Boolean getIsTransferCleaner() {
        return isTransferCleaner;
    }

    public Boolean getIsTransferBelt() {
        return isTransferBelt;
    }

    public SupplyParameters(String json) {
        super(json);
    }

    public SupplyParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);

        // The nested custom map replaces parameters for the rest of the method; the unchecked cast
        // throws ClassCastException if that value is not a map.
        if (parameters.containsKey("custom")) {
            parameters = (Map<String, Object>) parameters.get("custom");
        }

        String type = (String) parameters.get("supplyType");
        this.isTransferCleaner = false;
        this.isTransferBelt = false;

        if (type == null || type.equals("all")) {
            this.suppliesType = null;
        } else {
            // Example: "Transfer Belt" gives suppliesType TransferUnit with isTransferBelt true;
            // any other text must match an enum constant exactly, or valueOf throws
            // IllegalArgumentException.
            if (type.equals(TransferCleanerKey)) {
                this.isTransferCleaner = true;
                this.suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.TransferUnit;
            } else if (type.equals(TransferBeltKey)) {
                this.isTransferBelt = true;
                this.suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.TransferUnit;
            } else {
                this.suppliesType = IMarkerSupplies.MarkerSuppliesTypeEnum.valueOf(type);
            }
        }
        type = (String) parameters.get("tonerType");
        // Colorant stays free text, so no conversion can fail here, unlike the state and event
        // type lookups below.
        this.colorantValue = (type == null || type.equals("all") ? null : type);
        type = (String) parameters.get("supplyState");
        this.status = (type == null || type.equals("all") ? null : IMarkerSupplies.StatusEnum.valueOf(type));
        type = (String) parameters.get("eventType");
        this.eventType = (type == null || type.equals("all") ? null : EventType.valueOf(type));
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

}
