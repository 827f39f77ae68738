/*
 * Carries a device model group's id and name as a plain bean, the item type of
 * loadDeviceModelGroupList in the service; both fields stay null until set.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class DeviceModelGroupDTO
{
    private Long id;
    private String deviceModelGroupName;

    public void setId(Long value)
    {
        this.id = value;
    }
    
    public Long getId()
    {
        return this.id;
    }

    public void setDeviceModelGroupName(String value)
    {
        this.deviceModelGroupName = value;
    }
    
    public String getDeviceModelGroupName()
    {
        return this.deviceModelGroupName;
    }

}
