package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.io.Serializable;

/**
 * One row of the tag administration list: the tag and how many devices carry it. Filled by the
 * query get_tags_and_device_count through its column aliases (id, tagName, deviceCount).
 */
public class TagSettingsDto implements Serializable {

    private static final long serialVersionUID = -4519358230766236115L;

    private Long id;

    private String tagName;

    private Long deviceCount;

    public TagSettingsDto() {
    }

    /**
     * Takes the count as a Long directly; the Number conversion applies only to the setter.
     */
    public TagSettingsDto(Long id, String tagName, Long deviceCount) {
        this.id = id;
        this.tagName = tagName;
        this.deviceCount = deviceCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Long getDeviceCount() {
        return deviceCount;
    }

    /** Accepts any number type, as the database returns counts as Long or BigInteger. */
    public void setDeviceCount(Number deviceCount) {
        // The query's driver may return the count as Long or BigInteger, so any Number is turned
        // into a Long here; e.g. BigInteger 42 becomes 42L. A null count stays null and is not
        // turned into 0.
        this.deviceCount = deviceCount == null ? null : Long.valueOf(deviceCount.longValue());
    }

    @Override
    public String toString() {
        return "TagSettingsDto [id=" + id + ", tagName=" + tagName + ", deviceCount=" + deviceCount + "]";
    }
}
