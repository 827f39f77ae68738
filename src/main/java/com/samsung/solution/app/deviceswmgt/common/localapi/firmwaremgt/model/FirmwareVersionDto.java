/*
 * Describes one firmware version entry for a device, made of a version name, a release date, a
 * device id and a resource id.
 */
package com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class FirmwareVersionDto {
    
    /**
     * Typed property key named hrSWInstalledTable whose value is a list of these entries; the raw
     * cast lets the untyped PropertyImpl stand as an IProperty<List<FirmwareVersionDto>>.
     */
    public static final IProperty<List<FirmwareVersionDto>> hrSWInstalledTableProperty = (IProperty) new PropertyImpl("hrSWInstalledTable");

    private Long resourceId;
    private Long deviceId;
    
    private String fwVersionName;
    private Calendar fwVersionReleaseDate;
    
    /**
     * Builds an entry for the given device from an existing one: it takes the name and release
     * date from dto, sets deviceId from the argument and leaves resourceId null; a null dto throws
     * NullPointerException.
     */
    public FirmwareVersionDto(Long deviceId, FirmwareVersionDto dto) {
        this.deviceId = deviceId;
        this.fwVersionName = dto.getFwVersionName();
        this.fwVersionReleaseDate = dto.getFwVersionReleaseDate();
    }
    
    /**
     * The no-argument form leaves every field null, for callers that fill the entry through the
     * setters.
     */
    public FirmwareVersionDto() {
    }

    public String getFwVersionName() {
        return fwVersionName;
    }

    public void setFwVersionName(String fwVersionName) {
        this.fwVersionName = fwVersionName;
    }

    public Calendar getFwVersionReleaseDate() {
        return fwVersionReleaseDate;
    }

    public void setFwVersionReleaseDate(Calendar fwVersionReleaseDate) {
        this.fwVersionReleaseDate = fwVersionReleaseDate;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
    
    public Long getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
