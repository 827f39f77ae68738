/*
 * Holds three Enabled-typed USB port settings with getters and setters and value-based equals and
 * hashCode over all three fields.
 */
package com.samsung.dpd.sopapi.attributes;

public class ScmHrUsb {

    private Enabled scmHrUSBHostPortEnable;
    private Enabled scmHrUSBDevicePortEnable;
    private Enabled scmHrUSBHostUsingUSBMemoryMedia;


    public Enabled getScmHrUSBHostPortEnable() {
        return scmHrUSBHostPortEnable;
    }

    public void setScmHrUSBHostPortEnable(Enabled scmHrUSBHostPortEnable) {
        this.scmHrUSBHostPortEnable = scmHrUSBHostPortEnable;
    }

    public Enabled getScmHrUSBDevicePortEnable() {
        return scmHrUSBDevicePortEnable;
    }

    public void setScmHrUSBDevicePortEnable(Enabled scmHrUSBDevicePortEnable) {
        this.scmHrUSBDevicePortEnable = scmHrUSBDevicePortEnable;
    }

    public Enabled getScmHrUSBHostUsingUSBMemoryMedia() {
        return scmHrUSBHostUsingUSBMemoryMedia;
    }

    public void setScmHrUSBHostUsingUSBMemoryMedia(Enabled scmHrUSBHostUsingUSBMemoryMedia) {
        this.scmHrUSBHostUsingUSBMemoryMedia = scmHrUSBHostUsingUSBMemoryMedia;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScmHrUsb scmHrUsb = (ScmHrUsb) o;

        // Compares the three fields with ==, so two instances are equal only when each pair holds
        // the same object or both are null, and hashCode stays consistent because identical
        // references give identical hashes.
        return scmHrUSBHostPortEnable == scmHrUsb.scmHrUSBHostPortEnable
                && scmHrUSBDevicePortEnable == scmHrUsb.scmHrUSBDevicePortEnable
                && scmHrUSBHostUsingUSBMemoryMedia == scmHrUsb.scmHrUSBHostUsingUSBMemoryMedia;
    }

    @Override
    public int hashCode() {
        // Starts from the first field's hash and folds in the other two with multiplier 31, a null
        // field counting as 0; a new field must be added both here and in equals.
        int result = scmHrUSBHostPortEnable != null ? scmHrUSBHostPortEnable.hashCode() : 0;
        result = 31 * result + (scmHrUSBDevicePortEnable != null ? scmHrUSBDevicePortEnable.hashCode() : 0);
        result = 31 * result + (scmHrUSBHostUsingUSBMemoryMedia != null ? scmHrUSBHostUsingUSBMemoryMedia.hashCode() : 0);
        return result;
    }
}
