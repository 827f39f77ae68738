/*
 * Exposes two read-only settings: the managed-domain selection style and the group-role merge
 * mode.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public interface IUserManagementConfigurationService {

    public ManagedDomainSelectStyle getManagedDomainSelectStyle();

    public GroupRoleMergeEnum getGroupRoleMergeType();

}
