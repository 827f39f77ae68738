/*
 * Binds the generic application-management task factory to uninstalling: its type parameters fix
 * it to uninstall task records, uninstall action records and ApplicationLifecycleMessage. The
 * class adds no behaviour of its own, so all task work happens in the base class using the
 * collaborators handed in.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that uninstall an application on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationUninstallTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationUninstallTaskRecord, ApplicationUninstallActionRecord, ApplicationLifecycleMessage> {

    /**
     * The converter's type parameters must match the record and message types, so an
     * ApplicationUninstallActionRecordToSiteMessage fits here. The remaining arguments are the
     * record managers, the sender, the OSGi EventAdmin, the retrievers and the task type string.
     */
    public ApplicationUninstallTaskFactory(ITaskRecordManager<ApplicationUninstallTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationUninstallActionRecord> taskActionRecordMgr, ISender<ApplicationLifecycleMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationUninstallActionRecord, ApplicationLifecycleMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // All eight arguments go to the base constructor unchanged and in the same order. Nothing
        // is checked here, so null handling is left to the base class.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
