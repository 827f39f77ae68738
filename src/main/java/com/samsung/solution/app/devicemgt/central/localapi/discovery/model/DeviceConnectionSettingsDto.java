/*
 * Holds one set of connection settings as flat fields and converts between them and
 * IConnectionSetting objects. It is filled either from a collection of settings (directly, or from
 * an IDevice, which for a StorableDevice also brings its IP address and default flags) or field by
 * field from a DiscoveryTemplate. buildConnectionSettings goes the other way, making one
 * SnmpV2Setting, SnmpV3Setting, HttpConnectionSetting and LocalDeviceConnectionSetting per enabled
 * kind, all on hostName and the managed domain id. The Boolean fields may be null through setters
 * or the template copy; every read goes through Boolean.TRUE.equals, so null counts as false.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * The connection settings of a device, of a discovery or the defaults of a managed domain, in the
 * flat form the UI edits: SNMP v1/v2c, SNMP v3, the device web server (SWS) and the Windows account
 * for locally attached devices, each with a flag telling whether the managed domain defaults are
 * used instead.
 */
public class DeviceConnectionSettingsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** SNMP timeout in milliseconds used when nothing else is given. */
    public static final int DEFAULT_SNMP_TIMEOUT = 5000;
    /**
     * Applies to both SNMP versions, since they share the timeout and retry fields.
     */
    public static final int DEFAULT_SNMP_RETRY_COUNT = 3;
    /**
     * Replaced by the port of the first TCP/IP setting applied.
     */
    public static final int DEFAULT_SWS_PORT = 80;

    private Long managedDomainResourceId;
    private String hostName;
    private String siteManager;
    /**
     * 0 means no SNMP setting has been applied yet; applyConnectionSetting sets 3 for a v3 setting
     * and 2 for a v1 setting only while still 0, so v3 wins in any order: [v1, v3] gives 2 then 3,
     * [v3, v1] gives 3 and stays 3.
     */
    private int snmpVersion = 0;
    private Boolean snmpV1V2Enabled = Boolean.TRUE;
    /**
     * These community defaults survive only when no v1 setting is applied; a v1 setting overwrites
     * both, even with null.
     */
    private String snmpV12ReadCommunity = "public";
    private String snmpV12WriteCommunity = "private";
    private Boolean snmpV3Enabled = Boolean.FALSE;
    private String snmpV3UserName;
    private String snmpV3ContextName;
    /**
     * The security mode and the two protocols are kept as enum constant names, and
     * buildConnectionSettings turns them back with valueOf.
     */
    private String snmpV3SecurityMode;
    private String snmpV3AuthProtocol;
    private String snmpV3AuthPassword;
    private String snmpV3PrivProtocol;
    private String snmpV3PrivPassword;
    /**
     * Shared by the v1/v2 and v3 settings; the last SNMP setting applied overwrites them.
     */
    private int snmpTimeout = DEFAULT_SNMP_TIMEOUT;
    private int snmpRetryCount = DEFAULT_SNMP_RETRY_COUNT;
    private Boolean swsEnabled = Boolean.FALSE;
    private String swsLogin;
    private String swsPassword;
    private int swsPort = DEFAULT_SWS_PORT;
    private Boolean localWmiDeviceEnabled = Boolean.FALSE;
    private String localDeviceLogin;
    private String localDevicePassword;
    /**
     * The four defaults flags start TRUE; only the IDevice constructor for a StorableDevice, the
     * template constructor and the setters change them, and buildConnectionSettings never reads
     * them.
     */
    private Boolean defaultSnmpV12ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultSnmpV3ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultEwsConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultLocalConnectionSettingsUsed = Boolean.TRUE;

    public DeviceConnectionSettingsDto() {
    }

    /** Fills the form from connection settings (for example the defaults of a managed domain). */
    public DeviceConnectionSettingsDto(Long managedDomainResourceId, Collection<IConnectionSetting> connectionSettings) {
        this.managedDomainResourceId = managedDomainResourceId;
        // Overrides the field's TRUE default, so SNMP v1/v2 counts as enabled only if a v1 setting
        // says so; without one the no-arg default would wrongly report it on.
        this.snmpV1V2Enabled = Boolean.FALSE;
        // A null collection leaves every field at its initial value apart from the two set above.
        if (connectionSettings != null) {
            for (IConnectionSetting setting : connectionSettings) {
                // Order matters: hostName comes from the first non-site setting, and the last SNMP
                // setting decides timeout and retry count.
                applyConnectionSetting(setting);
            }
        }
    }

    /** Fills the form from the settings of a stored device. */
    public DeviceConnectionSettingsDto(IDevice device) {
        // A null device fails here with a NullPointerException; the delegated constructor runs
        // first, so hostName already holds the first setting's host id.
        this(device.getManagedDomainResourceId(), device.getAllConnectionSettings());
        if (device instanceof StorableDevice) {
            StorableDevice storable = (StorableDevice) device;
            // The stored IP address replaces that host id only when it is non-null.
            this.hostName = storable.getDeviceIpAddress() != null ? storable.getDeviceIpAddress() : this.hostName;
            // Copied as returned, so any of these may be null and then reads as false in
            // getPropertiesWithDefaults.
            this.defaultSnmpV12ConnectionSettingsUsed = storable.getDeviceDefaultSnmpV1V2ConnectionSettingsUsed();
            this.defaultSnmpV3ConnectionSettingsUsed = storable.getDeviceDefaultSnmpV3ConnectionSettingsUsed();
            this.defaultEwsConnectionSettingsUsed = storable.getDeviceDefaultEwsConnectionSettingsUsed();
            this.defaultLocalConnectionSettingsUsed = storable.getDeviceDefaultLocalConnectionSettingsUsed();
        }
    }

    /** Fills the form from the connection part of a discovery template. */
    public DeviceConnectionSettingsDto(DiscoveryTemplate source) {
        // Every field is copied except hostName and siteManager, which stay null, so settings
        // built from this instance carry no host id until setHostName is called.
        this.managedDomainResourceId = source.getManagedDomainResourceId();
        this.snmpVersion = source.getSnmpVersion();
        this.snmpV1V2Enabled = source.getSnmpV1V2Enabled();
        this.snmpV12ReadCommunity = source.getSnmpV12ReadCommunity();
        this.snmpV12WriteCommunity = source.getSnmpV12WriteCommunity();
        this.snmpV3Enabled = source.getSnmpV3Enabled();
        this.snmpV3UserName = source.getSnmpV3UserName();
        this.snmpV3ContextName = source.getSnmpV3ContextName();
        this.snmpV3SecurityMode = source.getSnmpV3SecurityMode();
        this.snmpV3AuthProtocol = source.getSnmpV3AuthProtocol();
        this.snmpV3AuthPassword = source.getSnmpV3AuthPassword();
        this.snmpV3PrivProtocol = source.getSnmpV3PrivProtocol();
        this.snmpV3PrivPassword = source.getSnmpV3PrivPassword();
        this.snmpTimeout = source.getSnmpTimeout();
        this.snmpRetryCount = source.getSnmpRetryCount();
        this.swsEnabled = source.getSwsEnabled();
        this.swsLogin = source.getSwsLogin();
        this.swsPassword = source.getSwsPassword();
        this.swsPort = source.getSwsPort();
        this.localWmiDeviceEnabled = source.getLocalWmiDeviceEnabled();
        this.localDeviceLogin = source.getLocalDeviceLogin();
        this.localDevicePassword = source.getLocalDevicePassword();
        this.defaultSnmpV12ConnectionSettingsUsed = source.getDefaultSnmpV12ConnectionSettingsUsed();
        this.defaultSnmpV3ConnectionSettingsUsed = source.getDefaultSnmpV3ConnectionSettingsUsed();
        this.defaultEwsConnectionSettingsUsed = source.getDefaultEwsConnectionSettingsUsed();
        this.defaultLocalConnectionSettingsUsed = source.getDefaultLocalConnectionSettingsUsed();
    }

    private void applyConnectionSetting(IConnectionSetting setting) {
        // Null entries in the collection are skipped without changing any field.
        if (setting == null) {
            return;
        }
        // A site entry records only the site manager and returns early, so its host id never
        // becomes the device hostName.
        if (setting instanceof IXoaSiteConnectionSetting) {
            this.siteManager = setting.getHostId();
            return;
        }
        // Only the first non-site setting sets hostName; later ones keep it.
        if (hostName == null) {
            hostName = setting.getHostId();
        }
        // The v3 check comes before v1, so a setting implementing both interfaces is read as v3;
        // likewise local comes before TCP/IP.
        if (setting instanceof ISnmpV3ConnectionSetting) {
            ISnmpV3ConnectionSetting v3 = (ISnmpV3ConnectionSetting) setting;
            snmpV3Enabled = v3.isSnmpEnabled();
            snmpV3UserName = v3.getUserName();
            snmpV3ContextName = v3.getContextName();
            // Enum values are stored by name; a null value stays null rather than failing.
            snmpV3SecurityMode = v3.getSecurityMode() == null ? null : v3.getSecurityMode().name();
            snmpV3AuthProtocol = v3.getAuthenticationProtocol() == null ? null : v3.getAuthenticationProtocol().name();
            snmpV3AuthPassword = v3.getAuthenticationPassword();
            snmpV3PrivProtocol = v3.getPrivacyProtocol() == null ? null : v3.getPrivacyProtocol().name();
            snmpV3PrivPassword = v3.getPrivatePassword();
            snmpTimeout = v3.getTimeOutValue();
            snmpRetryCount = v3.getRetryCount();
            snmpVersion = 3;
        } else if (setting instanceof ISnmpV1ConnectionSetting) {
            ISnmpV1ConnectionSetting v1 = (ISnmpV1ConnectionSetting) setting;
            snmpV1V2Enabled = v1.isSnmpEnabled();
            snmpV12ReadCommunity = v1.getGetCommunityName();
            snmpV12WriteCommunity = v1.getSetCommunityName();
            snmpTimeout = v1.getTimeOutValue();
            snmpRetryCount = v1.getRetryCount();
            // Keeps a version of 3 set by an earlier v3 setting.
            if (snmpVersion == 0) {
                snmpVersion = 2;
            }
        } else if (setting instanceof ILocalDeviceConnectionSetting) {
            ILocalDeviceConnectionSetting local = (ILocalDeviceConnectionSetting) setting;
            // Unlike SNMP, which copies isSnmpEnabled, the mere presence of a local setting turns
            // this kind on; the same holds for TCP/IP below.
            localWmiDeviceEnabled = Boolean.TRUE;
            localDeviceLogin = local.getWindowsAccountUserName();
            localDevicePassword = local.getWindowsAccountPassword();
        } else if (setting instanceof ITcpIpConnectionSetting) {
            ITcpIpConnectionSetting http = (ITcpIpConnectionSetting) setting;
            swsEnabled = Boolean.TRUE;
            swsLogin = http.getUserName();
            swsPassword = http.getPassword();
            swsPort = http.getPort();
        }
    }

    /** @return whether SNMP (v1/v2c or v3) or the web server is used, i.e. the device is reached over the network. */
    public boolean isNetworkDevice() {
        // Network unless local is explicitly the only kind: all four flags false gives true, local
        // TRUE alone gives false, local TRUE with SWS TRUE gives true, and a null local flag gives
        // true.
        return Boolean.TRUE.equals(snmpV1V2Enabled) || Boolean.TRUE.equals(snmpV3Enabled)
                || Boolean.TRUE.equals(swsEnabled) || !Boolean.TRUE.equals(localWmiDeviceEnabled);
    }

    /** @return the device type these settings reach. */
    public DeviceTypeEnum getDeviceType() {
        return isNetworkDevice() ? DeviceTypeEnum.Network : DeviceTypeEnum.Local;
    }

    /** @return the settings of the enabled kinds. */
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return buildConnectionSettings(false);
    }

    /** @return the settings of every kind, enabled or not. */
    public Collection<IConnectionSetting> getAllConnectionSettingsIgnoringEnabled() {
        return buildConnectionSettings(true);
    }

    /**
     * Result order is v2, v3, HTTP, local; every setting gets the same hostName, which may be
     * null, and the same managed domain id.
     */
    private Collection<IConnectionSetting> buildConnectionSettings(boolean ignoreEnabled) {
        List<IConnectionSetting> result = new ArrayList<IConnectionSetting>();
        // With ignoreEnabled every kind is built; the SNMP settings still get their real enabled
        // flag, while the HTTP and local settings carry no such flag here.
        if (ignoreEnabled || Boolean.TRUE.equals(snmpV1V2Enabled)) {
            SnmpV2Setting v2 = new SnmpV2Setting();
            v2.setHostId(hostName);
            v2.setGetCommunityName(snmpV12ReadCommunity);
            v2.setSetCommunityName(snmpV12WriteCommunity);
            v2.setTimeOutValue(snmpTimeout);
            v2.setRetryCount(snmpRetryCount);
            v2.setSnmpEnabled(Boolean.TRUE.equals(snmpV1V2Enabled));
            v2.setManagedDomainResourceId(managedDomainResourceId);
            result.add(v2);
        }
        if (ignoreEnabled || Boolean.TRUE.equals(snmpV3Enabled)) {
            SnmpV3Setting v3 = new SnmpV3Setting();
            v3.setHostId(hostName);
            v3.setUserName(snmpV3UserName);
            v3.setContextName(snmpV3ContextName);
            // A null or empty name leaves the mode unset; any other string that is not a constant
            // name makes valueOf throw IllegalArgumentException, and the same holds for both
            // protocols below.
            if (snmpV3SecurityMode != null && snmpV3SecurityMode.length() > 0) {
                v3.setSecurityMode(ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.valueOf(snmpV3SecurityMode));
            }
            if (snmpV3AuthProtocol != null && snmpV3AuthProtocol.length() > 0) {
                v3.setAuthenticationProtocol(ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum.valueOf(snmpV3AuthProtocol));
            }
            v3.setAuthenticationPassword(snmpV3AuthPassword);
            if (snmpV3PrivProtocol != null && snmpV3PrivProtocol.length() > 0) {
                v3.setPrivacyProtocol(ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum.valueOf(snmpV3PrivProtocol));
            }
            v3.setPrivatePassword(snmpV3PrivPassword);
            v3.setTimeOutValue(snmpTimeout);
            v3.setRetryCount(snmpRetryCount);
            v3.setSnmpEnabled(Boolean.TRUE.equals(snmpV3Enabled));
            v3.setManagedDomainResourceId(managedDomainResourceId);
            result.add(v3);
        }
        if (ignoreEnabled || Boolean.TRUE.equals(swsEnabled)) {
            HttpConnectionSetting http = new HttpConnectionSetting(hostName, swsLogin, swsPassword, swsPort);
            http.setManagedDomainResourceId(managedDomainResourceId);
            result.add(http);
        }
        if (ignoreEnabled || Boolean.TRUE.equals(localWmiDeviceEnabled)) {
            LocalDeviceConnectionSetting local = new LocalDeviceConnectionSetting(hostName);
            local.setWindowsAccountUserName(localDeviceLogin);
            local.setWindowsAccountPassword(localDevicePassword);
            local.setManagedDomainResourceId(managedDomainResourceId);
            result.add(local);
        }
        return result;
    }

    /**
     * @return for each kind of setting ({@link IDeviceManager.DeviceConnectionSettingsKeys}) whether the
     *         managed domain defaults are used
     */
    public Map<String, Boolean> getPropertiesWithDefaults() {
        // Builds a new map on each call; null flags become false, so all four keys are always
        // present.
        Map<String, Boolean> result = new HashMap<String, Boolean>();
        result.put(IDeviceManager.DeviceConnectionSettingsKeys.SNMP_V1_V2, Boolean.TRUE.equals(defaultSnmpV12ConnectionSettingsUsed));
        result.put(IDeviceManager.DeviceConnectionSettingsKeys.SNMP_V3, Boolean.TRUE.equals(defaultSnmpV3ConnectionSettingsUsed));
        result.put(IDeviceManager.DeviceConnectionSettingsKeys.EWS, Boolean.TRUE.equals(defaultEwsConnectionSettingsUsed));
        result.put(IDeviceManager.DeviceConnectionSettingsKeys.LOCAL, Boolean.TRUE.equals(defaultLocalConnectionSettingsUsed));
        return result;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSiteManager() {
        return siteManager;
    }

    public void setSiteManager(String siteManager) {
        this.siteManager = siteManager;
    }

    public int getSnmpVersion() {
        return snmpVersion;
    }

    /**
     * Accepts any int; applyConnectionSetting only sets 0, 2 or 3, and buildConnectionSettings
     * does not read this field.
     */
    public void setSnmpVersion(int snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    public Boolean getSnmpV1V2Enabled() {
        return snmpV1V2Enabled;
    }

    public void setSnmpV1V2Enabled(Boolean snmpV1V2Enabled) {
        this.snmpV1V2Enabled = snmpV1V2Enabled;
    }

    public String getSnmpV12ReadCommunity() {
        return snmpV12ReadCommunity;
    }

    public void setSnmpV12ReadCommunity(String snmpV12ReadCommunity) {
        this.snmpV12ReadCommunity = snmpV12ReadCommunity;
    }

    public String getSnmpV12WriteCommunity() {
        return snmpV12WriteCommunity;
    }

    public void setSnmpV12WriteCommunity(String snmpV12WriteCommunity) {
        this.snmpV12WriteCommunity = snmpV12WriteCommunity;
    }

    public Boolean getSnmpV3Enabled() {
        return snmpV3Enabled;
    }

    public void setSnmpV3Enabled(Boolean snmpV3Enabled) {
        this.snmpV3Enabled = snmpV3Enabled;
    }

    public String getSnmpV3UserName() {
        return snmpV3UserName;
    }

    public void setSnmpV3UserName(String snmpV3UserName) {
        this.snmpV3UserName = snmpV3UserName;
    }

    public String getSnmpV3ContextName() {
        return snmpV3ContextName;
    }

    public void setSnmpV3ContextName(String snmpV3ContextName) {
        this.snmpV3ContextName = snmpV3ContextName;
    }

    public String getSnmpV3SecurityMode() {
        return snmpV3SecurityMode;
    }

    /**
     * Not checked here; a name that is not a constant of the enum only fails later, in
     * getAllConnectionSettings.
     */
    public void setSnmpV3SecurityMode(String snmpV3SecurityMode) {
        this.snmpV3SecurityMode = snmpV3SecurityMode;
    }

    public String getSnmpV3AuthProtocol() {
        return snmpV3AuthProtocol;
    }

    public void setSnmpV3AuthProtocol(String snmpV3AuthProtocol) {
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
    }

    public String getSnmpV3AuthPassword() {
        return snmpV3AuthPassword;
    }

    public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
        this.snmpV3AuthPassword = snmpV3AuthPassword;
    }

    public String getSnmpV3PrivProtocol() {
        return snmpV3PrivProtocol;
    }

    public void setSnmpV3PrivProtocol(String snmpV3PrivProtocol) {
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }

    public String getSnmpV3PrivPassword() {
        return snmpV3PrivPassword;
    }

    public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
        this.snmpV3PrivPassword = snmpV3PrivPassword;
    }

    public int getSnmpTimeout() {
        return snmpTimeout;
    }

    /**
     * Milliseconds, shared by both SNMP versions.
     */
    public void setSnmpTimeout(int snmpTimeout) {
        this.snmpTimeout = snmpTimeout;
    }

    public int getSnmpRetryCount() {
        return snmpRetryCount;
    }

    public void setSnmpRetryCount(int snmpRetryCount) {
        this.snmpRetryCount = snmpRetryCount;
    }

    public Boolean getSwsEnabled() {
        return swsEnabled;
    }

    public void setSwsEnabled(Boolean swsEnabled) {
        this.swsEnabled = swsEnabled;
    }

    public String getSwsLogin() {
        return swsLogin;
    }

    public void setSwsLogin(String swsLogin) {
        this.swsLogin = swsLogin;
    }

    public String getSwsPassword() {
        return swsPassword;
    }

    public void setSwsPassword(String swsPassword) {
        this.swsPassword = swsPassword;
    }

    public int getSwsPort() {
        return swsPort;
    }

    /**
     * Passed unchecked into the HttpConnectionSetting constructor.
     */
    public void setSwsPort(int swsPort) {
        this.swsPort = swsPort;
    }

    public Boolean getLocalWmiDeviceEnabled() {
        return localWmiDeviceEnabled;
    }

    /**
     * TRUE with all three network kinds off is the only combination that makes getDeviceType
     * return Local.
     */
    public void setLocalWmiDeviceEnabled(Boolean localWmiDeviceEnabled) {
        this.localWmiDeviceEnabled = localWmiDeviceEnabled;
    }

    public String getLocalDeviceLogin() {
        return localDeviceLogin;
    }

    public void setLocalDeviceLogin(String localDeviceLogin) {
        this.localDeviceLogin = localDeviceLogin;
    }

    public String getLocalDevicePassword() {
        return localDevicePassword;
    }

    public void setLocalDevicePassword(String localDevicePassword) {
        this.localDevicePassword = localDevicePassword;
    }

    public Boolean getDefaultSnmpV12ConnectionSettingsUsed() {
        return defaultSnmpV12ConnectionSettingsUsed;
    }

    /**
     * These flags only reach callers through the getters and getPropertiesWithDefaults; they do
     * not filter the settings built by buildConnectionSettings.
     */
    public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed) {
        this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
    }

    public Boolean getDefaultSnmpV3ConnectionSettingsUsed() {
        return defaultSnmpV3ConnectionSettingsUsed;
    }

    public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed) {
        this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
    }

    public Boolean getDefaultEwsConnectionSettingsUsed() {
        return defaultEwsConnectionSettingsUsed;
    }

    public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed) {
        this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
    }

    public Boolean getDefaultLocalConnectionSettingsUsed() {
        return defaultLocalConnectionSettingsUsed;
    }

    public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed) {
        this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
    }
}
