package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

// possible states of a task record in the DB.
public enum TaskStateEnum {
    /**
     * Persisted by ordinal position; keep this order.
     */
    IN_PROGRESS,
    FAILED,
    SUCCEED
}
