/*
 * Activates, checks and returns licenses through the SLM library. The online activation path first
 * asks the server for an existing activation of the serial number on this device's serial. If the
 * server answers with code 19002, it requests a new activation instead. Either way, the returned
 * activation key goes to the offline path. The offline path verifies and parses the key, matches
 * its license key and hardware key against the serial number and the device serial, builds one
 * LicenseImpl per product and then hands each to the installation strategy. setProxyServerSvc must
 * be called before either online method, because both read the proxy service without a null check.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.slm;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseInstallationStrategy;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ISystemLicenseSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;
import com.sec.gsbn.lms.ag.activation.attribute.Product;
import com.sec.gsbn.lms.ag.common.site.SiteInformation;
import com.sec.gsbn.lms.ag.deactivation.generator.DeActivationKeyGenerator;
import com.sec.gsbn.lms.ag.sdk.activation.ActivationKeyHandler;
import com.sec.gsbn.lms.ag.sdk.protocols.ActivationKeyRequestManager;
import com.sec.gsbn.lms.ag.sdk.protocols.DeActivationRequestManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.AbstractBaseException;

import org.osgi.service.log.LogService;

/**
 * Keeps no per-call state: each operation reads the license settings and device serial afresh, so
 * a settings change applies from the next call on.
 */
public class SlmLicenseManager implements IActivationLicenseManager {
    private final LogService logService;
    private final ISystemLicenseSettingsService systemLicenseSettingsDao;
    private final IApplicationManagerService appManagerService;
    /**
     * Not final and not set by the constructor; it is injected afterwards through
     * setProxyServerSvc and dereferenced by both online methods.
     */
    private IProxyServerSvc proxyServerSvc;

    /**
     * The application manager is used only to look up installed apps, so that a license can take
     * its name and version from the app's meta info.
     */
    public SlmLicenseManager(LogService logService, ISystemLicenseSettingsService systemLicenseSettingsDao, IApplicationManagerService xoaAppContainer) {
        this.logService = logService;
        this.systemLicenseSettingsDao = systemLicenseSettingsDao;
        this.appManagerService = xoaAppContainer;
    }

    public void setProxyServerSvc(IProxyServerSvc proxyServerSvc) {
        this.proxyServerSvc = proxyServerSvc;
    }

    /**
     * Builds every license from the key's products before installing any, so a missing LICTYPE,
     * ACTCNT, VendorID or AppID attribute in any product throws before the strategy sees a single
     * license.
     */
    @Override
    public List<ILicense> activateLicenseOffline(String licenseSerialNumber, String activationKey, ILicenseInstallationStrategy licenseInstallationStrategy) throws LicenseException {
        List<ILicense> result = new ArrayList<ILicense>();
        //check values inside activation key
        ActivationKeyHandler keyHandler = createActivationKeyHandler(activationKey);
        String licKey = keyHandler.getLicenseKey();
        // Dashes are ignored on both sides, so a key carrying "AB-CD-12" matches a serial entered
        // as "ABCD12".
        if (!licKey.replace("-", "").equals(licenseSerialNumber.replace("-", ""))) {
            throw new LicenseException(1000);
        }
        // A key without a hardware unique key cannot be bound to a device, so it is rejected with
        // an SlmException that carries no code.
        String hwId = keyHandler.getHwUniqueKey();
        if (hwId == null) {
            logService.log(LogService.LOG_ERROR, "Can't get hardware unique key");
            throw new SlmException();
        }

        // The key must have been issued for this device's serial; a key issued for another device
        // fails here with code 1001.
        if (!hwId.equals(getSystemSerialNumber())) {
            throw new LicenseException(1001);
        }

        List<Product> products = keyHandler.getProducts();
        for (Product product : products) {
            //create and fill new license;
            LicenseImpl licenseToAdd = new LicenseImpl();
            ELicenseType licenseType = ELicenseTypeString.toELicenseType(product.getLicenseType());
            // Null when the product has no end date; a date string that does not parse yields the
            // current time, not null (see calcDateFromString).
            Calendar licenseExpireDate= calcDateFromString(product.getEndDateTime());
            // A missing or non-numeric max-clients value raises NumberFormatException, not
            // LicenseException.
            int deviceLimit = Integer.parseInt(product.getMaxClients());
            int userLimit = 0;
            int weekPeriod = 0;
            //Default values.
            byte distributor = 0;
            byte certificationType = 0;
            long elapsedDays = 0;
            long licenseServerLicenseId = 0;
            // Throws LicenseException 1002 if the product lacks a vendor or app id, which stops
            // the whole activation.
            String appId = computeAppId(product);
            Application app = getAppById(appId);
            licenseToAdd.setAppId(appId);
            licenseToAdd.setLicenseSerialNumber(licenseSerialNumber);
            // The activation date is the moment of this call in the default time zone, not a value
            // taken from the key.
            licenseToAdd.setActivationDate(Calendar.getInstance());
            licenseToAdd.setLmsServerLicenseId(licenseServerLicenseId);
            // app may be uninstalled
            if(app != null) {
	            licenseToAdd.setAppName(app.getMetaInfo(EAppKey.NAME));
	            licenseToAdd.setAppVersion(app.getMetaInfo(EAppKey.VERSION));
            } else {
	            licenseToAdd.setAppName(product.getProductName());
            }
            licenseToAdd.setState(ELicenseState.Activated);
            licenseToAdd.setXoahLicenseState(EXoahLicenseState.Activated);
            licenseToAdd.setActivationKey(activationKey);
            licenseToAdd.setStartDate(calcDateFromString(product.getStartDateTime()));
            licenseToAdd.setType(licenseType);
            licenseToAdd.setExpireDate(licenseExpireDate);
            licenseToAdd.setUserLimit(userLimit);
            licenseToAdd.setLicenseCategory(getLicenseCategory(product));
            // PRODUCT licenses take their device limit from the NUMDEVICES attribute (0 if
            // absent); DAL licenses use the key's max-clients value.
            licenseToAdd.setDeviceLimit(ELicenseCategory.PRODUCT == licenseToAdd.getLicenseCategory() ? getIntitialDevice(product) : deviceLimit);
            licenseToAdd.setWeekPeriod(weekPeriod);
            licenseToAdd.setLicenseCount(getLicenseCount(product));
            licenseToAdd.setDistributorType(distributor);
            licenseToAdd.setCertificationType(certificationType);
            licenseToAdd.setElapsedDays(elapsedDays);
            // No return key exists yet at activation time; it is left null here.
            licenseToAdd.setLicenseReturnKey(null);
            result.add(licenseToAdd);
        }
        // Installation happens only after the loop above has finished for every product.
        for (ILicense licenseCandidate : result) {
            licenseInstallationStrategy.install(licenseCandidate);
        }
        return result;
    }

    /**
     * Any LICTYPE value other than "0", including an empty string, maps to DAL; a missing
     * attribute throws 1003.
     */
    private ELicenseCategory getLicenseCategory(Product product) throws LicenseException {
        HashMap<String, String> attributes = product.getAttributes();
        String actCntStr = attributes.get("LICTYPE");
        if (actCntStr==null) {
            throw new LicenseException(1003);
        }
        return "0".equals(actCntStr) ? ELicenseCategory.PRODUCT : ELicenseCategory.DAL;
    }

    /**
     * A missing ACTCNT throws 1003; a present but non-numeric value raises NumberFormatException.
     */
    private int getLicenseCount(Product product) throws LicenseException {
        HashMap<String, String> attributes = product.getAttributes();
        String actCntStr = attributes.get("ACTCNT");
        if (actCntStr==null) {
            throw new LicenseException(1003);
        }
        return Integer.parseInt(actCntStr);
    }

    private Application getAppById(String appId) {
        return appManagerService.getApplication(appId);
    }

    /**
     * Returns whatever the offline path returns for the key the server supplies, so both online
     * branches end in the same checks and installation as a manual offline activation.
     */
    @Override
    public List<ILicense> activateLicenseOnline(String licenseSerialNumber, ILicenseInstallationStrategy licenseInstallationStrategy) throws LicenseException {
        try {
            final ILicenseSettings licenseSettings = systemLicenseSettingsDao.getLicenseSettings();
            ActivationKeyRequestManager requestManager = new ActivationKeyRequestManager(licenseSettings.getUrl());
            requestManager.setIsSSL(licenseSettings.isSsl());
            // The settings hold the timeout in seconds and the library takes milliseconds, e.g. 30
            // becomes 30000.
            requestManager.setTimeout(licenseSettings.getTimeout() * 1000);

            String debugString = "Connecting to SLM by " + licenseSettings.getUrl() + (licenseSettings.isSsl() ? " using SSL" : " not using SSL") + " timeout, sec " + licenseSettings.getTimeout();
            final IProxyServerConfig proxyServerConfig = proxyServerSvc.getServerProperties();
            // A proxy is set only when it is enabled, has an HTTP host and has a nonzero port;
            // otherwise the library connects directly.
            if (proxyServerConfig != null && proxyServerConfig.isProxyUsed() && proxyServerConfig.getHttpProxyHost() != null && proxyServerConfig.getHttpProxyPort() != 0) {
                // NOTE if you want to modify proxy processing, please check also SlmLicenseManager.deActivateLicenseOnline() !
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServerConfig.getHttpsProxyHost(), proxyServerConfig.getHttpProxyPort()));
                debugString += " using proxy " + proxyServerConfig.getHttpProxyHost() + ":" + proxyServerConfig.getHttpProxyPort();
                requestManager.setProxy(proxy);
            }
            logService.log(LogService.LOG_DEBUG, debugString);

            // This is the same device serial the offline path compares the key's hardware key
            // with, so a key issued for it passes that check.
            String hwUniqueKey = getSystemSerialNumber();
            logService.log(LogService.LOG_DEBUG, "Checking previous activation for LSN: " + licenseSerialNumber + " HWID: " + hwUniqueKey);

            Object[] objects;
            // The library returns an array whose first element is an Integer result code and whose
            // second, on success, is the activation key string.
            objects = requestManager.requestGetActivation(licenseSerialNumber, hwUniqueKey);

            /// if previous activation found, then use it.
            int idx = 0;
            // Arrays of length 0 or 1 are rejected here, so the later read of index 1 is always in
            // range.
            if (objects == null || objects.length <= 1) {
                logService.log(LogService.LOG_ERROR, "requestGetActivation SLM library returns unexpected result");
                throw new LicenseException("Unexpected result!");
            }
            if (objects[idx] instanceof Integer) {
                Integer errCode = (Integer) objects[idx++];
                // On success the earlier activation is reused instead of creating a new one for
                // the same serial and device.
                if (errCode == 0) {
                    if (objects[idx] instanceof String) {
                        String activationKeyString = (String) objects[idx];
                        logService.log(LogService.LOG_DEBUG, "Previous activation found.");
                        return activateLicenseOffline(licenseSerialNumber, activationKeyString, licenseInstallationStrategy);
                    } else {
                        String err = "LicenseManager(addSlmOnline) requestGetActivation() is not a String ";
                        logService.log(LogService.LOG_ERROR, err);
                        throw new LicenseException(err);
                    }
                } else if (errCode != CODE_NO_ACTIVATION_DATA) {
                    logService.log(LogService.LOG_ERROR, "requestGetActivation failed. Code: " + errCode);
                    throw new LicenseException(errCode.intValue());
                } else {
                    logService.log(LogService.LOG_DEBUG, "Previous activation not found.");
                }
            } else {
                logService.log(LogService.LOG_ERROR, "requestGetActivation SLM library returns unexpected result");
                throw new LicenseException("Unexpected result!");
            }

            // The site details are sent only with a new activation request, not with the lookup of
            // an earlier one.
            SiteInformation siteInfo = computeSiteInformation(licenseSettings);
            // Unlike the lookup, this request has no "not found" case: any nonzero code fails.
            objects = requestManager.newActivationRequest(licenseSerialNumber, hwUniqueKey, siteInfo);
            idx = 0;
            if (objects == null || objects.length <= 1) {
                logService.log(LogService.LOG_ERROR, "requestGetActivation SLM library returns unexpected result");
                throw new LicenseException("Unexpected result");
            }
            if (objects[idx] instanceof Integer) {
                Integer errCode = (Integer) objects[idx++];
                if (errCode == 0) {
                    if (objects[idx] instanceof String) {
                        String activationKeyString = (String) objects[idx];
                        logService.log(LogService.LOG_DEBUG, "newActivationRequest successed.");
                        return activateLicenseOffline(licenseSerialNumber, activationKeyString, licenseInstallationStrategy);
                    } else {
                        String err = "LicenseManager(addSlmOnline) newActivationRequest() is not a String ";
                        logService.log(LogService.LOG_ERROR, err);
                        throw new LicenseException(err);
                    }
                } else {
                    logService.log(LogService.LOG_ERROR, "newActivationRequest failed. Code: " + errCode);
                    throw new LicenseException(errCode.intValue());
                }
            } else {
                logService.log(LogService.LOG_ERROR, "requestGetActivation SLM library returns unexpected result");
                throw new LicenseException("Unexpected result");
            }
        } catch (AbstractBaseException e) {
            throw new LicenseException(e);
        }
    }

    /**
     * Parses a 14-digit year, month, day, hour, minute and second string. The SimpleDateFormat
     * reads it in the JVM default time zone; the GMT calendar only changes how the resulting
     * instant is viewed. Null input returns null. A parse failure is logged and returns the
     * calendar already created, holding the current time.
     */
    private Calendar calcDateFromString(String timeStr) {
        Calendar result = null;
        if (timeStr!=null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date tempDate;
            try {
                result = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                tempDate = dateFormat.parse(timeStr);
                result.setTime(tempDate);
            } catch (ParseException e) {
                logService.log(LogService.LOG_ERROR, "Parsing date/time error", e);
            }
        }
        return result;
    }

    /**
     * Verification runs before parsing, and each returns an SLM code that becomes a
     * LicenseException when nonzero. Only a key that passes both is returned, so callers can read
     * its fields directly. Protected, so subclasses can replace how keys are loaded.
     */
    protected ActivationKeyHandler createActivationKeyHandler(String activationKeyStr) throws LicenseException {
        //load and verify activation key
        ActivationKeyHandler keyHandler = new ActivationKeyHandler(activationKeyStr);
        checkSlmResult(keyHandler.verify());
        checkSlmResult(keyHandler.parserLoad());
        return keyHandler;
    }

    /**
     * Reads the device serial from system configuration; it serves both as the hardware id sent to
     * the server and as the value offline keys must match.
     */
    private String getSystemSerialNumber() {
        return IpcConstants.getSystemConfigurationService().get("device.serialNumber");
    }

    /**
     * Null settings fields become empty strings, so the site record sent to the server never holds
     * null.
     */
    private SiteInformation computeSiteInformation(ILicenseSettings licenseSettings) {
        SiteInformation result = new SiteInformation();
        result.setCompanyName(emptyIfNull(licenseSettings.getCompanyName()));
        result.setCompanyaddress(emptyIfNull(licenseSettings.getAddress()));
        result.setDeptName(emptyIfNull(licenseSettings.getDeptName()));
        result.setEmailAddress(emptyIfNull(licenseSettings.getEmail()));
        result.setTelephone(emptyIfNull(licenseSettings.getPhone()));
        result.setRemark(emptyIfNull(licenseSettings.getRemark()));
        return result;
    }

    private String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Absence of NUMDEVICES gives 0 devices; a present but non-numeric value raises
     * NumberFormatException.
     */
    private int getIntitialDevice(Product product) {
        HashMap<String, String> attributes = product.getAttributes();
        int numOfDevice = 0;
        if (attributes.containsKey("NUMDEVICES")) {
            numOfDevice = Integer.parseInt(attributes.get("NUMDEVICES"));
        }
        return numOfDevice;
    }

    /**
     * Accepts mixed-case or all-caps attribute names and prefers the mixed-case one when both
     * exist. For example, VendorID "V1" and APPID "A7" give "V1_A7". A missing vendor id or app id
     * throws 1002.
     */
    private String computeAppId(Product product) throws LicenseException {
        HashMap<String, String> attributes = product.getAttributes();
        String vendorId = null;
        String appId = null;
        if (attributes.containsKey("VendorID")) {
            vendorId = attributes.get("VendorID");
        } else if (attributes.containsKey("VENDORID")) {
            vendorId = attributes.get("VENDORID");
        }
        if (attributes.containsKey("AppID")) {
            appId = attributes.get("AppID");
        } else if (attributes.containsKey("APPID")) {
            appId = attributes.get("APPID");
        }

        if(vendorId==null){
            logService.log(LogService.LOG_ERROR, "No VendorID attribute in activation key.");
            throw new LicenseException(1002);
        }
        if(appId==null){
            logService.log(LogService.LOG_ERROR, "No AppID attribute in activation key.");
            throw new LicenseException(1002);
        }
        return vendorId + "_" + appId;
    }

    /**
     * Returns a license to the SLM server.
     */
    @Override
    public void deActivateLicenseOnline(ILicense license) throws LicenseException {
        // Casts the license to LicenseImpl to get the stored activation key, which is what the
        // server uses to find the activation to return.
        try {
            final ILicenseSettings licenseSettings = systemLicenseSettingsDao.getLicenseSettings();
            DeActivationRequestManager deActivationRequestManager = new DeActivationRequestManager(licenseSettings.getUrl());
            deActivationRequestManager.setIsSSL(licenseSettings.isSsl());
            deActivationRequestManager.setTimeout(licenseSettings.getTimeout() * 1000);

            logService.log(LogService.LOG_DEBUG, "SLM deActivateLicenseOnline");

            String debugString = "Connecting to SLM by " + licenseSettings.getUrl() + (licenseSettings.isSsl() ? " using SSL" : " not using SSL") + " timeout, sec " + licenseSettings.getTimeout();

            final IProxyServerConfig proxyServerConfig = proxyServerSvc.getServerProperties();
            // Uses the same proxy conditions as activateLicenseOnline, so both online calls take
            // the same network route.
            if (proxyServerConfig != null && proxyServerConfig.isProxyUsed() && proxyServerConfig.getHttpProxyHost() != null && proxyServerConfig.getHttpProxyPort() != 0) {
                // NOTE if you want to modify proxy processing, please check also SlmLicenseManager.activateLicenseOnline() !
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServerConfig.getHttpsProxyHost(), proxyServerConfig.getHttpProxyPort()));
                debugString += " using proxy " + proxyServerConfig.getHttpProxyHost() + ":" + proxyServerConfig.getHttpProxyPort();
                deActivationRequestManager.setProxy(proxy);
            }
            logService.log(LogService.LOG_DEBUG, debugString);

            // A nonzero server result becomes a LicenseException with that code; only 0 reaches
            // the success log.
            checkSlmResult(deActivationRequestManager.requestDeActivateProcess(((LicenseImpl) license).getActivationKey()));
            logService.log(LogService.LOG_DEBUG, "License returned successfully");
        } catch (AbstractBaseException e) {
            // Framework exceptions from the try block are rethrown as MessageCodeIdException with
            // the settings message, not as LicenseException.
            throw new MessageCodeIdException("Can't get license settings", e);
        }
    }

    /**
     * The SLM library reports success as 0; every other value is logged and becomes the
     * LicenseException code unchanged.
     */
    private void checkSlmResult(int slmErrCode) throws LicenseException {
        if (slmErrCode != 0) {
            logService.log(LogService.LOG_ERROR, "SLM library returns error " + slmErrCode);
            throw new LicenseException(slmErrCode);
        }
    }

    /**
     * Produces a deactivation key locally, with no server call. It re-verifies the license's
     * stored activation key and feeds the key's dash-free license key and hardware key to the
     * generator. Returns null rather than throwing when the stored key holds no hardware key.
     */
    @Override
    public String createDeactivationKey(ILicense license) throws LicenseException {
        LicenseImpl actualLicense = (LicenseImpl) license;
        ActivationKeyHandler activationKeyHandler = createActivationKeyHandler(actualLicense.getActivationKey());

        DeActivationKeyGenerator deActivationKeyGenerator = new DeActivationKeyGenerator();
        String hwUniqueKey = activationKeyHandler.getHwUniqueKey();
        // the activation key may carry no hardware unique key
        if (hwUniqueKey == null) {
            logService.log(LogService.LOG_ERROR, "Hardware unique key for activation key is null.");
            return null;
        }
        // Dashes are stripped before generation, the same normalisation used when the key was
        // matched against the serial at activation.
        String deactivationKey = deActivationKeyGenerator.Generation(activationKeyHandler.getLicenseKey().replace("-", ""), hwUniqueKey);
        logService.log(LogService.LOG_DEBUG, "SLM generated deactivation key: " + deactivationKey);
        return deactivationKey;
    }

    /**
     * Verifies and parses the key, then requires its license key to match the given number,
     * ignoring dashes. A mismatch throws SlmException with code 1000, the same code the offline
     * path uses as a LicenseException.
     */
    @Override
    public void checkActivationKey(ILicense license, String activateKey, String licenseNumber) throws LicenseException {
        ActivationKeyHandler activationKeyHandler = createActivationKeyHandler(activateKey);
        if (!activationKeyHandler.getLicenseKey().replace("-", "").equals(licenseNumber.replace("-", ""))) {
            throw new SlmException(1000);
        }
    }

    /**
     * Result code from requestGetActivation that activateLicenseOnline treats as "no earlier
     * activation", the only nonzero code that leads on to a new activation request.
     */
    private static final int CODE_NO_ACTIVATION_DATA = 19002;
}
