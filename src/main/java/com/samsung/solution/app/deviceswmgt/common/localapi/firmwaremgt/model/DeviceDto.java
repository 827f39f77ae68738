/*
 * Carries one target device for firmware work: its id, host name and serial number, the SNMP v2,
 * SNMP v3 and HTTP connection settings used to reach it, three firmware version strings and a flag
 * for the newer algorithm. It is a plain mutable bean with no validation, so any object field may
 * be null. Equality and hashing use only the id, the host name and the three connection settings.
 * toString shows only the id, host name and serial number, so two instances can compare equal
 * while differing in serial number or versions.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.util.Objects;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DeviceDto {
    private Long deviceId;
    private String hostName;
    private String serialNumber;
    
    /**
     * All three connection settings may be set at once; nothing in this class chooses which one is
     * used.
     */
    private SnmpV3Setting snmpV3Setting;
    private SnmpV2Setting snmpV2Setting;
    private HttpConnectionSetting httpConnectionSetting;
    
    private String systemFirmwareVersion;
    private String nicFirmwareVersion;
    private String engineFirmwareVersion;
    /**
     * Primitive boolean, so it reads false when never set, unlike the nullable fields above.
     */
    private boolean newAlgorithmSupported;

    
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    public Long getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    public SnmpV3Setting getSnmpV3Setting() {
        return snmpV3Setting;
    }
    public void setSnmpV3Setting(SnmpV3Setting snmpV3Setting) {
        this.snmpV3Setting = snmpV3Setting;
    }
    public SnmpV2Setting getSnmpV2Setting() {
        return snmpV2Setting;
    }
    public void setSnmpV2Setting(SnmpV2Setting snmpV2Setting) {
        this.snmpV2Setting = snmpV2Setting;
    }
    public HttpConnectionSetting getHttpConnectionSetting() {
        return httpConnectionSetting;
    }
    public void setHttpConnectionSetting(HttpConnectionSetting httpConnectionSetting) {
        this.httpConnectionSetting = httpConnectionSetting;
    }
    public String getSystemFirmwareVersion() {
        return systemFirmwareVersion;
    }
    public void setSystemFirmwareVersion(String systemFirmwareVersion) {
        this.systemFirmwareVersion = systemFirmwareVersion;
    }
    public String getNicFirmwareVersion() {
        return nicFirmwareVersion;
    }
    public void setNicFirmwareVersion(String nicFirmwareVersion) {
        this.nicFirmwareVersion = nicFirmwareVersion;
    }
    public String getEngineFirmwareVersion() {
        return engineFirmwareVersion;
    }
    public void setEngineFirmwareVersion(String engineFirmwareVersion) {
        this.engineFirmwareVersion = engineFirmwareVersion;
    }
    
    public boolean isNewAlgorithmSupported() {
        return newAlgorithmSupported;
    }
    
    public void setNewAlgorithmSupported(boolean newAlgorithmSupported) {
        this.newAlgorithmSupported = newAlgorithmSupported;
    }
    
    public String getSerialNumber() {
        return serialNumber;
    }
    
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    
    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares, keeping the two consistent; how
        // connection settings match is left to those setting classes' own equals and hashCode.
        return Objects.hash(deviceId, hostName, httpConnectionSetting, snmpV2Setting, snmpV3Setting);
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // DeviceDto.
        if (getClass() != obj.getClass())
            return false;
        DeviceDto other = (DeviceDto) obj;
        // Objects.equals treats two nulls as equal, so two devices whose five compared fields are
        // all null compare equal.
        return Objects.equals(deviceId, other.deviceId) && Objects.equals(hostName, other.hostName)
                && Objects.equals(httpConnectionSetting, other.httpConnectionSetting)
                && Objects.equals(snmpV2Setting, other.snmpV2Setting)
                && Objects.equals(snmpV3Setting, other.snmpV3Setting);
    }
    
    @Override
    public String toString() {
        // Leaves out connection settings and versions; SHORT_PREFIX_STYLE gives output such as
        // DeviceDto[deviceId=7,hostName=host1,serialNumber=S1], with <null> shown for unset
        // fields.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("deviceId", deviceId).append("hostName", hostName).append("serialNumber", serialNumber).toString();
    }
}
