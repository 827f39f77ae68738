/*
 * Carries SNMPv3 connection parameters: the shared host, timeout, retry count and enable switches,
 * plus the user name, context name, security mode, the authentication and privacy protocols and
 * their two passwords. It extends ConnectionSetting directly rather than the V1 or V2 setting and,
 * like them, keeps the host in its own hostName field, which getHostId and setHostId read and
 * write. The constructors only assign fields; nothing checks that the security mode matches the
 * protocols and passwords given.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SnmpV3Setting extends ConnectionSetting implements ISnmpV3ConnectionSetting {

    private static final long serialVersionUID = 8475008426105470755L;

    private int retryCount;
    /**
     * Starts at 0 here, unlike in SnmpV2Setting, where it starts at 5000.
     */
    private int timeOutValue;
    private boolean snmpEnabled;
    private boolean trapsEnabled;
    private String hostName;

    /**
     * These three enum fields have no defaults and stay null unless a constructor or a setter
     * fills them.
     */
    private SnmpV3AuthProtocolEnum authenticationProtocol;
    private SnmpV3PrivacyProtocolEnum privacyProtocol;
    private SnmpV3SecurityModeEnum securityMode;
    private String authenticationPassword;
    private String userName;
    private String contextName;
    private String privatePassword;

    public SnmpV3Setting() {
    }

    public SnmpV3Setting(ISnmpV3ConnectionSetting settings) {
        // A null source leaves every field at its default: enums and strings null, numbers 0 and
        // switches false.
        if (settings != null) {
            this.authenticationPassword = settings.getAuthenticationPassword();
            this.authenticationProtocol = settings.getAuthenticationProtocol();
            this.contextName = settings.getContextName();
            this.privacyProtocol = settings.getPrivacyProtocol();
            this.privatePassword = settings.getPrivatePassword();
            this.securityMode = settings.getSecurityMode();
            this.userName = settings.getUserName();
            this.retryCount = settings.getRetryCount();
            this.timeOutValue = settings.getTimeOutValue();
            this.snmpEnabled = settings.isSnmpEnabled();
            this.trapsEnabled = settings.isTrapsEnabled();
            // The source's host id goes into hostName, which getHostId returns.
            this.hostName = settings.getHostId();
        }
    }

    public SnmpV3Setting(ISnmpV3ConnectionSetting settings, Long managedDomainId) {
        this(settings);
        // Set after the copy, so it applies even when settings is null.
        this.setManagedDomainResourceId(managedDomainId);
    }

    /**
     * Only the security fields and the host are taken; retry count and timeout stay 0 and both
     * switches stay false until their setters are called.
     */
    public SnmpV3Setting(SnmpV3AuthProtocolEnum authenticationProtocol, SnmpV3PrivacyProtocolEnum privacyProtocol,
                         SnmpV3SecurityModeEnum securityMode, String authenticationPassword, String userName,
                         String contextName, String privatePassword, String hostName) {
        this.hostName = hostName;
        this.authenticationProtocol = authenticationProtocol;
        this.privacyProtocol = privacyProtocol;
        this.securityMode = securityMode;
        this.authenticationPassword = authenticationPassword;
        this.userName = userName;
        this.contextName = contextName;
        this.privatePassword = privatePassword;
    }

    @Override
    public String getAuthenticationPassword() {
        // Returned as stored; toString leaves it out.
        return this.authenticationPassword;
    }

    @Override
    public SnmpV3AuthProtocolEnum getAuthenticationProtocol() {
        return this.authenticationProtocol;
    }

    @Override
    public String getContextName() {
        return this.contextName;
    }

    @Override
    public SnmpV3PrivacyProtocolEnum getPrivacyProtocol() {
        return this.privacyProtocol;
    }

    @Override
    public String getPrivatePassword() {
        return this.privatePassword;
    }

    @Override
    public SnmpV3SecurityModeEnum getSecurityMode() {
        return this.securityMode;
    }

    @Override
    public String getUserName() {
        return this.userName;
    }

    public void setAuthenticationPassword(String authenticationPassword) {
        this.authenticationPassword = authenticationPassword;
    }

    public void setAuthenticationProtocol(SnmpV3AuthProtocolEnum authenticationProtocol) {
        this.authenticationProtocol = authenticationProtocol;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setPrivacyProtocol(SnmpV3PrivacyProtocolEnum privacyProtocol) {
        this.privacyProtocol = privacyProtocol;
    }

    public void setPrivatePassword(String privatePassword) {
        this.privatePassword = privatePassword;
    }

    public void setSecurityMode(SnmpV3SecurityModeEnum securityMode) {
        this.securityMode = securityMode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getTimeOutValue() {
        return this.timeOutValue;
    }

    public void setTimeOutValue(int timeOutValue) {
        this.timeOutValue = timeOutValue;
    }

    @Override
    public boolean isSnmpEnabled() {
        return this.snmpEnabled;
    }

    public void setSnmpEnabled(boolean snmEnabled) {
        this.snmpEnabled = snmEnabled;
    }

    @Override
    public boolean isTrapsEnabled() {
        return this.trapsEnabled;
    }

    public void setTrapsEnabled(boolean trapsEnabled) {
        this.trapsEnabled = trapsEnabled;
    }

    @Override
    public String getHostId() {
        return this.hostName;
    }

    @Override
    public void setHostId(String hostname) {
        // Writes hostName. This class never sets the inherited hostId field, so getHostId and
        // setHostId must keep using the same field.
        this.hostName = hostname;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        // Reports the SNMPv3 interface name in place of ConnectionSetting's.
        return ISnmpV3ConnectionSetting.class.getName();
    }

    @Override
    public String toString() {
        // Only the host is printed; the user name, the context name and both passwords do not
        // appear.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("host", this.hostName)
                .toString();
    }

}
