/*
 * Holds the parameters of a device cloning request as a mutable bean: target host, managed domain,
 * whether encryption is on, the key, the encryption method, and the device's model name and serial
 * number. It implements IConnectionSetting directly, with getHostId as its only interface
 * override, so it carries none of ConnectionSetting's fields. No setter checks its input, and
 * nothing checks that the enabled flag, the method and the key agree, so callers may fill the
 * fields in any order.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.cloning;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;

/**
 * DTO to set encryption method for device cloning.
 */
public class CloningEncryptionSettings implements IConnectionSetting {

    /**
     * Returned as stored; it stays null until setHostId is called, because the class has only the
     * implicit no-argument constructor.
     */
    private String hostId;
    private Long managedDomainId;
    private EnabledEnum encryptionEnabled;
    private String encryptionKey;
    private EncryptionMethod encryptionMethod;
    private String deviceModelName;
    private String deviceSerialNumber;

    /**
     * Enumeration of encryption methods available for cloning operation.
     */
    public enum EncryptionMethod {
        /**
         * Each constant carries a fixed index, which getIndex returns. The indexes match the
         * declaration order now, so Encryption gives 2 either way, but reordering the constants
         * would change only ordinal(), not the index.
         */
        NoEncryption(0), NoEncryptionWithoutConfidential(1), Encryption(2);

        private final int index;

        private EncryptionMethod(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * Get encryption state for the cloning operation: enabled or disabled.
     *
     * @return encryption state for the cloning operation.
     */
    public EnabledEnum getEncryptionEnabled() {
        return encryptionEnabled;
    }

    public void setEncryptionEnabled(EnabledEnum encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public EncryptionMethod getEncryptionMethod() {
        return encryptionMethod;
    }

    public void setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    @Override
    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

}
