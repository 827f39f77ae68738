/*
 * Installs an activated license candidate into the license store, either by overwriting an
 * existing record or by adding a new one. install loads the licenses for the candidate's
 * application id from the DAO service. It rejects a product candidate when an activated non-trial
 * product license already exists for that id. It then walks the list: the first trial record that
 * pairs with a product candidate, or the first Charged/Demo/NonCommercial record with the same
 * serial number and category, receives the candidate's activation data and is saved with update.
 * If nothing matches, the candidate is added as a new record.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.installation;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.ILicenseDaoService;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseInstallationStrategy;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.util.List;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.ext.app.license.ILicense;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common License installation strategy implementation.
 */
public class CommonLicenseInstallationStrategy implements ILicenseInstallationStrategy {

    private static final Logger logger = LoggerFactory.getLogger(CommonLicenseInstallationStrategy.class);

    private final ILicenseDaoService                licenseDaoService;

    public CommonLicenseInstallationStrategy(final ILicenseDaoService licenseDaoService) {
        this.licenseDaoService = licenseDaoService;
    }

    @Override
    public ILicense install(final ILicense licenseCandidate) throws MessageCodeIdException {
        logger.info("Trying to install the activated license into the system: {}.", licenseCandidate);

        // The returned list is used directly, so the DAO must return a non-null list; an empty
        // list makes the loop do nothing and leads straight to add.
        final List<ILicense> installedLicenses = licenseDaoService.getLicenseList(licenseCandidate.getAppId());
        logger.debug("System has {} license(s) installed: {}.", installedLicenses.size(), installedLicenses);

        // This check runs before the loop, so an already active product license stops the install
        // before any record is updated or added.
        checkIfProductLicenseIsAlreadyActivated(installedLicenses, licenseCandidate);

        // The first matching record wins because each matching branch returns at once; records
        // that do not match are skipped.
        for (final ILicense existingLicense : installedLicenses) {
            logger.debug("The system already contains an installed license for same application id: {}.",
                    existingLicense);

            switch (existingLicense.getType()) {
            case BuiltinTrial:
            case Trial:

                // Both sides must be PRODUCT category. A trial of another category is passed over,
                // and if nothing else matches the candidate is added next to it.
                if (isProductCategoryLicense(existingLicense) && isProductCategoryLicense(licenseCandidate)) {
                    return replaceTrialLicenseByProductLicense(existingLicense, licenseCandidate);
                }
                break;
            case Charged:
            case Demo:
            case NonCommercial:
                // Both helpers also require LicenseImpl instances, so the casts in
                // activateAlreadyInstalledLicense cannot fail.
                if (isSameLsn(existingLicense, licenseCandidate)
                        && isSameLsnCategory(existingLicense, licenseCandidate)) {
                    return activateAlreadyInstalledLicense(existingLicense, licenseCandidate);
                }
                break;
            default:
                break;
            }
        }

        logger.debug("The activated license is going to be installed as a new one.");

        // Reached when no existing record was reused, including when the application has no
        // licenses yet.
        final ILicense installed = licenseDaoService.add(licenseCandidate);
        logger.info("The activated license has been successfully installed. License: {}.", installed);

        return installed;
    }

    /**
     * Products can be installed only once on each application Id in the system.
     * 
     * This method throws if the license category of the license to install is equal to Product,
     * and if the system already contains a currently Activated non-trial product license which has the same
     * application id.
     * 
     * @param installedLicenses The list of already present licenses in the system.
     * @param licenseCandidate The activated license to install.
     * @throws MessageCodeIdException if another product license is already active.
     */
    private static void checkIfProductLicenseIsAlreadyActivated(final List<ILicense> installedLicenses,
            final ILicense licenseCandidate) {
        // Every installed license is checked; the first one that meets all conditions throws, with
        // its application name as the message argument.
        for (final ILicense existingLicense : installedLicenses) {
            // A candidate that is not PRODUCT category never fails here, whatever is installed.
            if (isProductCategoryLicense(licenseCandidate) && isSameApplicationId(existingLicense, licenseCandidate)
                    && isProductCategoryLicense(existingLicense) && !isTrial(existingLicense)
                    && isActivated(existingLicense)) {
                logger.warn(
                        "The system can contain only one installed and activated product license for each application. License installation has failed.");
                throw new MessageCodeIdException("xoah.platform.ipc.license.product.license.already.exist",
                        new String[] { existingLicense.getAppName() });
            }
        }
    }

    /**
     * The existing trial license is overwritten with the activation data of the new one.
     */
    private ILicense replaceTrialLicenseByProductLicense(final ILicense existingLicense,
            final ILicense licenseCandidate) {
        logger.debug(
                "The system already contains an Built-In trial/Trial registered license which will be replaced by a new one.");
        // The candidate's data is copied into the existing object, so the stored record keeps its
        // identity and update overwrites it instead of creating a duplicate. The casts hold
        // because isProductCategoryLicense checked both objects are LicenseImpl.
        copyLicenseActivationData((LicenseImpl) licenseCandidate, (LicenseImpl) existingLicense);

        final ILicense installed = licenseDaoService.update(existingLicense);
        logger.info(
                "The new license has been installed on top of an existing Built-in trial/Trial license. Actually installed: {}.",
                installed);
        return installed;
    }

    /**
     * Activate an already installed Charged/Demo/NonCommercial license
     */
    private ILicense activateAlreadyInstalledLicense(final ILicense existingLicense, final ILicense licenseCandidate) {
        logger.debug(
                "The system already contains a Charged/Demo/NonCommercial registered license with the same License Serial Number/License Category: {}.",
                existingLicense);

        // An existing record with the same serial number that is still Activated blocks reuse;
        // only a non-activated record can be reactivated.
        if (isActivated(existingLicense)) {
            logger.warn(
                    "Just one Charged/Demo/Non-Commercial activated product license is allowed at the same time. License installation has failed.");
            throw new MessageCodeIdException("xoahappmgt.ipc.license.old.license.not.returned.error");
        }

        // The candidate's license count must be strictly greater. For example, existing 3 and
        // candidate 3 is rejected, while candidate 4 is accepted; this stops the same key from
        // being applied twice.
        if (extractActivationCount(licenseCandidate) <= extractActivationCount(existingLicense)) {
            logger.warn(
                    "Activation key can be used for activation just once (License Activation Count must be greater than an existing one).");
            throw new MessageCodeIdException("xoah.platform.ipc.license.need.new.key");
        }

        // Copying happens only after both checks pass, so a rejected candidate leaves the existing
        // record untouched.
        copyLicenseActivationData((LicenseImpl) licenseCandidate, (LicenseImpl) existingLicense);
        logger.debug("The license is going to be installed in pair with an existing one: {}.", existingLicense);
        final ILicense installed = licenseDaoService.update(existingLicense);
        logger.info(
                "The new license has been successfully installed in pair with an existing Charged/Demo/Non-Commercial license. Actually installed: {}.",
                installed);
        return installed;
    }

    /**
     * Copies thirteen activation fields, including type and state, so a trial record takes on the
     * candidate's type. Fields not set here, such as the license category, keep the target's
     * values.
     */
    private static void copyLicenseActivationData(final LicenseImpl source, final LicenseImpl target) {
        target.setActivationDate(source.getActivationDate());
        target.setExpireDate(source.getExpireDate());
        target.setStartDate(source.getStartDate());
        target.setDeviceLimit(source.getDeviceLimit());
        target.setLicenseCount(source.getLicenseCount());
        target.setLicenseSerialNumber(source.getLicenseSerialNumber());
        target.setWeekPeriod(source.getWeekPeriod());
        target.setState(source.getState());
        target.setXoahLicenseState(source.getXoahLicenseState());
        target.setActivationKey(source.getActivationKey());
        target.setLicenseReturnKey(source.getLicenseReturnKey());
        target.setType(source.getType());
        target.setLmsServerLicenseId(source.getLmsServerLicenseId());
    }

    /**
     * A null license counts as not trial.
     */
    private static boolean isTrial(final ILicense license) {
        return (license != null && (ELicenseType.BuiltinTrial.equals(license.getType())
                || ELicenseType.Trial.equals(license.getType())));
    }

    private static boolean isSameApplicationId(final ILicense left, final ILicense right) {
        // Null on either side gives false; with non-null licenses, getAppId on the left license is
        // expected to return non-null.
        return left != null && right != null && left.getAppId().equals(right.getAppId());
    }

    /**
     * The instanceof test also makes null and non-LicenseImpl licenses count as non-product.
     */
    private static boolean isProductCategoryLicense(final ILicense license) {
        return license instanceof LicenseImpl
                && ((LicenseImpl) license).getLicenseCategory() == ELicenseCategory.PRODUCT;
    }

    private static boolean isActivated(final ILicense license) {
        // Only the Activated state counts; null gives false.
        return license != null && license.getState() == ELicenseState.Activated;
    }

    private static boolean isSameLsn(final ILicense left, final ILicense right) {
        // StringUtils.equals treats two null serial numbers as equal and one null as different.
        return left instanceof LicenseImpl && right instanceof LicenseImpl
                && StringUtils.equals(((LicenseImpl) left).getLicenseSerialNumber(),
                        ((LicenseImpl) right).getLicenseSerialNumber());
    }

    private static boolean isSameLsnCategory(final ILicense left, final ILicense right) {
        // Categories are enum values compared by identity, so two null categories also match.
        return left instanceof LicenseImpl && right instanceof LicenseImpl && ((LicenseImpl) left)
                .getLicenseCategory() == ((LicenseImpl) right).getLicenseCategory();
    }

    private static int extractActivationCount(final ILicense license) {
        // Integer.MIN_VALUE stands for a missing count, so it is never greater than a real count
        // in the comparison above.
        return license instanceof LicenseImpl ? ((LicenseImpl) license).getLicenseCount() : Integer.MIN_VALUE;
    }
}
