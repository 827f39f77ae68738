/*
 * Holds shared string constants. These are the repository name, the application id, the task type
 * id, a task name prefix, a user id, and one provider/service id pair per task operation. Each id
 * in a pair is the fully qualified name of a task factory class.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.global;

public class Names {
   /**
    * DeviceUploadService takes its repository name through its constructor and does not read this
    * constant.
    */
   public static final String EAM_REPOSITORY_NAME = "EamRepository";

   public static final String APPLICATION_ID = "EnterpriseApplicationManagement";

   public static final String TASK_NAME_PREFIX = "EamActivity";

   /**
    * Within each pair the provider id and the service id hold the same string. They are still
    * separate constants, so editing one leaves the other unchanged.
    */
   public static final String TASK_ACTIVATE_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";

   public static final String TASK_ACTIVATE_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";

   public static final String TASK_DEACTIVATE_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";

   public static final String TASK_DEACTIVATE_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";

   public static final String TASK_INSTALL_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory";

   public static final String TASK_INSTALL_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory";

   public static final String TASK_START_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";

   public static final String TASK_START_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";

   public static final String TASK_STOP_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";

   public static final String TASK_STOP_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";

   public static final String TASK_UNINSTALL_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";

   public static final String TASK_UNINSTALL_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";

   /**
    * This batch-activation pair names a factory in the batch.licensing package, not in an activate
    * package like the single ACTIVATE pair.
    */
   public static final String TASK_BATCH_ACTIVATION_PROVIDER_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory";

   public static final String TASK_BATCH_ACTIVATION_SERVICE_ID = "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory";

   public static final String XOAEAPPMGT_TASK_TYPE = "EnterpriseApplicationManagementTaskType";
   
   public static final String TASK_USER_NAME_ID = "EamUser";
}
