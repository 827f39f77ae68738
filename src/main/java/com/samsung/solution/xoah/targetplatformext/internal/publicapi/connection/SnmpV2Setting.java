/*
 * SNMPv2 variant of the SNMPv1 setting that reports ISnmpV2ConnectionSetting as its interface. It
 * declares its own private copies of all seven value fields, which hide the same-named fields of
 * SnmpV1Setting, and it overrides every getter and setter to use them. The inherited fields keep
 * the defaults from SnmpV1Setting's no-argument constructor, so a super call to one of
 * SnmpV1Setting's accessors would see those defaults, not the values set here.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection;

import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SnmpV2Setting extends SnmpV1Setting implements ISnmpV2ConnectionSetting {

    private static final long serialVersionUID = -6202589135082124321L;

    private int retryCount;
    /**
     * Unlike in SnmpV1Setting and SnmpV3Setting, the timeout starts at 5000. The no-argument
     * constructor keeps that value, and so does the copy constructor when settings is null.
     */
    private int timeOutValue = 5000;
    private boolean snmpEnabled;
    private boolean trapsEnabled;
    private String hostName;
    private String getCommunityName;
    private String setCommunityName;

    public SnmpV2Setting() {
    }

    public SnmpV2Setting(ISnmpV1ConnectionSetting settings) {
        // Null-safe like the V1 copy constructor; the values go into this class's fields, while
        // the hidden V1 fields stay at their defaults.
        if (settings != null) {
            this.retryCount = settings.getRetryCount();
            this.timeOutValue = settings.getTimeOutValue();
            this.snmpEnabled = settings.isSnmpEnabled();
            this.trapsEnabled = settings.isTrapsEnabled();
            this.hostName = settings.getHostId();
            this.getCommunityName = settings.getGetCommunityName();
            this.setCommunityName = settings.getSetCommunityName();
        }
    }

    public SnmpV2Setting(ISnmpV2ConnectionSetting settings, Long managedDomainId) {
        // This resolves to the ISnmpV1ConnectionSetting constructor above, which accepts an
        // ISnmpV2ConnectionSetting; the id is then stored in ConnectionSetting's field.
        this(settings);
        this.setManagedDomainResourceId(managedDomainId);
    }

    /**
     * As in V1, snmpEnabled and trapsEnabled stay false; the timeout argument replaces the 5000
     * default.
     */
    public SnmpV2Setting(String hostName, String communityNameGet, String communityNameSet, int timeOutValue,
                         int retryCount) {
        this.hostName = hostName;
        this.getCommunityName = communityNameGet;
        this.setCommunityName = communityNameSet;
        this.retryCount = retryCount;
        this.timeOutValue = timeOutValue;
    }

    @Override
    public String getGetCommunityName() {
        return this.getCommunityName;
    }

    @Override
    public String getSetCommunityName() {
        return this.setCommunityName;
    }

    @Override
    public void setGetCommunityName(String getCommunityName) {
        this.getCommunityName = getCommunityName;
    }

    @Override
    public void setSetCommunityName(String setCommunityName) {
        this.setCommunityName = setCommunityName;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getTimeOutValue() {
        return this.timeOutValue;
    }

    @Override
    public void setTimeOutValue(int timeOutValue) {
        this.timeOutValue = timeOutValue;
    }

    @Override
    public boolean isSnmpEnabled() {
        return this.snmpEnabled;
    }

    @Override
    public void setSnmpEnabled(boolean snmEnabled) {
        this.snmpEnabled = snmEnabled;
    }

    @Override
    public boolean isTrapsEnabled() {
        return this.trapsEnabled;
    }

    @Override
    public void setTrapsEnabled(boolean trapsEnabled) {
        this.trapsEnabled = trapsEnabled;
    }

    @Override
    public String getHostId() {
        return this.hostName;
    }

    @Override
    public void setHostId(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public String getConnectionSettingsInterfaceName() {
        return ISnmpV2ConnectionSetting.class.getName();
    }

    @Override
    public String toString() {
        // Unlike V1, this output lists both community names, masked.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("host", this.hostName)
                .append("getCommunity", this.getCommunityName == null ? null : "****")
                .append("setCommunity", this.setCommunityName == null ? null : "****").toString();
    }

}
