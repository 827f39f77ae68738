/*
 * Turns a start action record into an ApplicationLifecycleMessage by overriding the base hooks.
 * newMessage supplies an empty message, and fill sets the START operation and copies the
 * application and registration data from the record.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.start.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to start an application on a device.
 */
public class ApplicationStartActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationStartActionRecord, ApplicationLifecycleMessage> {

    public ApplicationStartActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationLifecycleMessage newMessage() {
        // A new message object is created on each call.
        return new ApplicationLifecycleMessage();
    }

    @Override
    protected void fill(ApplicationStartActionRecord actionRecord, ApplicationLifecycleMessage message) {
        // START is the only value that differs from the stop counterpart, which fills the same
        // four fields.
        message.setOperation(ApplicationLifecycleMessage.Operation.START);
        message.setApplicationId(actionRecord.getApplicationId());
        message.setApplicationVersion(actionRecord.getApplicationVersion());
        message.setAppRegId(actionRecord.getAppRegId());
        message.setVendorRegId(actionRecord.getVendorRegId());
    }
}
