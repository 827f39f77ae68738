/*
 * Builds a site manager view from a JSON object, a SiteManager or an IXoaSite, or field by field
 * through setters. The connected flag is not read from any source; setLastTimeConnected derives it
 * from the timestamp and the current clock, and each constructor except the JSON one goes through
 * that setter. readOnly is fixed at true for the JSON and SiteManager sources, while the IXoaSite
 * source sets it from the type. Because equals and hashCode include connected, two objects built
 * from the same data at different times can compare unequal.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.Calendar;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

import net.sf.json.JSONObject;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * Names the root element used when this class is bound to XML through JAXB.
 */
@XmlRootElement(name = "siteManagerDTO")
public class SiteManagerDTO {

    /**
     * Compared with a difference of epoch milliseconds, so 300000 is five minutes.
     */
    private static final int DISCONNECTED_TIMEOUT = 300000;

    private Long id;
    private Long managedDomainId;
    private String name;
    private String displayName;
    private String description;
    private Calendar lastTimeConnected;
    private String ipAddress;
    private String type;
    private boolean readOnly;
    private String instance;
    private String version;

    /**
     * Set by setLastTimeConnected or setConnected, whichever runs last.
     */
    private boolean connected;

    public SiteManagerDTO() {
    }

    /**
     * Sets only description, name and managedDomainId, so id, lastTimeConnected, type and the
     * other fields stay null.
     */
    public SiteManagerDTO(JSONObject jsonObject) {
        description = jsonObject.getString("description");
        name = jsonObject.getString("name");
        // Parses the id from its string form, e.g. "42" gives 42; a non-numeric string throws
        // NumberFormatException.
        managedDomainId = new Long(jsonObject.getString("managedDomainId"));
        readOnly = true;
        // No timestamp is read from JSON, so the object starts as disconnected.
        connected = false;
    }

    public SiteManagerDTO(SiteManager siteManager) {
        id = siteManager.getResourceId();
        name = siteManager.getName();
        managedDomainId = siteManager.getManagedDomainResourceId();
        displayName = siteManager.getDisplayName();
        description = siteManager.getDescription();
        // Calling the setter rather than assigning the field also derives connected.
        setLastTimeConnected(siteManager.getLastTimeConnected());
        ipAddress = siteManager.getIpAddress();
        type = siteManager.getType().toString();
        readOnly = true;
        instance = siteManager.getInstanceId();
        version = siteManager.getVersion();
    }

    public SiteManagerDTO(IXoaSite xoaSite) {
        id = xoaSite.getResourceId();
        name = xoaSite.getName();
        managedDomainId = xoaSite.getManagedDomainResourceId();
        // Property values are taken as their target types, so a value of any other type throws
        // ClassCastException.
        displayName = xoaSite.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME);
        description = xoaSite.getDescription();
        // Calling the setter rather than assigning the field also derives connected.
        setLastTimeConnected(
                xoaSite.getPropertyValue(ISiteManagerPropertyIds.LAST_TIME_CONNECTED));
        ipAddress = xoaSite.getPropertyValue(ISiteManagerPropertyIds.IP_ADDRESS);
        Object typeObject = xoaSite.getPropertyValue(ISiteManagerPropertyIds.TYPE);
        // A missing type leaves the field null instead of failing on toString.
        if (typeObject == null) {
            type = null;
        }
        else {
            type = typeObject.toString();
        }
        // Compares the string form of the enum constant with the type string.
        readOnly = ISiteManager.SiteManagerType.Local.toString().equals(type);
        instance = xoaSite.getPropertyValue(ISiteManagerPropertyIds.INSTANCE_ID);
        version = xoaSite.getPropertyValue(ISiteManagerPropertyIds.VERSION);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public Calendar getLastTimeConnected() {
        return lastTimeConnected;
    }

    /**
     * Stores the given Calendar object itself and recomputes connected from it. The check compares
     * instants, so the calendar's time zone has no effect. Example: a timestamp 240000 ms old
     * gives true, while one 360000 ms old gives false; a timestamp in the future gives a negative
     * difference and therefore true.
     */
    public void setLastTimeConnected(Calendar lastTimeConnected) {
        this.lastTimeConnected = lastTimeConnected;

        if (this.lastTimeConnected == null) {
            // Without a timestamp the site manager always counts as disconnected.
            connected = false;
        }
        else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long lastConnected = this.lastTimeConnected.getTimeInMillis();
            connected = currentTime - lastConnected < DISCONNECTED_TIMEOUT;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Overrides the derived flag, but a later call to setLastTimeConnected replaces this value.
     */
    public void setConnected(boolean value) {
        connected = value;
    }

    /**
     * Always throws, whatever the argument, so any attempt to set a status through this method
     * fails; the class keeps no status field.
     */
    public void setStatus(String status) {
        throw new IllegalArgumentException();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, managedDomainId, name, displayName, description, lastTimeConnected, ipAddress, type,
                            readOnly, instance, version, connected);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SiteManagerDTO other = (SiteManagerDTO)obj;
        // The boolean fields are compared first, and the nullable fields go through
        // Objects.equals, so two null values count as equal.
        return readOnly == other.readOnly && connected == other.connected && Objects.equals(id, other.id)
               && Objects.equals(managedDomainId, other.managedDomainId) && Objects.equals(name, other.name)
               && Objects.equals(displayName, other.displayName) && Objects.equals(description, other.description)
               && Objects.equals(lastTimeConnected, other.lastTimeConnected)
               && Objects.equals(ipAddress, other.ipAddress) && Objects.equals(type, other.type)
               && Objects.equals(instance, other.instance) && Objects.equals(version, other.version);
    }
}
