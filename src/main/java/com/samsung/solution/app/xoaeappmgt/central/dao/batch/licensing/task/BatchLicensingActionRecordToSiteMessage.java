package com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to activate the licence of an application with the LSN and activation key of the user's key file on a device.
 */
public class BatchLicensingActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<BatchLicensingActionRecord, BatchLicensingActivationMessage> {

    public BatchLicensingActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected BatchLicensingActivationMessage newMessage() {
        return new BatchLicensingActivationMessage();
    }

    /**
     * Runs after the base class has set the message id, device address and credentials. It copies
     * the same three values as the single activation message; only the message type differs.
     */
    @Override
    protected void fill(BatchLicensingActionRecord actionRecord, BatchLicensingActivationMessage message) {
        message.setApplicationId(actionRecord.getApplicationId());
        message.setLsn(actionRecord.getLsn());
        message.setActivationKey(actionRecord.getActivationKey());
    }
}
