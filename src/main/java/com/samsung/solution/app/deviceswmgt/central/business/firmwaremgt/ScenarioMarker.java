/*
 * Immutable key of a task id and a scenario id, with equals and hashCode over both, so it can
 * serve as a hash map or set key. A null scenario id is stored as 0, so a marker built with null
 * equals one built with 0 for the same task. The task id may be null, and two null task ids match.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

/**
 * Key of a running firmware installation scenario: the task id together with the scenario id
 * (one scenario per site). Two markers are equal when both ids are equal.
 */
final class ScenarioMarker {

    private final Long taskId;
    private final long scenarioId;

    public ScenarioMarker(FirmwareInstallationScenario scenario) {
        this(scenario.getTaskId(), scenario.getScenarioId());
    }

    public ScenarioMarker(Long taskId, Long scenarioId) {
        this.taskId = taskId;
        this.scenarioId = scenarioId == null ? 0L : scenarioId.longValue();
    }

    public Long getTaskId() {
        return taskId;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((taskId == null) ? 0 : taskId.hashCode());
        // Folds the 64-bit id into an int the same way Long.hashCode does.
        result = prime * result + (int) (scenarioId ^ (scenarioId >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ScenarioMarker))
            return false;
        ScenarioMarker other = (ScenarioMarker) obj;
        if (scenarioId != other.scenarioId)
            return false;
        return taskId == null ? other.taskId == null : taskId.equals(other.taskId);
    }

    @Override
    public String toString() {
        return "[Task Id=" + taskId + " Scenario Id=" + scenarioId + "]";
    }
}
