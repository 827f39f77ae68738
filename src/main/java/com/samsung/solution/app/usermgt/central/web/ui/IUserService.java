package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.model.ListWithTotalWithWarning;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;
import com.samsung.solution.app.usermgt.central.web.ui.columns.ColumnModel;
import com.samsung.solution.app.usermgt.central.web.ui.dto.CommonUserDetaislDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapServerInfoDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapUserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ManagedDomainAssignmentDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.WarningDto;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

/**
 * User, role, group and LDAP operations used by the web UI.
 */
public interface IUserService {
    public void addUser(UserData userData, boolean forceSave);

    /**
     * 导入用户信息并且检验用户信息
     */
    Collection<UserService.ImportError> addUsersBatch(List<UserData> userDatas, boolean updateExisting);

    /**
     * Add LDAP users into the system
     */
    public Collection<UserService.ImportError> addLdapUsersBatch(List<UserData> users, LdapUserListSettingsDto settings, boolean updateExisting//
    );

    /**
     * Ids are taken as Number because the UI may send them as any numeric type.
     */
    public void deleteUsers(List<Number> userIds);

    public void updateUser(long userId, UserData data);

    /**
     * 为多个用户更新角色
     */
    public void updateUsersRoles(List<Number> userIds, List<Number> roleIds);

    public void updateCurrentUserPassword(String oldPassword, String newPassword);

    /**
     * The user id is a boxed Long, so callers may pass null.
     */
    public CommonUserDetaislDto getUserWithPermissionCounts(Long userId);

    /**
     * Returns one page of users as maps of column name to value, together with the list
     * information.
     */
    public ListInfo<Map<String, Object>> getUserList(UserListSettingsDto settings) throws AbstractBaseException;

    public UserDto getUser(long userId);

    /**
     * Returns every id matching the list settings, so that a whole selection can be acted on
     * without paging.
     */
    public List<Long> getUserIds(UserListSettingsDto settings);

    public ListInfo<RoleInfo> getRoleList(ListSettingsDto settings);

    public List<Long> getRoleIds(ListSettingsDto settings);

    /**
     * get all Permission List
     */
    public ListInfo<PermissionDto> getPermissionList();

    /**
     * get all perssion Tree List
     */
    public Collection<Map<String, Object>> getPermissionTree();

    /**
     * get one Role by <code>id</code>
     */
    public RoleData getRole(long id);

    /**
     * add a new Role
     */
    public void addRole(RoleData roleData);

    /**
     * delete one or more roles
     */
    MessageCodeException deleteRoles(List<Number> ids);

    /**
     * update one Role
     */
    public void updateRole(long id, RoleData roleData);

    /**
     * Get LDAP Server list
     */
    public List<LdapServerInfoDto> getLdapServerList();

    /**
     * Get LDAP user list
     */
    public ListWithTotalWithWarning<UserDto, WarningDto> getLdapUserList(final LdapUserListSettingsDto settings);

    /**
     * The LDAP groups the user belongs to on the server of the settings
     */
    public List<SimpleGroup> getLdapUserGroups(UserData userData, LdapUserListSettingsDto settings);

    public void addUserGroup(UserGroupData groupData);

    public void updateUserGroup(UserGroupData groupData);

    public void deleteUserGroup(long groupId);

    public List<UserGroupNodeInfo> getGroups(long parentId);

    public List<UserGroupNodeInfo> getRootGroups(final long managedDomainId);

    public List<UserGroupNodeInfo> getLdapRootGroups(long managedDomainId);

    /**
     * The groups, root groups and LDAP root groups of several managed domains at once.
     */
    public List<UserGroupNodeInfo> getCrossMdGroups(long parentId, List<Number> mdIdList) throws AbstractBaseException;

    public List<UserGroupNodeInfo> getCrossMdRootGroup(List<Number> mdIdList) throws AbstractBaseException;

    public List<UserGroupNodeInfo> getCrossMdLdapRootGroups(List<Number> mdIdList) throws AbstractBaseException;

    /**
     * One page of the users of several managed domains, as getUserList.
     */
    public ListInfo<Map<String, Object>> getCrossMdUserList(UserListSettingsDto settings) throws AbstractBaseException;

    public ColumnModel getColumns();

    public void moveUsersToGroup(long groupId, List<Number> userIds);

    /**
     * Moves the group with groupId under the group with dstId.
     */
    void moveGroup(long dstId, long groupId);

    public List<RoleInfo> getGroupRoles(long groupId);

    List<RoleInfo> getRoleInfo(List<Number> roleIds);

    /**
     * Schedules a task that runs the LDAP user search for the managed domain mdId, starting at
     * startTime and recurring at the RecurringIntervalEnum named by scheduleType.
     */
    void addLdapUsersSearchSchedule(long serverId, LdapUserListSettingsDto settings, long mdId, String taskName, Date startTime, String scheduleType)
            throws TaskManagerException;
    
    public UserSecurityRules getUserSecurityRules();
    
    /**
     * The user id is a boxed Long, so callers may pass null.
     */
    ManagedDomainAssignmentDto getAssginedManagedDomain(Long userId) throws AbstractBaseException;
    
    public String getDefaultTaskName(Long mdId);
    
    /**
     * Gives a task name for the managed domain in place of taskName.
     */
    public String getAlternativeTaskName(Long mdId, String taskName);
}
