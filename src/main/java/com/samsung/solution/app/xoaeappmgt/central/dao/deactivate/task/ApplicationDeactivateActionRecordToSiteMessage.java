/*
 * Fills a deactivation request from its action record. The common base has already set the id,
 * device address and web credentials, so fill adds only the application id and the activation
 * return value.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to deactivate the licence of an application on a device.
 */
public class ApplicationDeactivateActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> {

    public ApplicationDeactivateActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationDeactivateMessage newMessage() {
        return new ApplicationDeactivateMessage();
    }

    @Override
    protected void fill(ApplicationDeactivateActionRecord actionRecord, ApplicationDeactivateMessage message) {
        // The activation return value kept on the record goes out with the request.
        // DeactivateResultHandler later writes the device's return key into this same record
        // field.
        message.setApplicationId(actionRecord.getApplicationId());
        message.setActivationReturn(actionRecord.getActivationReturn());
    }
}
