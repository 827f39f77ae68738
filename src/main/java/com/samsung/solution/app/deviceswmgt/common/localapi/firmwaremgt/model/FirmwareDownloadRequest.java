/*
 * Identifies a firmware download by task id and scenario id, two nullable Long fields with no
 * validation.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

public class FirmwareDownloadRequest {
    
    private Long taskId;
    private Long scenarioId;
    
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
}
