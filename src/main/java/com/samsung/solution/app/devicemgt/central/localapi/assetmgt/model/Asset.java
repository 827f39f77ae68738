/*
 * Holds one asset change record as a plain serializable bean: the device and group, the kind of
 * change, the day, and the values before and after. The field-filling constructor leaves id null,
 * so the record id comes only through setId. AssetResource carries the same fields plus a managed
 * domain id, for use in listings.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import java.io.Serializable;
import java.util.Calendar;

/**
 * One recorded change of an asset value of a device (location, IP address, group, ...) on a day.
 */
public class Asset implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Record id. It stays null until setId is called, because neither constructor takes it.
     */
    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private AssetChangeType type;
    /**
     * Holds the Calendar reference passed in, not a copy, so later changes to that Calendar show
     * through getDay.
     */
    private Calendar day;
    /**
     * The values before and after the change are kept as text whatever the change type is, and
     * nothing here rejects null.
     */
    private String oldValue;
    private String newValue;

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public Asset() {
    }

    public Asset(Long deviceId, Long deviceGroupId, AssetChangeType type, Calendar day, String oldValue, String newValue) {
        this.deviceId = deviceId;
        this.deviceGroupId = deviceGroupId;
        this.type = type;
        this.day = day;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public AssetChangeType getType() {
        return type;
    }

    public void setType(AssetChangeType type) {
        this.type = type;
    }

    public Calendar getDay() {
        return day;
    }

    public void setDay(Calendar day) {
        this.day = day;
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
