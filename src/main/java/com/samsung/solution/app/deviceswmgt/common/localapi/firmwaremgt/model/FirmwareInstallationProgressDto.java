/*
 * Reports the state of one device's firmware installation: a FirmwareManagementCode naming the
 * step or failure, current and max level values, the task, scenario and device ids, and the three
 * after-prefixed engine, NIC and system version strings. All fields are nullable, with no
 * validation and no computed progress. toString prints only the code and the three ids.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

public class FirmwareInstallationProgressDto {

    private FirmwareManagementCode firmwareManagementCode;
    /**
     * currentLevel and maxLevel are two independent Longs; nothing here checks that currentLevel
     * stays within maxLevel or works out a ratio, so 40 of 200 becomes 20 percent only if a caller
     * does the division.
     */
    private Long currentLevel;
    private Long maxLevel;
    private Long taskId;
    private Long scenarioId;
    private Long deviceId;
    
    private String afterEngineVersion;
    private String afterNicVersion;
    private String afterSytemVersion;
    
    
    public FirmwareManagementCode getFirmwareManagementCode() {
        return firmwareManagementCode;
    }
    
    public void setFirmwareManagementCode(FirmwareManagementCode firmwareManagementCode) {
        this.firmwareManagementCode = firmwareManagementCode;
    }
    
    public Long getCurrentLevel() {
        return currentLevel;
    }
    
    public void setCurrentLevel(Long currentLevel) {
        this.currentLevel = currentLevel;
    }
    
    public Long getMaxLevel() {
        return maxLevel;
    }
    
    public void setMaxLevel(Long maxLevel) {
        this.maxLevel = maxLevel;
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
    
    public Long getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getAfterEngineVersion() {
        return afterEngineVersion;
    }

    public void setAfterEngineVersion(String afterEngineVersion) {
        this.afterEngineVersion = afterEngineVersion;
    }

    public String getAfterNicVersion() {
        return afterNicVersion;
    }

    public void setAfterNicVersion(String afterNicVersion) {
        this.afterNicVersion = afterNicVersion;
    }

    public String getAfterSytemVersion() {
        return afterSytemVersion;
    }

    public void setAfterSytemVersion(String afterSytemVersion) {
        this.afterSytemVersion = afterSytemVersion;
    }

    @Override
    public String toString() {
        // Omits the levels and versions, and the label reads ProgressDto rather than the class
        // name, so a log search must use that prefix.
        return "ProgressDto [firmwareManagementCode=" + firmwareManagementCode + ", taskId=" + taskId + ", scenarioId=" + scenarioId
                + ", deviceId=" + deviceId + "]";
    }

    
}
