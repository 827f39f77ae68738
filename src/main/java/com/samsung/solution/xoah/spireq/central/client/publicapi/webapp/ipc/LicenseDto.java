/*
 * Holds a client application's license as a bean of independent properties, each with its own
 * getter and setter. Dates are Calendar objects, limits and week counts are ints, and identity,
 * EULA, state and type are strings. Nothing is checked or derived between fields, so the
 * expiration date is not computed here from the activation date and week count. The int fields
 * read as 0 until they are set.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.ipc;

import java.util.Calendar;

/**
 * This class holds the license information of a client application.
 */
public class LicenseDto {

    /**
     * Calendar is mutable and is stored by reference, so a caller that changes the instance it
     * passed in or got back also changes this license's date.
     */
    private Calendar activationDate;
    private int activationWeeks;
    private String applicationId;
    private String applicationName;
    private String applicationVersion;
    /**
     * The array is stored and returned by reference in both directions, so changes a caller makes
     * to it after setCustomData or getCustomData show up in this object.
     */
    private byte[] customData;
    /**
     * A primitive field, so an unset limit cannot be told apart from a limit of 0.
     */
    private int deviceLimit;
    private String eula;
    private Calendar expirationDate;
    /**
     * Kept as a free-form string; no set of allowed states is enforced here.
     */
    private String state;
    private String type;
    private int userLimit;

    public Calendar getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Calendar activationDate_p) {
        this.activationDate = activationDate_p;
    }

    public int getActivationWeeks() {
        return activationWeeks;
    }

    public void setActivationWeeks(int activationWeeks_p) {
        this.activationWeeks = activationWeeks_p;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId_p) {
        this.applicationId = applicationId_p;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName_p) {
        this.applicationName = applicationName_p;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion_p) {
        this.applicationVersion = applicationVersion_p;
    }

    public byte[] getCustomData() {
        return customData;
    }

    public void setCustomData(byte[] customData_p) {
        this.customData = customData_p;
    }

    public int getDeviceLimit() {
        return deviceLimit;
    }

    public void setDeviceLimit(int deviceLimit_p) {
        this.deviceLimit = deviceLimit_p;
    }

    public String getEula() {
        return eula;
    }

    public void setEula(String eula_p) {
        this.eula = eula_p;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar expirationDate_p) {
        this.expirationDate = expirationDate_p;
    }

    public String getState() {
        return state;
    }

    public void setState(String state_p) {
        this.state = state_p;
    }

    public String getType() {
        return type;
    }

    public void setType(String type_p) {
        this.type = type_p;
    }

    public int getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(int userLimit_p) {
        this.userLimit = userLimit_p;
    }
}
