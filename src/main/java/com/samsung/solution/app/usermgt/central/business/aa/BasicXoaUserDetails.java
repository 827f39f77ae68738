package com.samsung.solution.app.usermgt.central.business.aa;

import java.util.Calendar;
import java.util.Collection;
import java.util.Set;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * The Class BasicXoaUserDetails.
 */
public class BasicXoaUserDetails extends User implements IXoaUserDetails {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The internal user id. */
    private final Long internalUserId;

    /**
     * May be null; it is stored as given.
     */
    private Long managedDomainResourceId;

    /**
     * Instantiates a new basic xoa user details.
     * 
     * @param username the username
     * @param password the password
     * @param enabled the enabled
     * @param accountNonExpired the account is non expired
     * @param credentialsNonExpired the credentials is non expired
     * @param accountNonLocked the account is non locked
     * @param authorities the authorities
     * @param internalUserId the internal user id
     * @throws IllegalArgumentException the expired enabled password locked credentials exception
     */
    public BasicXoaUserDetails(final String username, final String password, final boolean enabled,
            final boolean accountNonExpired, final boolean credentialsNonExpired, final boolean accountNonLocked,
            final Collection<? extends GrantedAuthority> authorities, final Long internalUserId,
            Long managedDomainResourceId) throws IllegalArgumentException {
        // The parent constructor rejects invalid arguments such as a null username or password.
        super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
        this.internalUserId = internalUserId;
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public String getResourceClassName() {
        // No resource class name is given for this user type.
        return null;
    }

    @Override
    public Long getResourceId() {
        // The resource id is the internal user id given at construction.
        return internalUserId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getUserResourceId()
     */
    @Override
    public Long getUserResourceId() {
        // Always throws; callers must use getResourceId for the internal user id.
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // These property and event accessors return null rather than data.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getAccountId()
     */
    @Override
    public String getAccountId() {
        // The account id is the username.
        return getUsername();
    }

    @Override
    public Object getProperty(String key) {
        return null;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.core.userdetails.User#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object rhs) {
        // Users equal only when the parent fields and the internal user ids both match; a null
        // internalUserId throws here.
        return rhs instanceof BasicXoaUserDetails && super.equals(rhs)
                && this.internalUserId.equals(((BasicXoaUserDetails) rhs).getResourceId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.security.core.userdetails.User#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the parent hash, which stays consistent with equals because equal objects also
        // satisfy the parent equals.
        return super.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getAddress()
     */
    @Override
    public String getAddress() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getCompany()
     */
    @Override
    public String getCompany() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getCreatedDate()
     */
    @Override
    public Calendar getCreatedDate() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getDepartment()
     */
    @Override
    public String getDepartment() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getDescription()
     */
    @Override
    public String getDescription() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getEmail()
     */
    @Override
    public String getEmail() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getGroup()
     */
    @Override
    public IUserGroup getGroup() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getLastLoginDate()
     */
    @Override
    public Calendar getLastLoginDate() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getLastUpdateDate()
     */
    @Override
    public Calendar getLastUpdateDate() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getName()
     */
    @Override
    public String getName() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getPhone()
     */
    @Override
    public String getPhone() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getPosition()
     */
    @Override
    public String getPosition() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.xoaframework.ext.aa.IXoaUserDetails#getRoles()
     */
    @Override
    public Set<IRole> getRoles() {
        return null;
    }

}
