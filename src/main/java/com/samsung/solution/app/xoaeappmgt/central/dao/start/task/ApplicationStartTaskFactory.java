/*
 * Binds the generic application management task factory to start task records, start action
 * records and lifecycle messages. The class adds no behaviour of its own; all of it comes from the
 * superclass, which receives every collaborator from this constructor.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.start.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that start an application on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationStartTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationStartTaskRecord, ApplicationStartActionRecord, ApplicationLifecycleMessage> {

    /**
     * taskType is passed through as the caller gives it, not fixed here, so whoever wires this
     * factory decides the task type. The record-to-message converter must be one built for start
     * records, such as ApplicationStartActionRecordToSiteMessage.
     */
    public ApplicationStartTaskFactory(ITaskRecordManager<ApplicationStartTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationStartActionRecord> taskActionRecordMgr, ISender<ApplicationLifecycleMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationStartActionRecord, ApplicationLifecycleMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // The arguments are forwarded unchanged and in the same order as received.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
