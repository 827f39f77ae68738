package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

/**
 * This class defines action states.<br> 
 */
public enum ActionStateEnum {
    /**
     * Stored by ordinal in ActionRecord, so new values must be appended at the end and existing
     * ones never reordered.
     */
    WAITING, IN_PROGRESS, STOPPED, FAILED, SUCCEED, UNKNOWN;
}
