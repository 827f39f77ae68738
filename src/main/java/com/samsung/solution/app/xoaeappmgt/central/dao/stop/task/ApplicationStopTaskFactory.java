/*
 * Binds the generic application management task factory to stop task records, stop action records
 * and lifecycle messages. The class adds no behaviour of its own; all of it comes from the
 * superclass, which receives every collaborator from this constructor.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.stop.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that stop an application on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationStopTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationStopTaskRecord, ApplicationStopActionRecord, ApplicationLifecycleMessage> {

    /**
     * taskType is passed through as the caller gives it, not fixed here, so whoever wires this
     * factory decides the task type. The record-to-message converter must be one built for stop
     * records, such as ApplicationStopActionRecordToSiteMessage.
     */
    public ApplicationStopTaskFactory(ITaskRecordManager<ApplicationStopTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationStopActionRecord> taskActionRecordMgr, ISender<ApplicationLifecycleMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationStopActionRecord, ApplicationLifecycleMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // The arguments are forwarded unchanged and in the same order as received.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
