package com.samsung.solution.app.xoaeappmgt.central.localapi.license;

import java.util.List;

import net.xoaframework.app.license.XOALicenseException;

/**
 * This interface defines basic management of licenses.
 *
 */
public interface XOALicenseContainer {

    /**
     * Activates the application license using an activation key.
     *
     * @param license - license instance to be activated.
     * @param destinationInfo - destination information provided by the user.
     * @param activationKey - activation key provided by the user.
     * @throws XOALicenseException - if the license cannot be activated.
     */
    public void activateLicense(License license, String destinationInfo, String activationKey) throws XOALicenseException;

    /**
     * Checks if the provided activation information for a given license request is correct and valid.
     *
     * @param license - license instance to be tested.
     * @param destinationInfo - destination information provided by the user.
     * @param activationKey - activation key provided by the user.
     * @throws XOALicenseException - if the test returns fail status.
     */
    public void checkActivationKey(License license, String destinationInfo, String activationKey) throws XOALicenseException;

    /**
     * Returns destination info for the license request parameters.
     * @param license - license instance.
     * @return destination information in xml format as a {@code String}.
     * @throws XOALicenseException - if activation request cannot be returned.
     */
    public String returnLicense(License license) throws XOALicenseException;

    /**
     * Updates license object.
     *
     * @param license - updated license object.
     *
     * @throws XOALicenseException - if license update fails.
     */
    @Deprecated
    void activateLicense(License license) throws XOALicenseException;

    /**
     * Returns lsn for the given application license.
     * @param license - license instance.
     * @param xoaAppReqId - request id that is returned from the App Register
     * @return lsn request information string.
     * @throws XOALicenseException - if lsn cannot be obtained.
     */
    public String requestLicense(License license,String xoaAppReqId) throws XOALicenseException;

    /**
     * Returns all known licenses.
     *
     * @return List of license objects.
     */
    public List<License> getAllLicenses();

    /**
     * Returns license for an application with given id.
     *
     * @param appId - Id of the application.
     * @return license instance if a license exist, {@code null} otherwise.
     */
    public License getLicense(String appId);

    /**
     * Returns machine serial number.
     *
     * @return Machine serial number.
     */
    public String getMachineSerialNum();
}
