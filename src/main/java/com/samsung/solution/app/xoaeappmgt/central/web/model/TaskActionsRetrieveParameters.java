package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * Command of the task result export: the list request values plus the task whose action records
 * are exported.
 */
public class TaskActionsRetrieveParameters extends StoreRequest {

    private static final long serialVersionUID = 3561186070917215934L;

    /**
     * Boxed, so a request without a task id leaves null rather than 0.
     */
    private Long taskResourceId;

    public Long getTaskResourceId() {
        return taskResourceId;
    }

    public void setTaskResourceId(Long taskResourceId) {
        this.taskResourceId = taskResourceId;
    }
}
