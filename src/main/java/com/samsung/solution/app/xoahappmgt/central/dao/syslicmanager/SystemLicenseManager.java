/*
 * Most methods follow one pattern: check the arguments, call one platform licence service, and
 * turn a null result or XOALicenseException into a SystemLicenseManagerException built by error()
 * from a message key. The licence list is read in full from the licence manager on every call,
 * then filtered by serial number prefix, sorted by LicenseComparator when the sort column is
 * known, and cut to one page. The return, return-key and confirm operations first resolve the
 * licence through getLicenseOf, which also checks that it belongs to the application.
 * getMainLicenseType reads the merged licence and hands it, with the current time, to the static
 * mainLicenseType.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.syslicmanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.XoaLicenseContainerExtended;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.ISystemLicenseSettingsSpiService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * System licence operations of the web UI, handed to the platform's licence services: the licence
 * manager (stored licences, merged licence), the licence container (request, return and confirm
 * keys, machine serial number), its extension (online and offline activation, online return) and
 * the licence settings service. Every key is made and checked by those services; nothing here
 * creates or accepts a key by itself.
 * <p>
 * The arguments are taken in the order the web manager passes them: licence list (application id,
 * licence serial number filter, first row, row limit, sort property, direction), request key
 * (application id, licence serial number), offline activation (licence serial number, activation
 * key).
 */
public class SystemLicenseManager implements ISystemLicenseManager {

    private static final Logger logger = Logger.getLogger(SystemLicenseManager.class);

    /** Main licence type: licensed. */
    static final String MAIN_LICENSE_ACTIVE = "A";
    /** Main licence type: expired or missing. */
    static final String MAIN_LICENSE_EXPIRED = "E";

    /**
     * 86,400,000 ms, used to turn the remaining trial time into days.
     */
    private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;
    /**
     * Compared ignoring case; any other direction, or none, sorts ascending.
     */
    private static final String SORT_DESC = "DESC";

    private final IMessageCodeManagerService messageCodeManagerService;
    private final ILicenseManager licenseManager;
    private final XOALicenseContainer licenseContainer;
    private final XoaLicenseContainerExtended licenseContainerExtended;
    private final ISystemLicenseSettingsSpiService licenseSettingsService;
    /** Application id of the product's master licence. */
    private final String systemApplicationId;

    public SystemLicenseManager(final IMessageCodeManagerService messageCodeManagerService, final ILicenseManager licenseManager,
            final XOALicenseContainer licenseContainer, final XoaLicenseContainerExtended licenseContainerExtended,
            final ISystemLicenseSettingsSpiService licenseSettingsService, final String systemApplicationId) {
        this.messageCodeManagerService = messageCodeManagerService;
        this.licenseManager = licenseManager;
        this.licenseContainer = licenseContainer;
        this.licenseContainerExtended = licenseContainerExtended;
        this.licenseSettingsService = licenseSettingsService;
        this.systemApplicationId = systemApplicationId;
    }

    @Override
    public License getMergedLicense(final String appId) throws AbstractBaseException {
        // A null application id is rejected before the licence manager is asked.
        if (null == appId) {
            throw error("xoahappmgt.license.get.error", null);
        }
        return licenseManager.getMergedLicense(appId);
    }

    @Override
    public List<ILicense> getPagedLicenses(final String appId, final String lsn, final int fromIndex, final int limit, final String sort,
            final String dir) throws AbstractBaseException {
        // Works on a new list, so sorting and paging never reorder the list getAllLicenses
        // returned.
        final List<ILicense> licenses = new ArrayList<ILicense>();
        for (final ILicense license : getAllLicenses(appId)) {
            if (matchesSerialNumber(license, lsn)) {
                licenses.add(license);
            }
        }
        // A null or unknown sort property leaves the licences in the order the licence manager
        // returned them.
        final Comparator<ILicense> comparator = LicenseComparator.forProperty(sort);
        if (null != comparator) {
            // reverseOrder flips the whole comparison, so null values, which come first ascending,
            // come last when sorting DESC.
            Collections.sort(licenses, (null != dir && SORT_DESC.equalsIgnoreCase(dir)) ? Collections.reverseOrder(comparator) : comparator);
        }
        // A negative fromIndex is treated as 0, and a start past the end gives an empty page
        // instead of an exception.
        final int from = Math.max(0, fromIndex);
        if (from >= licenses.size()) {
            return new ArrayList<ILicense>();
        }
        // a limit of zero or less means all remaining rows
        final int to = (limit > 0) ? Math.min(licenses.size(), from + limit) : licenses.size();
        // Example: 7 matching licences, fromIndex 5, limit 5 give to = min(7, 10) = 7, so rows 5
        // and 6. The copy keeps callers from holding a view onto the working list.
        return new ArrayList<ILicense>(licenses.subList(from, to));
    }

    @Override
    public int getPagedLicensesFullSize(final String appId) throws AbstractBaseException {
        // Counts every licence of the application without the serial number filter, so with a
        // filter this total can be larger than the number of matching rows.
        return getAllLicenses(appId).size();
    }

    @Override
    public void returnSystemLicenseOnline(final String appId, final Long licenseId) throws AbstractBaseException {
        // Throws the not-found error when the id is unknown or the licence belongs to another
        // application, before anything is returned online.
        final ILicense license = getLicenseOf(appId, licenseId);
        try {
            licenseContainerExtended.returnActivationOnline(license);
        } catch (final XOALicenseException e) {
            logger.error("Online return of licence " + licenseId + " failed", e);
            throw error("xoahappmgt.license.return.error", e);
        }
    }

    @Override
    public String getSystemLicenseRequestKey(final String appId, final String licenseSerialNumber) throws AbstractBaseException {
        // A blank serial number is rejected here; the trimmed value is what the container
        // receives.
        if (null == licenseSerialNumber || licenseSerialNumber.trim().length() == 0) {
            throw error("xoahappmgt.license.request.key.error", null);
        }
        // Looks the licence up by application id in the licence container, not in the licence
        // manager's stored list used by the id-based operations.
        final License license = licenseContainer.getLicense(appId);
        if (null == license) {
            throw error("xoahappmgt.license.not.found.error", null);
        }
        try {
            return licenseContainer.requestLicense(license, licenseSerialNumber.trim());
        } catch (final XOALicenseException e) {
            logger.error("Request key for application " + appId + " failed", e);
            throw error("xoahappmgt.license.request.key.error", e);
        }
    }

    @Override
    public String getSystemLicenseReturnKey(final String appId, final Long licenseId) throws AbstractBaseException {
        final ILicense license = getLicenseOf(appId, licenseId);
        try {
            return licenseContainer.returnLicense(license);
        } catch (final XOALicenseException e) {
            logger.error("Return key of licence " + licenseId + " failed", e);
            throw error("xoahappmgt.license.return.error", e);
        }
    }

    @Override
    public void confirmSystemLicenseReturn(final String appId, final Long licenseId, final String returnKey) throws AbstractBaseException {
        final ILicense license = getLicenseOf(appId, licenseId);
        try {
            // The return key is passed on exactly as given, neither trimmed nor null-checked here.
            licenseContainer.confirmReturnLicense(license, returnKey);
        } catch (final XOALicenseException e) {
            logger.error("Confirming the return of licence " + licenseId + " failed", e);
            throw error("xoahappmgt.license.return.error", e);
        }
    }

    @Override
    public String getMachineSerialNumber() throws AbstractBaseException {
        final String serialNumber = licenseContainer.getMachineSerialNum();
        if (null == serialNumber) {
            throw error("xoahappmgt.license.machine.serial.error", null);
        }
        return serialNumber;
    }

    @Override
    public ILicenseSettings getLicenseSettings() throws AbstractBaseException {
        return licenseSettingsService.getLicenseSettings();
    }

    @Override
    public void setLicenseSettings(final LicenseSettings licenseSettings) throws AbstractBaseException {
        if (null == licenseSettings) {
            throw error("xoahappmgt.license.settings.error", null);
        }
        licenseSettingsService.setLicenseSettings(licenseSettings);
    }

    @Override
    public ILicense getLicense(final Long licenseId) throws AbstractBaseException {
        // A null id goes straight to the not-found error without a lookup.
        final ILicense license = (null == licenseId) ? null : licenseManager.get(licenseId);
        if (null == license) {
            throw error("xoahappmgt.license.not.found.error", null);
        }
        return license;
    }

    /**
     * Offline activation with the licence serial number and the activation key issued for this
     * machine's request key.
     */
    @Override
    public Collection<ILicense> activateLicense(final String licenseSerialNumber, final String activationKey) throws AbstractBaseException {
        try {
            // The container takes the activation key first and the serial number second, the
            // reverse of this method's parameter order.
            return licenseContainerExtended.activateLicenseOffline(activationKey, licenseSerialNumber);
        } catch (final XOALicenseException e) {
            logger.error("Offline activation of " + licenseSerialNumber + " failed", e);
            throw error("xoahappmgt.license.activation.error", e);
        } catch (final IllegalArgumentException e) {
            throw error("xoahappmgt.license.activation.error", e);
        }
    }

    /**
     * Online activation of the licence serial number at the licence server.
     */
    @Override
    public Collection<ILicense> activateLicense(final String licenseSerialNumber) throws AbstractBaseException {
        try {
            return licenseContainerExtended.activateLicenseOnline(licenseSerialNumber);
        } catch (final XOALicenseException e) {
            logger.error("Online activation of " + licenseSerialNumber + " failed", e);
            throw error("xoahappmgt.license.activation.error", e);
        } catch (final IllegalArgumentException e) {
            throw error("xoahappmgt.license.activation.error", e);
        }
    }

    /**
     * "A" while the product's merged licence is activated and not limited in time (Charged,
     * Enable, NonCommercial, or a trial without end date); the remaining whole days (rounded up)
     * while a trial, built-in trial or demo licence runs; "E" otherwise, including when there is
     * no valid licence at all.
     */
    @Override
    public String getMainLicenseType() {
        // Never throws: a RuntimeException while reading the merged licence is logged and reported
        // as "E".
        final License merged;
        try {
            merged = licenseManager.getMergedLicense(systemApplicationId);
        } catch (final RuntimeException e) {
            logger.error("Cannot read the merged system licence", e);
            return MAIN_LICENSE_EXPIRED;
        }
        // Calendar.getInstance supplies the current time in the default time zone.
        return mainLicenseType(merged, Calendar.getInstance());
    }

    /**
     * Static and given the time as a parameter, so the result depends only on its arguments.
     */
    static String mainLicenseType(final License merged, final Calendar now) {
        // Checking for a null type here also keeps the switch below from being reached with null.
        if (null == merged || merged.getState() != ELicenseState.Activated || null == merged.getType()) {
            return MAIN_LICENSE_EXPIRED;
        }
        // A licence the platform marks Expired counts as expired even while its state is still
        // Activated.
        if (merged instanceof ILicense && ((ILicense) merged).getXoahLicenseState() == EXoahLicenseState.Expired) {
            return MAIN_LICENSE_EXPIRED;
        }
        switch (merged.getType()) {
        case Charged:
        case Enable:
        case NonCommercial:
            return MAIN_LICENSE_ACTIVE;
        case BuiltinTrial:
        case Trial:
        case Demo:
            final Calendar expireDate = merged.getExpireDate();
            if (null == expireDate) {
                return MAIN_LICENSE_ACTIVE;
            }
            // The expiry instant itself already counts as expired.
            final long remainingMillis = expireDate.getTimeInMillis() - now.getTimeInMillis();
            if (remainingMillis <= 0) {
                return MAIN_LICENSE_EXPIRED;
            }
            // Ceiling division: 36 hours left is 129,600,000 ms, and (129,600,000 + 86,399,999) /
            // 86,400,000 = 2, giving "2". Exactly one day gives "1", and 1 ms gives "1".
            final long days = (remainingMillis + MILLIS_PER_DAY - 1) / MILLIS_PER_DAY;
            return String.valueOf(days);
        // Any other licence type counts as expired.
        default:
            return MAIN_LICENSE_EXPIRED;
        }
    }

    private List<ILicense> getAllLicenses(final String appId) {
        // Asks for licences in every state and of every type except Unknown for the application
        // id.
        final List<ILicense> licenses = licenseManager.getLicenseList(EnumSet.allOf(ELicenseState.class),
                EnumSet.complementOf(EnumSet.of(ELicenseType.Unknown)), appId);
        // A null answer from the licence manager becomes an empty list, so callers can iterate and
        // count without a null check.
        return (null == licenses) ? Collections.<ILicense> emptyList() : licenses;
    }

    private static boolean matchesSerialNumber(final ILicense license, final String lsn) {
        // A null or blank filter matches every licence.
        if (null == lsn || lsn.trim().length() == 0) {
            return true;
        }
        final String serialNumber = license.getLicenseSerialNumber();
        // Case-insensitive prefix match on the trimmed filter: " ab1 " matches "AB12". A licence
        // without a serial number never matches a non-blank filter.
        return null != serialNumber
                && serialNumber.toUpperCase(Locale.ENGLISH).startsWith(lsn.trim().toUpperCase(Locale.ENGLISH));
    }

    /**
     * The stored licence with the id; when an application id is given, the licence must belong to
     * it.
     */
    private ILicense getLicenseOf(final String appId, final Long licenseId) throws AbstractBaseException {
        final ILicense license = getLicense(licenseId);
        // A null or empty application id skips the ownership check, so any stored licence id is
        // accepted.
        if (null != appId && appId.length() > 0 && !appId.equals(license.getAppId())) {
            logger.error("Licence " + licenseId + " does not belong to application " + appId);
            throw error("xoahappmgt.license.not.found.error", null);
        }
        return license;
    }

    /**
     * messageCodeManagerService builds the message code from the key, and the exception carries
     * the formatted text, the code and the cause, which may be null.
     */
    private SystemLicenseManagerException error(final String messageKey, final Throwable cause) {
        final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, messageKey);
        return new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode, cause);
    }

    /**
     * Orders licences by one of the columns of the licence list; null values come first.
     */
    static final class LicenseComparator implements Comparator<ILicense> {

        private final String property;

        /**
         * Instances are made only through forProperty, so property is always one of the
         * whitelisted columns.
         */
        private LicenseComparator(final String property) {
            this.property = property;
        }

        /** Null when the property is not a sortable column. */
        static Comparator<ILicense> forProperty(final String property) {
            if (null == property) {
                return null;
            }
            // Whitelist of sortable columns. Any other value, including a typo, disables sorting
            // instead of falling through to the id order.
            if ("appName".equals(property) || "appVersion".equals(property) || "appId".equals(property) || "licenseType".equals(property)
                    || "state".equals(property) || "licenseSerialNumber".equals(property) || "deviceCount".equals(property)
                    || "activationDate".equals(property) || "expirationDate".equals(property) || "id".equals(property)) {
                return new LicenseComparator(property);
            }
            return null;
        }

        @Override
        public int compare(final ILicense x, final ILicense y) {
            return compareValues(valueOf(x), valueOf(y));
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static int compareValues(final Comparable a, final Comparable b) {
            // The same reference, including both values null, counts as equal.
            if (a == b) {
                return 0;
            }
            if (null == a) {
                // Null sorts before any value.
                return -1;
            }
            if (null == b) {
                return 1;
            }
            // Both values come from the same property, so they are of the same type and compareTo
            // applies.
            return a.compareTo(b);
        }

        private Comparable<?> valueOf(final ILicense license) {
            if ("appName".equals(property)) {
                return license.getAppName();
            } else if ("appVersion".equals(property)) {
                return license.getAppVersion();
            } else if ("appId".equals(property)) {
                return license.getAppId();
            } else if ("licenseType".equals(property)) {
                // Type and state are compared by their text, so they sort alphabetically, not in
                // enum declaration order.
                return null == license.getType() ? null : license.getType().toString();
            } else if ("state".equals(property)) {
                return null == license.getState() ? null : license.getState().toString();
            } else if ("licenseSerialNumber".equals(property)) {
                return license.getLicenseSerialNumber();
            } else if ("deviceCount".equals(property)) {
                // The device limit is boxed from an int, so this column never yields null.
                return Integer.valueOf(license.getDeviceLimit());
            } else if ("activationDate".equals(property)) {
                return license.getActivationDate();
            } else if ("expirationDate".equals(property)) {
                return license.getExpireDate();
            }
            // Only "id" reaches this line, because every other whitelisted property returns above;
            // it sorts by resource id.
            return license.getResourceId();
        }
    }
}
