package com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;

/**
 * User and group operations on the embedded user store. Ids use boxed Long in some methods and
 * primitive long in others, so a null id can only be passed to the boxed forms.
 */
public interface IPublicUserManagementService {
	public IUserGroup getGroup(Long groupId);

	public IXoaUserDetails getUser(Long userId);

	/**
	 * Creates a new user group with the specified name, under the specified
	 * parent group. The group gets the roles with the ids in roleIds, or
	 * inherits its parent's roles when roleIds is null.
	 * 
	 * @return ID of the newly created group.
	 */
	public Long createGroup(String groupName, String description,
			Long parentGroupId, List<Number> roleIds);

	/**
	 * The id is a primitive long, so a null id fails at unboxing in the caller before this method
	 * runs.
	 */
	void deleteGroup(long groupId);

	void moveGroup(long parentGroupId, long groupId);

	void moveUsersToGroup(long groupId, List<Number> usersToMove);

	public List<? extends IUserGroup> listLocalGroups(Long groupId);
	
	/**
     * Creates new user within Embedded user management service
     */
	IXoaUserDetails createLocalUser(Long managedDomainId, String username, String password);

	/**
     * Creates new user within Embedded user management service
     */
	IXoaUserDetails createLocalUser(Long managedDomainId, String username,
			String password, boolean noPasswordCheck);
	
	/**
     * Creates new <b>ICustomUser</b> object. If groupId is not null, then user
     * will be created in group with resourceId = groupId. If groupId is null,
     * then user will be created in current user's group or in top group if
     * current user has UNDEFINED user group.
     */
    public IXoaUserDetails createCustomUser(Long groupId);
    
	/**
	 * Updates user's custom properties
	 */
  void updateUser(long userId, Collection<IPropertiesExtension> customProperties);
    /**
     * Unlike updateUser, this applies a UserInfoData value rather than custom property extensions.
     */
    void updateUserInfo(long userId, UserInfoData data);


	/**
	 * Updates user's password. Requires local user password to be enabled in
	 * user management settings.
	 */
	void updateLocalUserPassword(long userId, String newPassword);

	/**
	 * Updates user's password. Requires local user password to be enabled in
	 * user management settings.
	 */
	void updateLocalUserPassword(long userId, String newPassword,
			boolean noPasswordCheck);
	
	/**
	 * Activates the user with the given id.
	 */
	void activateUser(long userId);

	/**
	 * Returns list of the local users in specified group, if not given then
	 * users from all the groups are returned.
	 */
	List<? extends IXoaUserDetails> listLocalUsers(Long groupResourceId);

	/**
	 * Deletes users from system. Only users that can be deleted will be deleted
	 * which includes only users which are created by import or by LDap and do
	 * not have pending rights to be removed.
	 * 
	 */
	void deleteUsers(Collection<Number> userIds);
}
