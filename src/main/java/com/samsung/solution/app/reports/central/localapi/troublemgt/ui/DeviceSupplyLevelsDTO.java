/*
 * Carries one device's identity details (host name, model name, IP and MAC address, manufacturer)
 * together with its three toner alert levels, as a plain bean with no checks or conversions.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class DeviceSupplyLevelsDTO
{
    /**
     * Every field is an object type and starts null, so any value the caller does not set reads as
     * null.
     */
    private Long id;
    private String deviceHostName;
    private String deviceModelName;
    /**
     * The addresses are kept as plain strings with no format check.
     */
    private String deviceIpAddress;
    private String deviceMacAddress;
    private String deviceManufacturer;

    /**
     * Integer rather than int, so a missing level is null and stays distinct from a level of 0.
     * The three levels are stored independently, and nothing here enforces any order between them.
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

    public void setDeviceModelName(String value)
    {
        this.deviceModelName = value;
    }
    
    public String getDeviceModelName()
    {
        return this.deviceModelName;
    }


    public void setDeviceMacAddress(String value)
    {
        this.deviceMacAddress = value;
    }
    
    public String getDeviceMacAddress()
    {
        return this.deviceMacAddress;
    }

    public void setDeviceManufacturer(String value)
    {
        this.deviceManufacturer = value;
    }
    
    public String getDeviceManufacturer()
    {
        return this.deviceManufacturer;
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
    
    public void setDeviceHostName(String value)
    {
        this.deviceHostName = value;
    }
    
    public String getDeviceHostName()
    {
        return this.deviceHostName;
    }

    public void setDeviceIpAddress(String value)
    {
        this.deviceIpAddress = value;
    }
    
    public String getDeviceIpAddress()
    {
        return this.deviceIpAddress;
    }
}
