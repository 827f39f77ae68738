/*
 * Describes one install request sent from the central to a site. It names the application by id,
 * version and the two registration ids, and names the package file through the three
 * ICentralRepositoryFileInfo getters. None of the fields is checked here, so any of them may be
 * null until it is set. InstallApplicationRunnableAction passes this whole message to
 * downloadRepositoryFile, and it puts the file name and file version into its failure text when
 * the fetch gives no file.
 */
package com.samsung.solution.app.xoaeappmgt.common.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

/**
 * Central to site: install the application package held in the central repository (repository,
 * file name, file version) on the device. The message id is the id of the install action record.
 */
public class ApplicationInstallMessage extends HttpDeviceIntendedMessage implements ICentralRepositoryFileInfo {

    /**
     * Fixed serial version, so both ends read the same serialized form. Change it only when a
     * field change breaks that form.
     */
    private static final long serialVersionUID = 2318842077319546213L;

    private String applicationId;
    private String applicationVersion;
    private String appRegId;
    private String vendorRegId;
    private String repositoryName;
    private String fileName;
    private String fileVersion;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    /**
     * Together with getFileName and getFileVersion, this implements ICentralRepositoryFileInfo.
     * These three values are what pick the package file in the central repository.
     */
    @Override
    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    @Override
    public String toString() {
        // The text starts with the superclass's toString output. appRegId and vendorRegId are left
        // out, so two messages that differ only in those ids log the same.
        return super.toString() + " ApplicationInstallMessage [applicationId=" + applicationId + ", version="
                + applicationVersion + ", repositoryName=" + repositoryName + ", fileName=" + fileName
                + ", fileVersion=" + fileVersion + "]";
    }
}
