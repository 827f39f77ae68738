/*
 * Ties the shared task factory to activation: its type arguments fix the task record, action
 * record and message types, so the record managers, the sender and the record-to-message converter
 * passed in must all use the activate types. It adds no fields or behaviour of its own; all the
 * work happens in the base factory.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that activate the licence of an application with the LSN the user gave on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class ApplicationActivateTaskFactory extends AbstractXoaeAppMgtTaskFactory<ApplicationActivateTaskRecord, ApplicationActivateActionRecord, ApplicationActivateMessage> {

    /**
     * Each argument goes to the base constructor unchanged and in the same order; the task type
     * string is not checked here.
     */
    public ApplicationActivateTaskFactory(ITaskRecordManager<ApplicationActivateTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<ApplicationActivateActionRecord> taskActionRecordMgr, ISender<ApplicationActivateMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<ApplicationActivateActionRecord, ApplicationActivateMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // Nothing else runs here, so any handling of null arguments is left to the base
        // constructor.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
