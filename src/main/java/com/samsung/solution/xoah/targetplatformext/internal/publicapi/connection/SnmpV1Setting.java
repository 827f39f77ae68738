/*
 * Carries SNMPv1 connection parameters: the host, the get and set community names, the timeout,
 * the retry count and the SNMP and trap switches. Like the HTTP setting, it keeps the host in its
 * own hostName field and overrides getHostId and setHostId to use it. SnmpV2Setting extends this
 * class, and each of its constructors runs this class's no-argument constructor.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SnmpV1Setting extends ConnectionSetting implements ISnmpV1ConnectionSetting {

    private static final long serialVersionUID = -4863072699233804899L;

    private int retryCount;
    private int timeOutValue;
    private boolean snmpEnabled;
    private boolean trapsEnabled;
    /**
     * Holds the host id in place of the inherited hostId field, which this class never sets.
     */
    private String hostName;
    private String getCommunityName;
    private String setCommunityName;

    public SnmpV1Setting() {
    }

    public SnmpV1Setting(ISnmpV1ConnectionSetting settings) {
        // A null source is accepted and leaves every field at its default: 0, false or null.
        if (settings != null) {
            this.retryCount = settings.getRetryCount();
            this.timeOutValue = settings.getTimeOutValue();
            this.snmpEnabled = settings.isSnmpEnabled();
            this.trapsEnabled = settings.isTrapsEnabled();
            // The source's host id goes into hostName, which getHostId reads back.
            this.hostName = settings.getHostId();
            this.getCommunityName = settings.getGetCommunityName();
            this.setCommunityName = settings.getSetCommunityName();
        }
    }

    public SnmpV1Setting(ISnmpV1ConnectionSetting settings, Long managedDomainId) {
        this(settings);
        // Runs after the copy, so the id is set even when settings is null.
        this.setManagedDomainResourceId(managedDomainId);
    }

    /**
     * snmpEnabled and trapsEnabled are not parameters here and stay false until their setters are
     * called.
     */
    public SnmpV1Setting(String hostName, String communityNameGet, String communityNameSet, int timeOutValue,
                         int retryCount) {
        this.hostName = hostName;
        this.getCommunityName = communityNameGet;
        this.setCommunityName = communityNameSet;
        this.timeOutValue = timeOutValue;
        this.retryCount = retryCount;

    }

    @Override
    public String getGetCommunityName() {
        return this.getCommunityName;
    }

    @Override
    public String getSetCommunityName() {
        return this.setCommunityName;
    }

    public void setGetCommunityName(String getCommunityName) {
        this.getCommunityName = getCommunityName;
    }

    public void setSetCommunityName(String setCommunityName) {
        this.setCommunityName = setCommunityName;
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
        this.hostName = hostname;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        // Reports the SNMPv1 interface name; SnmpV2Setting overrides it again.
        return ISnmpV1ConnectionSetting.class.getName();
    }

    @Override
    public String toString() {
        // Only the host is printed, so the community names do not appear in the text.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("host", this.hostName)
                .toString();
    }

}
