package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;

import java.util.List;

/**
 * Plain holder grouping one command's device ids, affected users, per-user device permissions and
 * task details.
 */
public class JacUserPermissionHistory implements IJacUserPermissionHistory {

    /**
     * jacDeviceId and coreDeviceId are separate identifiers for the device and are stored
     * independently; nothing here keeps them consistent.
     */
    private Long                                       jacDeviceId;

    /**
     * The list is stored by reference, not copied, so changes the caller makes afterwards show
     * through getUsers.
     */
    private List<IJacOperationParametersUserIds>       users;

    private String                                     commandType;

    private Long                                       coreDeviceId;

    /**
     * Stored by reference like users; nothing ties its entries to the users list by count or
     * order.
     */
    private List<IJacUserOperationDevicePermissions>   devicePermissions;

    private IJacUserDeviceOperationTaskdetails         taskdetails;

    public JacUserPermissionHistory() {
    }

    /**
     * <p>
     * </p>
     * @return the jacDeviceId
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getJacDeviceId()
     */
    @Override
    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    /**
     * <p>
     * </p>
     * @param jacDeviceId the jacDeviceId to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setJacDeviceId(java.lang.Long)
     */
    @Override
    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }

    /**
     * <p>
     * </p>
     * @return the users
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getUsers()
     */
    @Override
    public List<IJacOperationParametersUserIds> getUsers() {
        return users;
    }

    /**
     * <p>
     * </p>
     * @param users the users to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setUsers(java.util.List)
     */
    @Override
    public void setUsers(List<IJacOperationParametersUserIds> users) {
        this.users = users;
    }

    /**
     * <p>
     * </p>
     * @return the commandType
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getCommandType()
     */
    @Override
    public String getCommandType() {
        return commandType;
    }

    /**
     * <p>
     * </p>
     * @param commandType the commandType to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setCommandType(java.lang.String)
     */
    @Override
    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    /**
     * <p>
     * </p>
     * @return the coreDeviceId
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getCoreDeviceId()
     */
    @Override
    public Long getCoreDeviceId() {
        return coreDeviceId;
    }

    /**
     * <p>
     * </p>
     * @param coreDeviceId the coreDeviceId to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setCoreDeviceId(java.lang.Long)
     */
    @Override
    public void setCoreDeviceId(Long coreDeviceId) {
        this.coreDeviceId = coreDeviceId;
    }

    /**
     * <p>
     * </p>
     * @param devicePermissions the devicePermissions to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setDevicePermissions(java.util.List)
     */
    @Override
    public void setDevicePermissions(List<IJacUserOperationDevicePermissions> devicePermissions) {
        this.devicePermissions = devicePermissions;
    }

    /**
     * <p>
     * </p>
     * @return the devicePermissions
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getDevicePermissions()
     */
    @Override
    public List<IJacUserOperationDevicePermissions> getDevicePermissions() {
        return devicePermissions;
    }

    /**
     * <p>
     * </p>
     * @param taskdetails the taskdetails to set
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#setTaskdetails(com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails)
     */
    @Override
    public void setTaskdetails(IJacUserDeviceOperationTaskdetails taskdetails) {
        this.taskdetails = taskdetails;
    }

    /**
     * <p>
     * </p>
     * @return the taskdetails
     * @see com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory#getTaskdetails()
     */
    @Override
    public IJacUserDeviceOperationTaskdetails getTaskdetails() {
        return taskdetails;
    }

}
