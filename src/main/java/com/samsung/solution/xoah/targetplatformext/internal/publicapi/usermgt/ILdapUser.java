package com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt;

import java.util.Set;

import net.xoaframework.ext.aa.IUserGroup;

/**
 * Represents LDAP user.
 */
public interface ILdapUser {
	
	/**
	 * Returns LDAP server ID, associated with this user (null if the user does
	 * not represent LDAP user).
	 */
	public Long getLdapServerId();
	
	/**
	 * Returns LDAP group IDs, associated with this user (null if the user does
	 * not represent LDAP user).
	 */
	public Set<Long> getLdapGroupIds();
	
	/**
	 * Returns LDAP groups, associated with this user (null if the user does not
	 * represent LDAP user).
	 */
	public Set<? extends IUserGroup> getLdapGroups();
}
