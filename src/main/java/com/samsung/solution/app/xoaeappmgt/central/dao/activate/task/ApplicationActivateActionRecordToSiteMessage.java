/*
 * Turns one activation action record into the message sent to a site: the base class is bound to
 * the activate record and message types, and the two hooks below create an empty message and copy
 * the record's values into it.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to activate the licence of an application with the LSN the user gave on a device.
 */
public class ApplicationActivateActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationActivateActionRecord, ApplicationActivateMessage> {

    public ApplicationActivateActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationActivateMessage newMessage() {
        // A new message on each call, so no message is shared between records.
        return new ApplicationActivateMessage();
    }

    @Override
    protected void fill(ApplicationActivateActionRecord actionRecord, ApplicationActivateMessage message) {
        // Copies only the application id, LSN and activation key; any other field of the message
        // keeps what it had before fill.
        message.setApplicationId(actionRecord.getApplicationId());
        message.setLsn(actionRecord.getLsn());
        message.setActivationKey(actionRecord.getActivationKey());
    }
}
