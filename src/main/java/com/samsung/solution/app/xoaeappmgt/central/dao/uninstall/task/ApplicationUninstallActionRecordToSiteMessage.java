/*
 * Turns an uninstall action record into an ApplicationLifecycleMessage. newMessage supplies an
 * empty message, and fill writes the UNINSTALL operation and the record's application and
 * registration values into it. The device info retriever is only handed on to the base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to uninstall an application on a device.
 */
public class ApplicationUninstallActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationUninstallActionRecord, ApplicationLifecycleMessage> {

    public ApplicationUninstallActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationLifecycleMessage newMessage() {
        return new ApplicationLifecycleMessage();
    }

    @Override
    protected void fill(ApplicationUninstallActionRecord actionRecord, ApplicationLifecycleMessage message) {
        // The operation is written first. The four record values that follow are copied as they
        // are, so a null in the record stays null in the message.
        message.setOperation(ApplicationLifecycleMessage.Operation.UNINSTALL);
        message.setApplicationId(actionRecord.getApplicationId());
        message.setApplicationVersion(actionRecord.getApplicationVersion());
        message.setAppRegId(actionRecord.getAppRegId());
        message.setVendorRegId(actionRecord.getVendorRegId());
    }
}
