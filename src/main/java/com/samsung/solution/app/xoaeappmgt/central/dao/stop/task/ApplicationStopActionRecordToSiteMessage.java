/*
 * Turns a stop action record into an ApplicationLifecycleMessage by overriding the base hooks.
 * newMessage supplies an empty message, and fill sets the STOP operation and copies the
 * application and registration data from the record.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.stop.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to stop an application on a device.
 */
public class ApplicationStopActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationStopActionRecord, ApplicationLifecycleMessage> {

    public ApplicationStopActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationLifecycleMessage newMessage() {
        // A new message object is created on each call.
        return new ApplicationLifecycleMessage();
    }

    @Override
    protected void fill(ApplicationStopActionRecord actionRecord, ApplicationLifecycleMessage message) {
        // STOP is the only value that differs from the start counterpart, which fills the same
        // four fields.
        message.setOperation(ApplicationLifecycleMessage.Operation.STOP);
        message.setApplicationId(actionRecord.getApplicationId());
        message.setApplicationVersion(actionRecord.getApplicationVersion());
        message.setAppRegId(actionRecord.getAppRegId());
        message.setVendorRegId(actionRecord.getVendorRegId());
    }
}
