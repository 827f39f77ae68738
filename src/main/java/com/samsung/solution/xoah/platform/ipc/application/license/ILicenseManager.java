package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.license.ILicense;

/**
 * Lookups return empty lists rather than null; activation results and single-license lookups may
 * be null.
 */
public interface ILicenseManager {
    @Nullable
    Collection<ILicense> activateOffline(@Nonnull String activateKey, @Nonnull String licenseNumber) throws InvalidLicenseNumber, LicenseException;

    @Nullable
    Collection<ILicense> activateOnline(@Nonnull String licenseNumber) throws InvalidLicenseNumber, LicenseException;

    @Nullable
    String createDeactivationKey(@Nonnull ILicense license) throws LicenseException;

    void deactivateOnline(@Nonnull ILicense license) throws LicenseException;

    @Nullable
    ILicense add(@Nonnull IApplication application, @Nullable String masterLicenseAppId);

    ILicense update(ILicense iLicense, String activationKey, String licenseNumber);

    ILicense update(ILicense iLicense);

    ILicense remove(ILicense iLicense);

	@Deprecated
    ILicense returnLicense(ILicense iLicense);

	@Deprecated
    ILicense uninstall(ILicense iLicense);

    void cleanUpLicenses(@Nonnull IApplication application);

    @Nullable
    ILicense get(@Nullable Long resourceId);

    /**
     * Returns any ACTIVE licenses which match the given serial number.
     * @param licenseSerialNumber
     */
    @Nonnull
    List<ILicense> get(@Nonnull String licenseSerialNumber);

    /**
     * Always returns a license, even when the application has none.
     */
    @Nonnull
    ILicense getMergedLicense(@Nonnull String masterApplicationId);

    @Nonnull
    List<ILicense> getActiveLicenseList();

    /**
     * Returns current licenses which match the given states and types.
     *
     * @param states states of requested licenses
     * @param types current types of requested licenses
     * @param applicationId If null, then ALL applications are returned.  Otherwise, only licenses of this application are returned.
     */
    @Nonnull
    List<ILicense> getLicenseList(@Nonnull Set<ELicenseState> states, @Nonnull Set<ELicenseType> types, @Nullable String applicationId);

    boolean isValid(@Nonnull ILicense iLicense);

	void checkActivationKey(@Nonnull License iLicense, @Nonnull String activationKey, @Nonnull String licenseNumber) throws InvalidLicenseNumber, LicenseException;

	void refreshLicenseCache();
}
