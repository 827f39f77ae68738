/*
 * Holds the fixed strings shared across Font/Form/Macro management. It keeps the label for the
 * repository type, the install, uninstall and download task factory class names used as provider
 * and service IDs, the task user and name prefix, the activity audit log message keys, and the
 * internal repository name. Every member is a public static final String literal or an alias of
 * one, so nothing here is computed at run time.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons;

public class Names {

    // Constants
    public static final String REPOSITORY_TYPE = "Font/Form/Macro";

    /**
     * Each operation's provider ID and service ID hold the same factory class name, so editing one
     * without its pair makes them differ. Both are plain string literals, so renaming the class
     * does not update them.
     */
    public static final String INSTALL_PROFIDER_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory";
    public static final String INSTALL_SERVICE_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory";

    public static final String UNINSTALL_PROFIDER_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory";
    public static final String UNINSTALL_SERVICE_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory";

    public static final String DOWNLOAD_PROFIDER_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory";
    public static final String DOWNLOAD_SERVICE_ID = "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory";

    /**
     * Points to REPOSITORY_TYPE, so it always matches that constant. TASK_NAME_PREFIX below
     * repeats the same text as a separate literal and would not follow a change to
     * REPOSITORY_TYPE.
     */
    public static final String APPLICATION_ID = REPOSITORY_TYPE;
    public static final String TASK_NAME_PREFIX =  "Font/Form/Macro";
    public static final String TASK_USER_ID = "FileStorageUser";

    // Activity Audit Log
    public static final String FILE_STORAGE_SERVER_ADDED = "file.storage.server.added";
    public static final String FILE_STORAGE_SERVER_UPDATED = "file.storage.server.updated";
    public static final String FILE_STORAGE_SERVER_DELETED = "file.storage.server.deleted";
    public static final String FILE_STORAGE_SERVER_DOWNLOAD = "file.storage.server.download";
    public static final String FILE_STORAGE_TASK = "file.storage.task";
    public static final String FILE_STORAGE_TASK_SCHEDULE = "file.storage.task.schedule";
    /**
     * Each *_FAILED key pairs with a success key above for the same action: add, update, delete,
     * download, task and task schedule.
     */
    public static final String FILE_STORAGE_SERVER_ADD_FAILED = "file.storage.server.add.failed";
    public static final String FILE_STORAGE_SERVER_UPDATE_FAILED = "file.storage.server.update.failed";
    public static final String FILE_STORAGE_SERVER_DELETE_FAILED = "file.storage.server.delete.failed";
    public static final String FILE_STORAGE_SERVER_DOWNLOAD_FAILED = "file.storage.server.download.failed";
    public static final String FILE_STORAGE_TASK_FAILED = "file.storage.task.failed";
    public static final String FILE_STORAGE_TASK_SCHEDULE_FAILED = "file.storage.task.schedule.failed";
    /**
     * Unlike the dotted file.storage.* keys around it, this is readable text with spaces.
     */
    public static final String FILE_STORAGE_MANAGEMENT = "Font/Form/Macro Management";
    public static final String DEVICESWMGT_CENTRAL = "deviceswmgt.central";
    public static final String FILE_STORAGE_SERVER_INTERNAL = "file.storage.server.internal";
    public static final String FILE_STORAGE_TASK_RETRY = "file.storage.task.retry";
    public static final String FILE_STORAGE_TASK_RETRY_ERROR = "file.storage.task.retry.error";

    /**
     * Differs from the REPOSITORY_TYPE label, so the two strings are not interchangeable.
     */
    public static final String REPOSITORY_NAME = "FILESTORAGE";
}
