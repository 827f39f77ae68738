/*
 * Shared constants for the web layer: the firmware repository name, the provider and service
 * identifiers (both set to the same factory class name), the user, application, task-name prefix
 * and start-task strings, an integer length of 37, and the message text used when event log
 * writing fails.
 */
package com.samsung.solution.app.deviceswmgt.central.web;

public class Names {

    public static final String FIRMWARE_REPOSITORY_NAME="FirmwareRepository";

    public final static String TASKF_PROFIDER_ID = "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
    public final static String TASKF_SERVICE_ID = "com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask.FirmwareUpdateTaskFactory";
    public final static String TASK_USER_ID = "FirmwareManagementUser";
    public final static String APPLICATION_ID = "FirmwareManagement";
    public final static String TASK_NAME_PREFIX = "FirmwareManagement";
    public final static String TASKF_START_TASK = "FirmwareManagement";
    public final static int UUID_LENGTH = 37;
    public final static String EVENT_LOG_ERROR = "Cannot write logs with IEventLogEntry.";
}
