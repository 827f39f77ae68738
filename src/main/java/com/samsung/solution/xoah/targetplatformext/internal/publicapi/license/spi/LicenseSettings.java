/*
 * A mutable serializable bean behind ILicenseSettings. It holds the connection parameters for the
 * license server plus customer contact and registration fields, all filled through setters.
 * isValid looks only at url and timeout, so settings with every contact and registration field
 * empty still count as valid. systemHwrId is transient, so Java serialization drops it and a
 * deserialized copy holds null until it is set again. toString prints only the id and the
 * connection fields.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi;

import java.io.Serializable;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;

/**
 * System license settings: how to reach the license server (URL, SSL, timeout), the contact
 * details of the customer and the registration data sent with a license registration. One row is
 * stored for the whole system.
 */
public class LicenseSettings implements ILicenseSettings, Serializable {

    private static final long serialVersionUID = 2290218545478163155L;

    private Long id;

    private String url;

    /**
     * Defaults to false on a new instance.
     */
    private boolean ssl;

    /**
     * Defaults to 0, which makes isValid return false until a positive value is set.
     */
    private int timeout;

    private int days;

    private String companyName;

    private String deptName;

    private String address;

    private String phone;

    private String email;

    private String remark;

    private String countryName;

    private String firstName;

    private String lastName;

    private String dealerName;

    /**
     * An Integer, so it can be null for "not given", unlike timeout and days, which default to 0.
     */
    private Integer numberOfDevices;

    /**
     * Hardware id of this system; added to the registration sent by mail, not stored.
     */
    private transient String systemHwrId;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public Integer getNumberOfDevices() {
        return numberOfDevices;
    }

    public void setNumberOfDevices(Integer numberOfDevices) {
        this.numberOfDevices = numberOfDevices;
    }

    /**
     * Because the field is transient, this returns null after a round trip through serialization.
     */
    public String getSystemHwrId() {
        return systemHwrId;
    }

    public void setSystemHwrId(String systemHwrId) {
        this.systemHwrId = systemHwrId;
    }

    /**
     * The settings can be used to reach the license server when a server URL is given and the
     * timeout is positive.
     */
    @Override
    public boolean isValid() {
        // The null check comes first so trim() is never called on null. For example, url "  " with
        // timeout 30 gives false because the trimmed length is 0, url "server" with timeout 0
        // gives false, and url "server" with timeout 30 gives true.
        return url != null && url.trim().length() > 0 && timeout > 0;
    }

    @Override
    public String toString() {
        // Leaves out the contact, registration and hardware id fields, so none of them appear in
        // log output built from this string.
        return "LicenseSettings [id=" + id + ", url=" + url + ", ssl=" + ssl + ", timeout=" + timeout + ", days="
                + days + "]";
    }
}
