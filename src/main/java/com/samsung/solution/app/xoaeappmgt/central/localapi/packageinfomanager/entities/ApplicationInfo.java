package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Holds the Application Info data model for PAR file.
 *
 */
@Entity
@Table(name = "eam_c_appinfo")
public class ApplicationInfo extends BaseInfo {
    /** Serial version UID. */
    private static final long serialVersionUID = -735954957692501533L;

    /**
     * Holds the id of the owning PackageInfo, which maps its appInfo collection through this
     * field.
     */
    @Column(name = "pckg_id", nullable = false)
    private long packageId;

    /**
     * Stored as text, unlike the numeric id used by getApplicationInfoById.
     */
    @Column(name = "app_id", nullable = false)
    private String applicationId;

    /**
     * Stored as a string here, while LsnInfo holds the same kind of ID as an int, so values must
     * be converted between the two.
     */
    @Column(name = "app_reg_id", nullable = false)
    private String appRegId;

    /**
     * Stored as a string in the same way as appRegId, while LsnInfo keeps it as an int.
     */
    @Column(name = "vend_reg_id", nullable = false)
    private String vendorRegId;

    @Column(name = "version", nullable = false)
    private String version;

    /**
     * A Boolean wrapper, so it stays null until it is set, but the column rejects null, so it must
     * be set before the entity is persisted.
     */
    @Column(name = "is_verified", nullable = false)
    private Boolean isVerified;

    /**
     * Gets application registration ID for base infomation.
     *
     * @return appRegId registration ID of application.
     */
    public String getAppRegId() {
        return this.appRegId;
    }

    /**
     * Sets application registration ID for base information.
     *
     * @param appRegId value to be set.
     */
    public void setAppRegId(final String appRegId) {
        this.appRegId = appRegId;
    }

    /**
     * Gets vendor registration ID for base infomation.
     *
     * @return vendorRegId registration ID of the vendor.
     */
    public String getVendorRegId() {
        return this.vendorRegId;
    }

    /**
     * Sets vendor registration ID for base information.
     *
     * @param vendorRegId value to be set.
     */
    public void setVendorRegId(final String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    /**
     * Gets version of par file for base infomation.
     *
     * @return version  version of application.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets version for base information.
     *
     * @param version value to be set.
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Sets package ID for particular ParInfo.
     *
     * @param packageId value to be set.
     */
    public void setPackageId(final long packageId) {
        this.packageId = packageId;
    }

    /**
     * Gets package ID for particular ParInfo.
     *
     * @return packageId.
     */
    public long getPackageId() {
        return this.packageId;
    }

    /**
     * Sets application ID for particular ParInfo.
     *
     * @param applicationId value to be set.
     */
    public void setApplicationId(final String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Gets application ID for particular ParInfo.
     *
     * @return applicationId.
     */
    public String getApplicationId() {
        return this.applicationId;
    }

    /**
     * Sets isVerified completion status.
     *
     * @param isVerified value to be set.
     */
    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * Gets isVerified.
     *
     * @return isVerified indicate whether verification completed.
     */
    public Boolean getIsVerified() {
        return isVerified;
    }

    /**
     * Gets string buffer for this object.
     *
     * @return string object name and its fields.
     */
    @Override
    public String toString() {
        // StringBuffer is synchronized; StringBuilder would serve the same purpose for local use.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Application Info. ");
        buffer.append("Package Id: ");
        buffer.append(this.packageId);
        buffer.append(", Applicatin Id: ");
        buffer.append(this.applicationId);
        buffer.append(", AppRegId: ");
        buffer.append(this.appRegId);
        buffer.append(", VendorRegId: ");
        buffer.append(this.vendorRegId);
        buffer.append(", Version: ");
        buffer.append(this.version);
        buffer.append(", is Verified: ");
        buffer.append(this.isVerified);
        // Nests the base fields, so the output looks like "[Application Info. ...[Base Info.
        // ...]]".
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }
}
