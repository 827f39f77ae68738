/*
 * Serializable record tying one user to a device account name and password within one managed
 * domain.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

public class UserDeviceAccount implements Serializable {

    private static final long serialVersionUID = -8466347199516869419L;

    /**
     * Primitive, so it reads 0 until setId is called; the four-argument constructor leaves it
     * unset.
     */
    private long id;

    private Long managedDomainResourceId;

    private String deviceAccount;

    private String devicePassword;

    /**
     * Holds the owning user object itself, so serializing an account also serializes that user,
     * and a non-null user must itself be serializable.
     */
    private User user;

    public UserDeviceAccount() {
        super();
    }

    /**
     * The password is kept exactly as passed, with no transformation in this class.
     */
    public UserDeviceAccount(User user, Long managedDomainResourceId, String deviceAccount, String devicePassword) {
        super();
        this.user = user;
        this.managedDomainResourceId = managedDomainResourceId;
        this.deviceAccount = deviceAccount;
        this.devicePassword = devicePassword;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceAccount() {
        return deviceAccount;
    }

    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
