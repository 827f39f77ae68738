package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Copies an Instance for display and turns its last connected time into a localized string.
 */
public class InstanceImpl {

    private String id;
    private String instanceHostName;
    private String instanceDescription;

    private Instance.Role role;
    private Instance.State state;
    private String lastConnectedTime;
    private String instanceRootWebUrl;
    private int jmsTcpPort;
    private String externalUrl;

    public InstanceImpl(Instance instance) {
        this.id = instance.getInstanceId();
        this.instanceDescription = instance.getInstanceDescription();
        this.instanceHostName = instance.getInstanceHostName();
        this.role = instance.getRole();
        this.state = instance.getState();
        this.instanceRootWebUrl = instance.getInstanceRootWebUrl();
        this.externalUrl = instance.getExternalUrl();
        this.jmsTcpPort = instance.getJmsTcpPort();

        // If the format key has no translation, the key text itself comes back and is used as the
        // date pattern.
        final String datetimeFormat = LocalizationHelper
                .getLocalizedString("site.management.export.date.time.format.key");
        final Format format = new SimpleDateFormat(datetimeFormat);
        Calendar lastConnectedTime = instance.getLastConnectedTime();
        // With no last connected time, the string field stays null.
        if (lastConnectedTime != null) {
            TimeZone timeZone = TimeZone.getDefault();
            // The zone offset at that instant, e.g. 3600000 for a zone one hour ahead.
            int offset = timeZone.getOffset(lastConnectedTime.getTimeInMillis());
            // This changes the time zone of the Calendar that the instance returned, not of a
            // copy.
            lastConnectedTime.setTimeZone(timeZone);
            // Moves the instant forward by the offset, e.g. 10:00 UTC with +3600000 becomes 11:00
            // UTC, and the formatter then applies the default zone as well.
            lastConnectedTime.add(Calendar.MILLISECOND, offset);
            this.lastConnectedTime = format.format(lastConnectedTime.getTime());
        }
    }

    /**
     * @param instanceHostName the instanceHostName to set
     */
    public void setInstanceHostName(String instanceHostName) {
        this.instanceHostName = instanceHostName;
    }

    /**
     * @param instanceDescription the instanceDescription to set
     */
    public void setInstanceDescription(String instanceDescription) {
        this.instanceDescription = instanceDescription;
    }

    /**
     * @param role the role to set
     */
    public void setRole(Instance.Role role) {
        this.role = role;
    }

    /**
     * @param state the state to set
     */
    public void setState(Instance.State state) {
        this.state = state;
    }

    /**
     * @param lastConnectedTime the lastConnectedTime to set
     */
    public void setLastConnectedTime(String lastConnectedTime) {
        this.lastConnectedTime = lastConnectedTime;
    }

    /**
     * @param instanceRootWebUrl the instanceRootWebUrl to set
     */
    public void setInstanceRootWebUrl(String instanceRootWebUrl) {
        this.instanceRootWebUrl = instanceRootWebUrl;
    }

    /**
     * @param jmsTcpPort the jmsTcpPort to set
     */
    public void setJmsTcpPort(int jmsTcpPort) {
        this.jmsTcpPort = jmsTcpPort;
    }

    /**
     * @param externalUrl the externalUrl to set
     */
    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the instanceHostName
     */
    public String getInstanceHostName() {
        return instanceHostName;
    }

    /**
     * @return the instanceDescription
     */
    public String getInstanceDescription() {
        return instanceDescription;
    }

    /**
     * @return the role
     */
    public Instance.Role getRole() {
        return role;
    }

    /**
     * @return the state
     */
    public Instance.State getState() {
        return state;
    }

    /**
     * @return the lastConnectedTime
     */
    public String getLastConnectedTime() {
        return lastConnectedTime;
    }

    /**
     * @return the instanceRootWebUrl
     */
    public String getInstanceRootWebUrl() {
        return instanceRootWebUrl;
    }

    /**
     * @return the jmsTcpPort
     */
    public int getJmsTcpPort() {
        return jmsTcpPort;
    }

    /**
     * @return the externalUrl
     */
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
}
