/*
 * Carries one device model group's id and name with the same three toner alert levels that
 * DeviceSupplyLevelsDTO holds for a single device.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class GroupSupplyLevelsDTO
{
    private Long id;
    private String deviceModelGroupName;
    /**
     * Nullable Integers: an unset level reads as null, not 0, and nothing here checks the range or
     * the relative order of the three levels.
     */
    private Integer noTonerLevel;
    private Integer lowTonerLevel;
    private Integer lowTonerEarlyLevel;

    public void setId(Long value)
    {
        this.id = value;
    }
    
    public Long getId()
    {
        return this.id;
    }

    public void setNoTonerLevel(Integer value)
    {
        this.noTonerLevel = value;
    }
    
    public Integer getNoTonerLevel()
    {
        return this.noTonerLevel;
    }
    
    public void setLowTonerLevel(Integer value)
    {
        this.lowTonerLevel = value;
    }
    
    public Integer getLowTonerLevel()
    {
        return this.lowTonerLevel;
    }

    public void setLowTonerEarlyLevel(Integer value)
    {
        this.lowTonerEarlyLevel = value;
    }
    
    public Integer getLowTonerEarlyLevel()
    {
        return this.lowTonerEarlyLevel;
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
