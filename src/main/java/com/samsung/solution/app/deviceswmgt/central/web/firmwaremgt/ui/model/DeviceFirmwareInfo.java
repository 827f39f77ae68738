/*
 * Holds three firmware version strings for a device (engine, NIC and OS) and compares instances by
 * value. Both equals and hashCode cover all three fields and treat null as a legal value, so
 * objects built from the same strings match in hash-based sets and maps.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

public class DeviceFirmwareInfo {
    private String deviceEngineFirmwareVersion;
    private String deviceNicFirmwareVersion;
    private String deviceOsFirmwareVersion;

    public void setDeviceEngineFirmwareVersion(
        String deviceEngineFirmwareVersion) {
        this.deviceEngineFirmwareVersion = deviceEngineFirmwareVersion;
    }

    public String getDeviceEngineFirmwareVersion() {
        return deviceEngineFirmwareVersion;
    }

    public void setDeviceNicFirmwareVersion(String deviceNicFirmwareVersion) {
        this.deviceNicFirmwareVersion = deviceNicFirmwareVersion;
    }

    public String getDeviceNicFirmwareVersion() {
        return deviceNicFirmwareVersion;
    }

    public void setDeviceOsFirmwareVersion(String deviceOsFirmwareVersion) {
        this.deviceOsFirmwareVersion = deviceOsFirmwareVersion;
    }

    public String getDeviceOsFirmwareVersion() {
        return deviceOsFirmwareVersion;
    }

    
    /**
     * Folds the three fields in a fixed order with the usual 31 multiplier, a null field adding 0;
     * with all three null the result is 31*(31*(31*1+0)+0)+0 = 29791. Because the fields are
     * mutable, changing one after the object is placed in a HashSet or used as a HashMap key
     * changes this value, and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result =
                prime
                        * result
                        + ((deviceEngineFirmwareVersion == null) ? 0 : deviceEngineFirmwareVersion
                            .hashCode());
        result =
                prime
                        * result
                        + ((deviceNicFirmwareVersion == null) ? 0 : deviceNicFirmwareVersion
                            .hashCode());
        result =
                prime
                        * result
                        + ((deviceOsFirmwareVersion == null) ? 0 : deviceOsFirmwareVersion
                            .hashCode());
        return result;
    }

    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check rather than instanceof, so an instance of a subclass never equals a
        // plain DeviceFirmwareInfo, which keeps the relation symmetric.
        if (getClass() != obj.getClass())
            return false;
        DeviceFirmwareInfo other = (DeviceFirmwareInfo) obj;
        // Two nulls count as equal; a null against a value does not.
        if (deviceEngineFirmwareVersion == null) {
            if (other.deviceEngineFirmwareVersion != null)
                return false;
        }
        else if (!deviceEngineFirmwareVersion.equals(other.deviceEngineFirmwareVersion))
            return false;
        if (deviceNicFirmwareVersion == null) {
            if (other.deviceNicFirmwareVersion != null)
                return false;
        }
        else if (!deviceNicFirmwareVersion.equals(other.deviceNicFirmwareVersion))
            return false;
        if (deviceOsFirmwareVersion == null) {
            if (other.deviceOsFirmwareVersion != null)
                return false;
        }
        else if (!deviceOsFirmwareVersion.equals(other.deviceOsFirmwareVersion))
            return false;
        return true;
    }

  
}
