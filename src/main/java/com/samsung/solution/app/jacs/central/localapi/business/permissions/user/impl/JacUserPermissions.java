/*
 * Holds a single permission entry for a user: which permission it is (a JacPermissionsProperties
 * value), its limit and usage count as strings, and the id of the access right it belongs to.
 * Accessors read and write fields with no checks, toString reports every field by reflection, and
 * the static create builds a filled instance.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import org.apache.commons.lang.builder.ToStringBuilder;

public class JacUserPermissions implements IJacUserPermissions{

    /**
     * Record id. create does not set it, so a new instance has a null id until setId is called.
     */
    private Long                     id;

    /**
     * The permission kind as an enum constant, so apart from null only values defined by
     * JacPermissionsProperties can be stored.
     */
    private JacPermissionsProperties name;

    /**
     * Limit and usage count are both strings, so any numeric comparison between them needs parsing
     * by the caller.
     */
    private String                   permissionLimit;

    private String                   usageCount;

    /**
     * Ties the entry to an access right; create sets it from its last argument.
     */
    private Long                     userAccessRightId;

    public JacUserPermissions() {

    }

    /**
     * <p>
     * </p>
     * @return the id
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#getId()
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * <p>
     * </p>
     * @param id the id to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#setId(java.lang.Long)
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * <p>
     * </p>
     * @return the name
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#getName()
     */
    @Override
    public JacPermissionsProperties getName() {
        return name;
    }

    /**
     * <p>
     * </p>
     * @param name the name to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#setName(com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties)
     */
    @Override
    public void setName(JacPermissionsProperties name) {
        this.name = name;
    }

    /**
     * <p>
     * </p>
     * @return the permissionLimit
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#getPermissionLimit()
     */
    @Override
    public String getPermissionLimit() {
        return permissionLimit;
    }

    /**
     * <p>
     * </p>
     * @param permissionLimit the permissionLimit to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#setPermissionLimit(java.lang.String)
     */
    @Override
    public void setPermissionLimit(String permissionLimit) {
        this.permissionLimit = permissionLimit;
    }

    /**
     * <p>
     * </p>
     * @return the usageCount
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#getUsageCount()
     */
    @Override
    public String getUsageCount() {
        return usageCount;
    }

    /**
     * <p>
     * </p>
     * @param usageCount the usageCount to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions#setUsageCount(java.lang.String)
     */
    @Override
    public void setUsageCount(String usageCount) {
        this.usageCount = usageCount;
    }

    @Override
    public Long getUserAccessRightId() {
        return userAccessRightId;
    }

    @Override
    public void setUserAccessRightId(Long userAccessRightId) {
        this.userAccessRightId = userAccessRightId;
    }

    @Override
    public String toString() {
        // Uses commons-lang reflection, so every field appears in the output without listing
        // fields by hand. The default style prints the class name, identity hash and field=value
        // pairs.
        return ToStringBuilder.reflectionToString(this);
    }


    /**
     * Sets name, limit, count and access-right id from the arguments in that order. Any of them
     * may be null, and none is checked.
     */
    public static JacUserPermissions create(
            final JacPermissionsProperties name,
            final String permissionLimit,
            final String usageCount,
            final Long userAccessRightId
            ) {
        final JacUserPermissions userPermission = new JacUserPermissions();
        userPermission.setName(name);
        userPermission.setPermissionLimit(permissionLimit);
        userPermission.setUsageCount(usageCount);
        userPermission.setUserAccessRightId(userAccessRightId);
        return userPermission;
    }

}
