/*
 * Fills an install request with the application, registration, repository and package file details
 * the site needs to fetch and install the package on a device, after the common base has set id,
 * address and credentials.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.install.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.common.task.AbstractXoaeAppMgtActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the site message that asks a site manager to install an application package from the repository on a device.
 */
public class ApplicationInstallActionRecordToSiteMessage extends AbstractXoaeAppMgtActionRecordToSiteMessage<ApplicationInstallActionRecord, ApplicationInstallMessage> {

    public ApplicationInstallActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
        super(deviceInfoRetreiver);
    }

    @Override
    protected ApplicationInstallMessage newMessage() {
        return new ApplicationInstallMessage();
    }

    @Override
    protected void fill(ApplicationInstallActionRecord actionRecord, ApplicationInstallMessage message) {
        message.setApplicationId(actionRecord.getApplicationId());
        message.setApplicationVersion(actionRecord.getApplicationVersion());
        // The registration ids are sent next to applicationId, which ParInfoManager stores as
        // vendorRegId_appRegId.
        message.setAppRegId(actionRecord.getAppRegId());
        message.setVendorRegId(actionRecord.getVendorRegId());
        message.setRepositoryName(actionRecord.getRepositoryName());
        // The record's name and version are the repository file name and file version of the
        // package. They are sent as the file to fetch, next to the repository name set above.
        message.setFileName(actionRecord.getName());
        message.setFileVersion(actionRecord.getVersion());
    }
}
