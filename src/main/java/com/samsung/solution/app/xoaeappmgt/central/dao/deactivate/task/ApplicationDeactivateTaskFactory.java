/*
 * Binds the common application management task factory to the deactivation task record, action
 * record and message types. All behaviour, including the activity it creates and its provider id,
 * comes from AbstractXoaeAppMgtTaskFactory.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that deactivate the licence of an application on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationDeactivateTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationDeactivateTaskRecord, ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> {

    /**
     * taskType and every service are passed through as given. The sender must accept
     * ApplicationDeactivateMessage, and any message builder typed for these record and message
     * types is accepted, for example an ApplicationDeactivateActionRecordToSiteMessage.
     */
    public ApplicationDeactivateTaskFactory(ITaskRecordManager<ApplicationDeactivateTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationDeactivateActionRecord> taskActionRecordMgr, ISender<ApplicationDeactivateMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // Nothing is checked or stored here; the base classes keep the collaborators and use them
        // when tasks are created.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
