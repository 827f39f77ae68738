package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

/**
 * Represents mode of the historical task to be run
 */
public enum HistoricalTaskModeEnum
{
    /**
     * Historical task starts new historical task instead of continue previous
     */
    START_NEW,
    /**
     * Historical task should continue previous task on the site
     */
    CONTINUE,
    /**
     * Historical task should reset and restart all failed actions on site
     */
    RESTART_FAILED,
    /**
     * Historical task gives all messages (failed and succeeded) a chance to run on site
     */
    RESTART_ALL
}
