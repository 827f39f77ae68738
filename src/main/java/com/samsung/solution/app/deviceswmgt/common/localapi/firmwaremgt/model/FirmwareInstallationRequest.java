/*
 * Bundles what a firmware installation run needs: the task and scenario ids, a
 * FirmwareInstallationContext with tuning values, and the devices to update. Fields are set
 * through setters with no checks, and the device collection is kept and returned as given.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import java.util.Collection;

public class FirmwareInstallationRequest {
    
    private Long taskId;
    private Long scenarioId;
    
    /**
     * May be null; its getters supply default values only once an instance exists.
     */
    private FirmwareInstallationContext firmwareInstallationContext;
    
    private Collection<DeviceDto> devices;
    
    public Collection<DeviceDto> getDevices() {
        return devices;
    }
    
    public void setDevices(Collection<DeviceDto> devices) {
        this.devices = devices;
    }
    
    public Long getTaskId() {
        return taskId;
    }
    
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
    
    public Long getScenarioId() {
        return scenarioId;
    }
    
    public void setScenarioId(Long scenarioId) {
        this.scenarioId = scenarioId;
    }
    
    public FirmwareInstallationContext getFirmwareInstallationContext() {
        return firmwareInstallationContext;
    }
    
    public void setFirmwareInstallationContext(FirmwareInstallationContext firmwareInstallationContext) {
        this.firmwareInstallationContext = firmwareInstallationContext;
    }
}
