/*
 * Binds the common application management task factory to the install task record, action record
 * and message types. The activity, its sending and the provider id all come from
 * AbstractXoaeAppMgtTaskFactory.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.install.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that install an application package from the repository on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationInstallTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationInstallTaskRecord, ApplicationInstallActionRecord, ApplicationInstallMessage> {

    /**
     * taskType and every service are passed through unchanged. The sender must accept
     * ApplicationInstallMessage, and any builder typed for these record and message types is
     * accepted, for example an ApplicationInstallActionRecordToSiteMessage.
     */
    public ApplicationInstallTaskFactory(ITaskRecordManager<ApplicationInstallTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationInstallActionRecord> taskActionRecordMgr, ISender<ApplicationInstallMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationInstallActionRecord, ApplicationInstallMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // Nothing is checked or kept here; the base classes store the collaborators for the tasks
        // they create.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
