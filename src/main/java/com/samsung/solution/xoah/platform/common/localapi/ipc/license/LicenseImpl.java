/*
 * Holds one application license as a mutable bean implementing ILicense and IEventable. It is
 * built either empty or from an installed application plus an optional XML descriptor. The
 * descriptor-based constructors pick the license element and master-license app id, or fall back
 * to the app's own id, then delegate to initLicense, which derives type, state, start date and
 * expiry. Properties are read generically through getPropertyValue, which resolves a property id
 * to a getter by reflection. toEvent wraps the license itself into an OSGi event. Equality and
 * hashing cover a fixed subset of fields that leaves out the serial number, category, custom data
 * and LMS fields.
 */
package com.samsung.solution.xoah.platform.common.localapi.ipc.license;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Objects;

import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.LicenseEventListener;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.event.IEventable;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.ipc.xml.AppInfoXml;
import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;
import net.xoaframework.solutionplatform.ipc.xml.LicenseXml;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseImpl implements ILicense, IEventable {

    /**
     * Adds property ids beyond the inherited ones; getPropertyValue resolves each id string to a
     * getter by reflection, so an id must match a getter of this class, as "licenseSerialNumber"
     * matches getLicenseSerialNumber.
     */
    public interface IPrivateLicensePropertyIds extends ILicensePropertyIds {
        public IProperty<String> LicenseSerialNumber = new PropertyImpl<String>("licenseSerialNumber");
        public IProperty<ELicenseCategory> licenseCategory = new PropertyImpl<ELicenseCategory>("licenseCategory");
        public IProperty<String> appName = new PropertyImpl<String>("appName");
        public IProperty<String> appVersion = new PropertyImpl<String>("appVersion");
        public IProperty<String> licenseReturnKey = new PropertyImpl<String>("licenseReturnKey");
        public IProperty<EXoahLicenseState> xoahLicenseState = new PropertyImpl<EXoahLicenseState>("xoahLicenseState");
    }

    private static final Logger logger = LoggerFactory
            .getLogger(LicenseImpl.class);

    private Long resourceId;
    private Long managedDomainResourceId;
    private String appId;
    private String appName;
    private String appVersion;
    private ELicenseType type;
    private ELicenseState state;
    private String eulaFileName;
    private Integer weekPeriod;
    private IApplication application;
    /**
     * Read by calculateElapsedDays; while it is null the elapsed day count is 0.
     */
    private Calendar activationDate; // Activated Date
    private Calendar expireDate;
    private Calendar startDate;

    private String masterLicenseAppId;
    private Integer userLimit;
    /**
     * The no-arg constructor overwrites this with 0, and initLicense replaces it only when a
     * license element exists, so a license built from an app without such an element keeps
     * Integer.MAX_VALUE.
     */
    private Integer deviceLimit = Integer.MAX_VALUE;

    private byte[] customData;

    // LMS SPECIFY START
    private Long lmsServerLicenseId;
    private String activationKey; // activation key as input
    private int licenseCount; // number of licenses as input
    private byte distributorType;
    private byte certificationType;
    private Long elapsedDays; // number of days the license has been used for
                              // activation
    // LMS SPECIFY END

    // EXOAH SPECIFY START
    private String licenseSerialNumber;
    private String licenseReturnKey;

    /**
     * Defaults that no constructor changes, except that initLicense sets the XOAH state to
     * Installed for the activated types.
     */
    private ELicenseCategory licenseCategory = ELicenseCategory.PRODUCT;
    private EXoahLicenseState xoahLicenseState = EXoahLicenseState.Unknown;

    // EXOAH SPECIFY END

    public LicenseImpl() {
        // Without an application this yields an Enable license in Unknown state with zero limits
        // and count; ids, dates and app data stay null until set.
        this.type = ELicenseType.Enable;
        this.state = ELicenseState.Unknown;
        this.userLimit = 0;
        this.deviceLimit = 0;
        this.licenseCount = 0;
    }

    public LicenseImpl(IApplication app, AppInfoXml appInfoXml) {
        LicenseXml xmlLicense = null;
        String tmpMasterLicenseAppId = null;

        // With no descriptor the app's own id is used as master id; initLicense also ignores the
        // master id whenever the license element is null, so a descriptor without a license
        // element falls back the same way.
        if (appInfoXml == null) {
            tmpMasterLicenseAppId = app.getMetaInfo(EAppKey.ID);
        } else {
            xmlLicense = appInfoXml.getLicense();
            tmpMasterLicenseAppId = appInfoXml.getMasterLicenseAppId();
        }

        initLicense(app, tmpMasterLicenseAppId, xmlLicense);
    }

    /**
     * Same resolution as the AppInfoXml constructor, applied to an ApplicationXml descriptor.
     */
    public LicenseImpl(IApplication app, ApplicationXml applicationXml) {
        LicenseXml xmlLicense = null;
        String tmpMasterLicenseAppId = null;

        if (applicationXml == null) {
            tmpMasterLicenseAppId = app.getMetaInfo(EAppKey.ID);
        } else {
            xmlLicense = applicationXml.getLicense();
            tmpMasterLicenseAppId = applicationXml.getMasterLicenseAppId();
        }

        initLicense(app, tmpMasterLicenseAppId, xmlLicense);
    }

    /**
     * Sets the app identity from the application's meta info, then derives the master id, type,
     * state, dates and device limit from the license element, if there is one.
     */
    private void initLicense(IApplication app, String masterAppId,
            LicenseXml xmlLicense) {
        appId = app.getMetaInfo(EAppKey.ID);

        this.application = app;

        appName = app.getMetaInfo(EAppKey.NAME);
        appVersion = app.getMetaInfo(EAppKey.VERSION);

        LicenseXml licenseXml = null;

        // The master id from the descriptor is honoured only together with a license element;
        // otherwise the license is its own master.
        if (xmlLicense == null) {
            masterLicenseAppId = appId;
        } else {
            licenseXml = xmlLicense;
            masterLicenseAppId = masterAppId;
        }

        // Without a license element the license is a plain Enable, Activated one with no start or
        // expiry date and an Unknown XOAH state.
        if (licenseXml == null) {
            this.type = ELicenseType.Enable;
            this.state = ELicenseState.Activated;
        } else {
            this.eulaFileName = licenseXml.getEulaFileName();
            this.type = licenseXml.getBuiltIn();

            // The five listed types start Activated and Installed; any other type starts Disabled
            // with its XOAH state left Unknown. Both branches stamp the start date with the
            // current time.
            switch (type) {
            case BuiltinTrial:
            case Enable:
            case Trial:
            case Demo:
            case NonCommercial:
                this.state = ELicenseState.Activated;
                this.xoahLicenseState = EXoahLicenseState.Installed;
                this.startDate = Calendar.getInstance();
                break;
            default:
                this.state = ELicenseState.Disabled;
                this.startDate = Calendar.getInstance();
                break;
            }

            // A null week period leaves the expiry date unset.
            this.weekPeriod = licenseXml.getWeekPeriod();

            if (this.weekPeriod != null) {
                // Zero means no expiry, encoded as 31 December 9999; the time of day stays that of
                // the current moment.
                if (this.weekPeriod == 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, 9999); // No Expire Date
                    cal.set(Calendar.MONTH, Calendar.DECEMBER);
                    cal.set(Calendar.DAY_OF_MONTH, 31);

                    this.setExpireDate(cal);
                } else {
                    // A positive period adds that many weeks to now, so 4 expires four weeks from
                    // now; a negative period is not added, so expiry equals the current moment.
                    Calendar cal = Calendar.getInstance();
                    int week = this.getWeekPeriod();
                    if (week > 0) {
                        cal.add(Calendar.WEEK_OF_YEAR, week);
                    }
                    this.setExpireDate(cal);
                }
            }
            // May be null; getDeviceLimit later turns null into 0.
            this.deviceLimit = licenseXml.getDeviceLimit();
        }
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    @Override
    public EXoahLicenseState getXoahLicenseState() {
        return xoahLicenseState;
    }

    @Override
    public void setXoahLicenseState(EXoahLicenseState xoahLicenseState) {
        this.xoahLicenseState = xoahLicenseState;
    }

    @Override
    public String getLicenseReturnKey() {
        return licenseReturnKey;
    }

    @Override
    public void setLicenseReturnKey(String licenseReturnKey) {
        this.licenseReturnKey = licenseReturnKey;
    }

    public ELicenseCategory getLicenseCategory() {
        return licenseCategory;
    }

    public void setLicenseCategory(ELicenseCategory licenseCategory) {
        this.licenseCategory = licenseCategory;
    }

    @Override
    public String getLicenseSerialNumber() {
        return licenseSerialNumber;
    }

    @Override
    public void setLicenseSerialNumber(String licenseSerialNumber) {
        this.licenseSerialNumber = licenseSerialNumber;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return IPrivateLicensePropertyIds.propertyIds;
    }

    /**
     * Lowercases the first letter of the property id and reads that bean property through Commons
     * BeanUtils. Any exception, such as for an unknown name, is logged and yields null, so a
     * failed lookup looks like a null value. The cast is unchecked, so a type mismatch only
     * surfaces where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> prop) {

        T retVal = null;
        try {
            retVal = (T) PropertyUtils.getProperty(this,
                    StringUtils.uncapitalize(prop.getId()));
        } catch (Exception e) {
            retVal = null;
            logger.error("Cannot get property!", e);
        }
        return retVal;
    }

    @Override
    public String getResourceClassName() {
        return ILicense.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * This license never reports a user resource id.
     */
    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public ELicenseState getState() {
        return state;
    }

    public void setState(ELicenseState state) {
        this.state = state;
    }

    @Override
    public ELicenseType getType() {
        return type;
    }

    public void setType(ELicenseType type) {
        this.type = type;
    }

    @Override
    public Calendar getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Calendar activationDate) {
        this.activationDate = activationDate;
    }

    @Override
    public Calendar getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Calendar expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * A null period reads as 0, the same as the no-expiry value, so callers and equals cannot tell
     * the two apart.
     */
    @Override
    public int getWeekPeriod() {
        return (null != weekPeriod) ? weekPeriod.intValue() : 0;
    }

    public void setWeekPeriod(Integer weekPeriod) {
        this.weekPeriod = weekPeriod;
    }

    @Override
    public InputStream getEULA() {
        return null;
    }

    @Override
    public String getEulaFileName() {
        return eulaFileName;
    }

    public void setEulaFileName(String eulaFileName) {
        this.eulaFileName = eulaFileName;
    }

    @Override
    public int getUserLimit() {
        // Replaces a null limit with 0 in the field itself, so the first call changes the object's
        // state.
        if (this.userLimit == null) {
            this.userLimit = 0;
        }
        return this.userLimit;
    }

    public void setUserLimit(Integer userLimit) {
        this.userLimit = userLimit;
    }

    @Override
    public int getDeviceLimit() {
        // Same lazy null-to-0 replacement as getUserLimit.
        if (this.deviceLimit == null) {
            this.deviceLimit = 0;
        }
        return this.deviceLimit;
    }

    public void setDeviceLimit(Integer deviceLimit) {
        this.deviceLimit = deviceLimit;
    }

    @Override
    public String getMasterLicenseAppId() {
        return masterLicenseAppId;
    }

    @Override
    public void setMasterLicenseAppId(String licenseAppId) {
        this.masterLicenseAppId = licenseAppId;
    }

    @Override
    public byte[] getCustomData() {
        // The array is cloned on the way in and out, so neither the caller's array nor the
        // returned one shares storage with the field.
        return (customData != null) ? customData.clone() : null;
    }

    @Override
    public void setCustomData(byte[] data) {
        customData = (data != null) ? data.clone() : null;
    }

    /**
     * Listeners are neither stored nor notified.
     */
    @Override
    public void addLicenseEventListner(LicenseEventListener listener) {
    }

    @Override
    public void removeLicenseEventListener(LicenseEventListener l) {
    }

    /**
     * Decodes the part of the app id after its first underscore with Integer.decode, so "12_345"
     * gives 345, and a leading 0 or 0x switches to octal or hex ("12_010" gives 8). Without an
     * underscore, indexOf returns -1 and the whole id is decoded; non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public int getLicenseAppId() {
        return Integer.decode(getAppId().substring(
                getAppId().indexOf('_') + 1));
    }

    /**
     * Decodes the part before the first underscore, so "12_345" gives 12; without an underscore,
     * substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    @Override
    public int getLicenseVendorId() {
        return Integer.decode(getAppId().substring(0, getAppId().indexOf('_')));
    }

    @Override
    public Long getLmsServerLicenseId() {
        return lmsServerLicenseId;
    }

    public void setLmsServerLicenseId(Long lmsServerLicenseId) {
        this.lmsServerLicenseId = lmsServerLicenseId;
    }

    @Override
    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    @Override
    public void setLicenseCount(int licenseCount) {
        this.licenseCount = licenseCount;
    }

    @Override
    public int getLicenseCount() {
        return licenseCount;
    }

    @Override
    public byte getDistributorType() {
        return distributorType;
    }

    @Override
    public void setDistributorType(byte distributorType) {
        this.distributorType = distributorType;
    }

    @Override
    public byte getCertificationType() {
        return certificationType;
    }

    @Override
    public void setCertificationType(byte certificationType) {
        this.certificationType = certificationType;
    }

    public Long getElapsedDays() {
        return this.elapsedDays;
    }

    public void setElapsedDays(Long elapsedDays) {
        this.elapsedDays = elapsedDays;
    }

    /**
     * 
     * get number of days the current license was activated for
     * 
     * @return number of days the current license was activated for
     */
    @Override
    public int calculateElapsedDays() {

        // Computed from the activation date and the clock; the stored elapsedDays field is neither
        // read nor updated.
        int elapsedDays = 0;

        Calendar today = Calendar.getInstance();
        Calendar activationDate = this.getActivationDate();

        if (activationDate != null) {
            long diff = today.getTimeInMillis()
                    - activationDate.getTimeInMillis();

            // Whole days, truncated: activation 36 hours ago gives 129,600,000 ms / 86,400,000 =
            // 1. An activation date in the future gives zero or a negative count.
            elapsedDays = (int) (diff / (1000 * 60 * 60 * 24));
        }

        return elapsedDays;
    }

    @Override
    public String toString() {
        // Reflection prints every field, including the application reference and custom data.
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public int hashCode() {
        // Uses the raw weekPeriod field, while equals reads it through getWeekPeriod.
        return Objects.hash(activationDate, appId, appName, appVersion,
                deviceLimit, expireDate, lmsServerLicenseId,
                managedDomainResourceId, masterLicenseAppId,
                resourceId, state, type, userLimit, weekPeriod);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof LicenseImpl))
            return false;

        LicenseImpl other = (LicenseImpl) obj;

        // Compares own fields with the other object's getters; the limit getters return boxed
        // ints, and the week period is compared through getWeekPeriod on both sides, so a null
        // period equals 0.
        boolean ret = Objects.equals(activationDate, other.getActivationDate())
                && Objects.equals(appId, other.getAppId())
                && Objects.equals(appName, other.getAppName())
                && Objects.equals(appVersion, other.getAppVersion())
                && Objects.equals(deviceLimit, other.getDeviceLimit())
                && Objects.equals(expireDate, other.getExpireDate())
                && Objects.equals(lmsServerLicenseId,
                        other.getLmsServerLicenseId())
                && Objects.equals(managedDomainResourceId,
                        other.getManagedDomainResourceId())
                && Objects.equals(masterLicenseAppId,
                        other.getMasterLicenseAppId())
                && Objects.equals(resourceId, other.getResourceId())
                && Objects.equals(state, other.getState())
                && Objects.equals(type, other.getType())
                && Objects.equals(userLimit, other.getUserLimit())
                && Objects.equals(getWeekPeriod(), other.getWeekPeriod());

        return ret;
    }

    @Override
    public Event toEvent(String topic, final String providerId,
            final String serviceId) {
        // Both ids are required because Hashtable rejects null values; the topic is passed
        // unchecked to the Event constructor.
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException(
                    "LicenseImpl(toEvent): providerId: " + providerId
                            + " serviceId: " + serviceId);
        }

        Dictionary<String, Object> map = new Hashtable<String, Object>();
        map.put("providerId", providerId);
        map.put("serviceId", serviceId);
        // Stores a reference to this license, not a copy, so receivers see any later change to its
        // fields.
        map.put("EventResourceKey", this);

        Event e = new Event(topic, map);
        return e;
    }

}
