/*
 * Holds firmware management message-key strings as public static constants, with no state or
 * methods. Every value is a lowercase dotted key, and all but FILE_SIZE_EXCEEDED start with
 * "firmwaremgt.".
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception;

public class FirmwareManagementExceptionCode {
	public static final String FIRMWAREMGT_INTERNAL_ERROR = "firmwaremgt.internal.error";
	public static final String FIRMWAREMGT_DATAGRID_SELECT_ERROR = "firmwaremgt.datagrid.select.error";
	public static final String FIRMWAREMGT_INVALID_PARAMETER = "firmwaremgt.invalid.parameter";
	/**
	 * This is the only key here without the "firmwaremgt." prefix, so it sits apart from the rest
	 * of the group.
	 */
	public static final String FILE_SIZE_EXCEEDED = "file.upload.size.exceed.error";
	/**
	 * The four repository manager failure keys differ only in their last segments: add, upload,
	 * update and delete, each ending in "failed".
	 */
	public static final String FIRMWAREMGT_REPOSITORYMANAGER_ADD_FAILED = "firmwaremgt.repositorymanager.add.failed";
	public static final String FIRMWAREMGT_REPOSITORYMANAGER_UPLOAD_FAILED = "firmwaremgt.repositorymanager.upload.failed";
	public static final String FIRMWAREMGT_REPOSITORYMANAGER_UPDATE_FAILED = "firmwaremgt.repositorymanager.update.failed";
	public static final String FIRMWAREMGT_REPOSITORYMANAGER_DELETE_FAILED = "firmwaremgt.repositorymanager.delete.failed";
	public static final String FIRMWAREMGT_INVALID_TASK_NAME = "firmwaremgt.invalid.task.name";
	public static final String FIRMWAREMGT_DEVICEMGT_ERROR = "firmwaremgt.devicemgt.error";
	public static final String FIRMWAREMGT_HISTORY_ACCESS_ERROR = "firmwaremgt.history.access.error";
	public static final String FIRMWAREMGT_REPOSITORYMANAGER_ACCESS_ERROR = "firmwaremgt.repositorymanager.access.error";
	/**
	 * The task keys cover starting, running state, deleting and access. The constant names do not
	 * always match the key text, for example this one maps to
	 * "firmwaremgt.task.cannot.be.started".
	 */
	public static final String FIRMWAREMGT_TASK_START_ERROR = "firmwaremgt.task.cannot.be.started";
	public static final String FIRMWAREMGT_WIZARD_SCHEDULE_TIME = "firmwaremgt.wizard.schedule.time";
	public static final String FIRMWAREMGT_TASK_RUNNING_STATE = "firmwaremgt.task.running.state";
	public static final String FIRMWAREMGT_TASK_DELETE_ERROR = "firmwaremgt.task.delete.error";
	public static final String FIRMWAREMGT_TASK_ACCESS_ERROR = "firmwaremgt.task.access.error";
}
