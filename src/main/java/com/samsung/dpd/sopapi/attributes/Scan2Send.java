/*
 * Holds a device's scan-to-send settings, an enable value and a default scan index. Both are
 * nullable and have plain getters and setters, and equals and hashCode cover exactly these two
 * fields.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Scan to send settings of a device.
 */
public class Scan2Send {
    private Enabled enable;
    private Integer scanDefaultIndex;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public Integer getScanDefaultIndex() {
        return scanDefaultIndex;
    }

    public void setScanDefaultIndex(Integer scanDefaultIndex) {
        this.scanDefaultIndex = scanDefaultIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Scan2Send.
        if (o == null || getClass() != o.getClass()) return false;

        Scan2Send scan2Usb = (Scan2Send) o;

        if (enable != scan2Usb.enable) return false;
        if (scanDefaultIndex != null ? !scanDefaultIndex.equals(scan2Usb.scanDefaultIndex) : scan2Usb.scanDefaultIndex != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = enable != null ? enable.hashCode() : 0;
        // Example: with enable null and scanDefaultIndex 3, this gives 31*0+3 = 3.
        result = 31 * result + (scanDefaultIndex != null ? scanDefaultIndex.hashCode() : 0);
        return result;
    }
}
