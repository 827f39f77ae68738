/*
 * Holds one asset change: what kind of asset changed, when, and its value before and after. Every
 * field is a plain reference with no checks, so any of them may be null.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One asset change as the asset history view shows it.
 */
public class AssetHistoryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String assetType;
    /**
     * The setter stores the Calendar it is given and the getter returns that same object, so a
     * caller that later changes it also changes this entry.
     */
    private Calendar date;
    private String oldValue;
    private String newValue;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
