package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.util.Collection;
import java.util.List;

import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Interface of the service that manages system (and additional) Licenses.
 *
 */
public interface ISystemLicenseManager {

    /**
     * Gets the merged License for the given application.
     *
     * @param appId
     *            application id
     * @return the merged {@link License}
     * @throws AbstractBaseException
     *             thrown by underlying methods
     */
    License getMergedLicense(final String appId) throws AbstractBaseException;

    /**
     * Gets the list of Licenses activated with this Hybrid Service
     *
     * @param filter
     *            optional filter applied on the result (can be null)
     * @param sorting
     *            order in which objects of result are sorted (can be null)
     * @param fromIndex
     *            index of first element to be retrieved
     * @param toIndex
     *            index of last element to be retrieved
     * @param appId
     *            Application id for which list licenses to be retrieved
     * @return Collection of Licenses activated with this Hybrid Service
     * @throws AbstractBaseException
     *             thrown by underlying methods
     */
    List<ILicense> getPagedLicenses(final String filter, final String sorting, final int fromIndex, final int toIndex, final String appId,
                                    final String licStatus) throws AbstractBaseException;

    /**
     * @param appId
     *            for which full size of the licenses to be retrieved
     * @return calculates full size of the licenses for given application.
     * @throws AbstractBaseException
     *             exception that might occur.
     */
    int getPagedLicensesFullSize(final String appId) throws AbstractBaseException;

    /***
     * Return already activated System License to LicenseServer. Return via
     * Internet.
     *
     * @param appId
     *            string
     * @param licenseId
     *            Long
     * @throws AbstractBaseException
     *             Exception object
     */
    void returnSystemLicenseOnline(String appId, Long licenseId) throws AbstractBaseException;

    /**
     * Builds the request key for offline activation from the full system license key.
     */
    String getSystemLicenseRequestKey(final String fullSysLicenseKey, final String appId) throws AbstractBaseException;

    /**
     * Builds the key that offline return of the given license needs.
     */
    String getSystemLicenseReturnKey(final String appId, final Long licenseId) throws AbstractBaseException;

    /**
     * Completes an offline return using the key produced for that license.
     */
    void confirmSystemLicenseReturn(String appId, Long licenseId, String returnKey) throws AbstractBaseException;

    /**
     * @return the machine SN string
     */
    String getMachineSerialNumber() throws AbstractBaseException;

    /**
     * Gets the License settings
     *
     * @return Instance of {@link ILicenseSettings}
     */
    ILicenseSettings getLicenseSettings() throws AbstractBaseException;

    /**
     * Sets the License settings
     *
     * @param licenseSettings
     *            Instance of {@link LicenseSettings}
     */
    void setLicenseSettings(LicenseSettings licenseSettings) throws AbstractBaseException;

    /**
     * Gets the License by license id passed in param.
     *
     * @param licenseId
     * @return Instance of {@link ILicense}, null if no such license for the
     *         given id.
     */
    ILicense getLicense(Long licenseId) throws AbstractBaseException;

    /**
     * activate license via Internet.
     *
     * @param activationKey
     *            activation key
     * @throws AbstractBaseException
     *             exception
     */
    Collection<ILicense> activateLicense(String activationKey, String lang) throws AbstractBaseException;

    /**
     * Activate a single license (online activation)
     *
     * @param fullActivationKey
     *            complete key in format 'activationKey_productCode'
     * @return Collection containing the created license
     * @throws AbstractBaseException
     *             something went wrong
     */
    Collection<ILicense> activateLicense(final String fullActivationKey) throws AbstractBaseException;

    /**
     * @return the main license type.
     */
    String getMainLicenseType();
}
