package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import java.io.Serializable;

/**
 * A group of settings a device can clone (e.g. "System", "Copy", "AddressBook"), as the device
 * reports it: its id and name, and the display name shown to the user (localized by the web layer
 * when the device gives none). Stored serialized with cloning files.
 */
public class CloningFeature implements Serializable {

    private static final long serialVersionUID = 2318475962021180375L;

    /**
     * A primitive, so an unset id reads as 0, the same as an explicit 0.
     */
    private long id;

    private String name;

    private String displayName;

    public CloningFeature() {
    }

    public CloningFeature(long id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** Same id and name; the display name is presentation only. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloningFeature)) {
            return false;
        }
        CloningFeature other = (CloningFeature) obj;
        // displayName is left out, so a feature the web layer localized still equals the one the
        // device reported.
        return id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Uses only id and name, the fields equals compares; e.g. id 0 with a null name gives 0.
        // Keep this in step with equals when adding fields.
        return 31 * (int) (id ^ (id >>> 32)) + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "CloningFeature [id=" + id + ", name=" + name + ", displayName=" + displayName + "]";
    }
}
