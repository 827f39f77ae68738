package com.samsung.solution.app.usermgt.central.business.rbta;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Event topics and keys for the group membership events of users.
 */
public interface IUserManagementEventKeys extends IXoaUserDetails.IXoaUserDetailsEventKeys {

	public static final String ADD_TO_GROUP_TOPIC="net/xoaframework/aa/ext/xoauserdetails/ADDED_TO_GROUP";
	public static final String REMOVED_FROM_GROUP_TOPIC="net/xoaframework/aa/ext/xoauserdetails/REMOVED_FROM_GROUP";
	/**
	 * Property, that is used in event data field, containing target group of newly added or removed
	 * user for events {@link #ADD_TO_GROUP_TOPIC} and {@link #REMOVED_FROM_GROUP_TOPIC}.
	 */
	public static final String TARGET_USER_GROUP = "targetUserGroup";

	/**
	 * Typed form of TARGET_USER_GROUP for reading the group from event data.
	 */
	public static final IProperty<IUserGroup> TARGET_USER_GROUP_PROPERTY = new PropertyImpl<IUserGroup>(TARGET_USER_GROUP);
}
