/*
 * Records what one run of a discovery task did. For each of five algorithms (broadcast, IP range,
 * SLP, LDAP and CSV) it keeps a used flag, that algorithm's parameters and an error text, plus
 * counters of found and failed devices. It is a plain serializable holder with no logic of its
 * own. Getters return the stored references, so the IP range collection is shared with whoever
 * reads it.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * What one run of a discovery task did: the algorithms it used with their parameters and errors, and how
 * many devices it found or failed to add. Keyed by the task resource id.
 */
public class DiscoveryTaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long taskResourceId;
    private Long managedDomainResourceId;
    private String siteManagerName;
    /**
     * Both counters start at 0 rather than null, so a run that records nothing reads as zero
     * devices. The setters still accept null; after that the getters return null, and unboxing the
     * result throws a NullPointerException.
     */
    private Integer numberOfFoundDevices = 0;
    private Integer numberOfFailedDevices = 0;
    /**
     * The used flags are primitives that default to false, so an algorithm that is never marked
     * reads as not used.
     */
    private boolean broadcastAlgorithmUsed;
    private String broadcastMask;
    /**
     * Each algorithm's exception field holds text rather than a Throwable, so it serializes with
     * the rest of the record; null means no text was stored.
     */
    private String broadcastAlgorithmException;
    private boolean ipRangeAlgorithmUsed;
    /**
     * Starts as an empty list, so readers can iterate without a null check until setIpRanges
     * replaces it, possibly with null.
     */
    private Collection<IPRange> ipRanges = new ArrayList<IPRange>();
    private String ipRangeAlgorithmException;
    private boolean slpAlgorithmUsed;
    /**
     * Boxed, so null (no radius stored) stays distinct from a radius of 0.
     */
    private Integer slpRadius;
    private String slpAlgorithmException;
    private boolean ldapAlgorithmUsed;
    private String ldapServerName;
    /**
     * Boxed like the radius: null means no port was stored.
     */
    private Integer ldapServerPort;
    private String ldapServerLogin;
    /**
     * Has three states: null when never set, otherwise TRUE or FALSE. Callers that test it as a
     * boolean must handle null first.
     */
    private Boolean kerberosRequired;
    private String kerberosRealm;
    private String kerberosKdc;
    private String kerberosAccountField;
    private String ldapAlgorithmException;
    private boolean csvAlgorithmUsed;
    private String csvFileName;
    private String csvAlgorithmException;

    public Long getTaskResourceId() {
        return taskResourceId;
    }

    public void setTaskResourceId(Long taskResourceId) {
        this.taskResourceId = taskResourceId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getSiteManagerName() {
        return siteManagerName;
    }

    public void setSiteManagerName(String siteManagerName) {
        this.siteManagerName = siteManagerName;
    }

    public Integer getNumberOfFoundDevices() {
        // May return null if a caller stored null with the setter.
        return numberOfFoundDevices;
    }

    public void setNumberOfFoundDevices(Integer numberOfFoundDevices) {
        this.numberOfFoundDevices = numberOfFoundDevices;
    }

    public Integer getNumberOfFailedDevices() {
        return numberOfFailedDevices;
    }

    public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
        this.numberOfFailedDevices = numberOfFailedDevices;
    }

    public boolean isBroadcastAlgorithmUsed() {
        return broadcastAlgorithmUsed;
    }

    public void setBroadcastAlgorithmUsed(boolean broadcastAlgorithmUsed) {
        this.broadcastAlgorithmUsed = broadcastAlgorithmUsed;
    }

    public String getBroadcastMask() {
        return broadcastMask;
    }

    public void setBroadcastMask(String broadcastMask) {
        this.broadcastMask = broadcastMask;
    }

    public String getBroadcastAlgorithmException() {
        return broadcastAlgorithmException;
    }

    public void setBroadcastAlgorithmException(String broadcastAlgorithmException) {
        this.broadcastAlgorithmException = broadcastAlgorithmException;
    }

    public boolean isIpRangeAlgorithmUsed() {
        return ipRangeAlgorithmUsed;
    }

    public void setIpRangeAlgorithmUsed(boolean ipRangeAlgorithmUsed) {
        this.ipRangeAlgorithmUsed = ipRangeAlgorithmUsed;
    }

    public Collection<IPRange> getIpRanges() {
        // Returns the live collection, so ranges added through it become part of this record.
        return ipRanges;
    }

    public void setIpRanges(Collection<IPRange> ipRanges) {
        // Stores the given collection itself, not a copy, so later changes the caller makes to it
        // show here.
        this.ipRanges = ipRanges;
    }

    public String getIpRangeAlgorithmException() {
        return ipRangeAlgorithmException;
    }

    public void setIpRangeAlgorithmException(String ipRangeAlgorithmException) {
        this.ipRangeAlgorithmException = ipRangeAlgorithmException;
    }

    public boolean isSlpAlgorithmUsed() {
        return slpAlgorithmUsed;
    }

    public void setSlpAlgorithmUsed(boolean slpAlgorithmUsed) {
        this.slpAlgorithmUsed = slpAlgorithmUsed;
    }

    public Integer getSlpRadius() {
        return slpRadius;
    }

    public void setSlpRadius(Integer slpRadius) {
        this.slpRadius = slpRadius;
    }

    public String getSlpAlgorithmException() {
        return slpAlgorithmException;
    }

    public void setSlpAlgorithmException(String slpAlgorithmException) {
        this.slpAlgorithmException = slpAlgorithmException;
    }

    public boolean isLdapAlgorithmUsed() {
        return ldapAlgorithmUsed;
    }

    public void setLdapAlgorithmUsed(boolean ldapAlgorithmUsed) {
        this.ldapAlgorithmUsed = ldapAlgorithmUsed;
    }

    public String getLdapServerName() {
        return ldapServerName;
    }

    public void setLdapServerName(String ldapServerName) {
        this.ldapServerName = ldapServerName;
    }

    public Integer getLdapServerPort() {
        return ldapServerPort;
    }

    public void setLdapServerPort(Integer ldapServerPort) {
        this.ldapServerPort = ldapServerPort;
    }

    public String getLdapServerLogin() {
        return ldapServerLogin;
    }

    public void setLdapServerLogin(String ldapServerLogin) {
        this.ldapServerLogin = ldapServerLogin;
    }

    public Boolean getKerberosRequired() {
        return kerberosRequired;
    }

    public void setKerberosRequired(Boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }

    public String getKerberosRealm() {
        return kerberosRealm;
    }

    public void setKerberosRealm(String kerberosRealm) {
        this.kerberosRealm = kerberosRealm;
    }

    public String getKerberosKdc() {
        return kerberosKdc;
    }

    public void setKerberosKdc(String kerberosKdc) {
        this.kerberosKdc = kerberosKdc;
    }

    public String getKerberosAccountField() {
        return kerberosAccountField;
    }

    public void setKerberosAccountField(String kerberosAccountField) {
        this.kerberosAccountField = kerberosAccountField;
    }

    public String getLdapAlgorithmException() {
        return ldapAlgorithmException;
    }

    public void setLdapAlgorithmException(String ldapAlgorithmException) {
        this.ldapAlgorithmException = ldapAlgorithmException;
    }

    public boolean isCsvAlgorithmUsed() {
        return csvAlgorithmUsed;
    }

    public void setCsvAlgorithmUsed(boolean csvAlgorithmUsed) {
        this.csvAlgorithmUsed = csvAlgorithmUsed;
    }

    public String getCsvFileName() {
        return csvFileName;
    }

    public void setCsvFileName(String csvFileName) {
        this.csvFileName = csvFileName;
    }

    public String getCsvAlgorithmException() {
        return csvAlgorithmException;
    }

    public void setCsvAlgorithmException(String csvAlgorithmException) {
        this.csvAlgorithmException = csvAlgorithmException;
    }
}
