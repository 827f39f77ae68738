/*
 * Carries one tag to the UI as its id, name and partial flag. Equality and hashing use the id
 * alone, so two DTOs with the same id but different names or partial flags are equal.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.io.Serializable;

/**
 * A tag as the UI sees it: its id and name, and whether it is assigned to only some of the
 * selected devices (partial).
 */
public class DeviceTagDto implements Serializable {

    private static final long serialVersionUID = -2841167327096356530L;

    private Long id;

    private String tagName;

    private boolean partial;

    public DeviceTagDto() {
    }

    /**
     * Leaves partial false. JSONSerializer.jsonToDeviceTagDtos builds every DTO through this
     * constructor, so tags read from a device's JSON are never partial.
     */
    public DeviceTagDto(Long id, String tagName) {
        this.id = id;
        this.tagName = tagName;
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

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceTagDto)) {
            return false;
        }
        DeviceTagDto other = (DeviceTagDto) obj;
        // Only the id is compared, and two null ids count as equal. For example, (7, "Lobby")
        // equals (7, "Floor 2").
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so the hash agrees with equals for null ids as well.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceTagDto [id=" + id + ", tagName=" + tagName + ", partial=" + partial + "]";
    }
}
