/*
 * Ties the shared task factory to batch licensing: the type arguments fix the batch licensing task
 * and action records and the batch licensing activation message, so every manager, the sender and
 * the record-to-message converter given to the constructor must use those types. The class keeps
 * no state and overrides nothing; the base factory does all the work.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtTaskFactory;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Task factory of the tasks that activate the licence of an application with the LSN and activation key of the user's key file on devices; its class name is the
 * provider and service id the tasks are scheduled with.
 */
public class BatchLicensingTaskFactory extends AbstractXoaeAppMgtTaskFactory<BatchLicensingTaskRecord, BatchLicensingActionRecord, BatchLicensingActivationMessage> {

    /**
     * Arguments pass to the base constructor unchanged and in the same order, including the task
     * type string, which this class does not check.
     */
    public BatchLicensingTaskFactory(ITaskRecordManager<BatchLicensingTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<BatchLicensingActionRecord> taskActionRecordMgr, ISender<BatchLicensingActivationMessage> sender, EventAdmin eventAdminSvc,
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<BatchLicensingActionRecord, BatchLicensingActivationMessage> actionRecordToSiteMessage, String taskType,
            IMessageCodeRetriever messageCodeRetriever) {
        // No other step follows, so handling of null or mismatched arguments is whatever the base
        // constructor does.
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage,
                taskType, messageCodeRetriever);
    }
}
