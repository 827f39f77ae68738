/*
 * Mutable holder for four copy settings, read and written through getters and setters with no
 * validation, so each starts null. equals and hashCode cover the same four fields, keeping them
 * consistent for hash-based collections.
 */
package com.samsung.dpd.sopapi.attributes;

import net.xoaframework.devicemanagement.properties.IDeviceCopyProperties;

public class Copier {
    private Enabled                                         enable;
    /**
     * Typed with the darkness enum from IDeviceCopyProperties, not the nested Darkness enum below,
     * so callers must pass and compare that external type.
     */
    private IDeviceCopyProperties.DarknessEnum              darkness;
    private OriginalType                                    originalType;
    private Integer                                         defaultInputTray;

    public enum Darkness{
        LIGHT,
        NORMAL,
        DARK,
        LIGHTEST,
        DARKEST;
    }
    
    public enum OriginalType{
        TEXT,
        TEXT_AND_PHOTO,
        PHOTO,
        LINE_ART,
        COLOR,
        GRAY,
        MAGAZINE,
        COPIED_ORIGINAL,
        MAP,
        LIGHT_ORIGINAL;
    }

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public IDeviceCopyProperties.DarknessEnum getDarkness() {
        return darkness;
    }

    public void setDarkness(IDeviceCopyProperties.DarknessEnum darkness) {
        this.darkness = darkness;
    }

    public OriginalType getOriginalType() {
        return originalType;
    }

    public void setOriginalType(OriginalType originalType) {
        this.originalType = originalType;
    }

    public Integer getDefaultInputTray() {
        return defaultInputTray;
    }

    public void setDefaultInputTray(Integer defaultInputTray) {
        this.defaultInputTray = defaultInputTray;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets an instance of a subclass compare equal to a Copier when the four fields
        // match.
        if (!(o instanceof Copier)) return false;

        Copier copier = (Copier) o;

        if (darkness != copier.darkness) return false;
        // enable is compared by reference identity, so equality depends on both sides holding the
        // same Enabled instance.
        if (enable != copier.enable) return false;
        if (originalType != copier.originalType) return false;
        if (defaultInputTray != null ? !defaultInputTray.equals(copier.defaultInputTray) : copier.defaultInputTray != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // With only defaultInputTray set to 2, every step before the last leaves result at 0 and
        // the last gives 31*0 + 2 = 2.
        int result = enable != null ? enable.hashCode() : 0;
        result = 31 * result + (darkness != null ? darkness.hashCode() : 0);
        result = 31 * result + (originalType != null ? originalType.hashCode() : 0);
        result = 31 * result + (defaultInputTray != null ? defaultInputTray.hashCode() : 0);
        return result;
    }
}
