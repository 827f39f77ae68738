/*
 * Declares how license expiration events are kept: add one, fetch the latest processed one for a
 * foreign resource id, or delete one.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.license.expiration;

public interface ILicenseExpirationProcessing {

    void addLicenseEvent(LicenseExpirationEvent le);

    LicenseExpirationEvent getLatestEventProcessed(Long foreignResourceId);

    void deleteLicenseEvent(LicenseExpirationEvent licenseExpirationEvent);

}
