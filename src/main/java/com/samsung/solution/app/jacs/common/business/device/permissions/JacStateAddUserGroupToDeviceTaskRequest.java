/*
 * Plain holder for a task request that deals with user groups on devices. It carries a target
 * device list, a task id, a remote connection setting, a map of grouped users, permission
 * parameters and a group XML string. Each setter stores the reference it is given without copying
 * or checking it, and each field stays null until its setter runs.
 */
package com.samsung.solution.app.jacs.common.business.device.permissions;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;

import java.util.List;
import java.util.Map;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacStateAddUserGroupToDeviceTaskRequest {

    private List<DeviceDTO> devices;

    private Long taskId;

    private IXoaSiteConnectionSetting remoteConnectionSetting;
    
    /**
     * Each Long key maps to a list of users. The caller's map is kept as given, so later changes
     * the caller makes to it show through here.
     */
    private Map<Long, List<UserDTO>> userGroupMap;

    /**
     * The keys are the permission enum, so only its six counter entries can be named here.
     */
    private Map<JacPermissionsProperties, String> parameters;

    /**
     * Stored as one ready-made string; nothing in this class parses or checks it.
     */
    private String xmlGroups;
    
    public Map<Long, List<UserDTO>> getUserGroupMap() {
        return userGroupMap;
    }

    public void setUserGroupMap(Map<Long, List<UserDTO>> userGroupMap) {
        this.userGroupMap = userGroupMap;
    }

    public String getXmlGroups() {
        return xmlGroups;
    }

    public void setXmlGroups(String xmlGroups) {
        this.xmlGroups = xmlGroups;
    }

    public Map<JacPermissionsProperties, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<JacPermissionsProperties, String> parameters) {
        this.parameters = parameters;
    }

    public List<DeviceDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceDTO> devices) {
        this.devices = devices;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
        return remoteConnectionSetting;
    }

    public void setRemoteConnectionSetting(IXoaSiteConnectionSetting remoteConnectionSetting) {
        this.remoteConnectionSetting = remoteConnectionSetting;
    }

    
    
}
