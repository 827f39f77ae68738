/*
 * Flattens a DiscoveryResult model into a plain bean for the discovery results view. The model
 * constructor copies the device fields and turns the status enum into its string form. It also
 * turns each discovery algorithm's service id into a short name. The no-argument constructor and
 * setters let the same bean be filled field by field.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;

import net.xoaframework.devicemanagement.types.DeviceTypeEnum;

public class UIDiscoveryResult {
    /**
     * The id comes from the model's resource id, and discoveryTaskId is not set here, so it stays
     * null until setDiscoveryTaskId is called.
     */
    public UIDiscoveryResult(DiscoveryResult foundDevice) {
        this.id = foundDevice.getResourceId();
        this.deviceHostName = foundDevice.getDeviceHostName();
        this.deviceModelName = foundDevice.getDeviceModelName();
        this.deviceSerialNumber = foundDevice.getDeviceSerialNumber();
        // Without this check a result with no status would throw on toString. It keeps status null
        // instead.
        if (foundDevice.getStatus() != null) {
            this.status = foundDevice.getStatus().toString();
        }
        this.deviceDiscoveredTime = foundDevice.getDeviceDiscoveredTime();
        this.ipAddress = foundDevice.getIpAddress();
        this.type = foundDevice.getType();
        this.deviceMacAddress = foundDevice.getDeviceMacAddress();
        this.description = foundDevice.getDescription();
        // A HashSet is always created, so the getter returns an empty collection, not null, when
        // the model has no algorithm infos.
        this.discoveryAlgorithmInfos = new HashSet<String>();
        if (foundDevice.getDiscoveryAlgorithmInfos()!= null) {
            for (DiscoveryResult.DiscoveryAlgorithmInfo discoveryAlgorithmInfo : foundDevice.getDiscoveryAlgorithmInfos()) {
                // Splits on a literal dot, since split takes a regular expression and a bare "."
                // would match every character.
                String[] tokens = discoveryAlgorithmInfo.getDiscoverySpiServiceId().split("\\.");
                // Keeps only the last dotted segment: for an id "x.y.z" the tokens are [x, y, z],
                // length 3 gives index 2, and "z" is stored. An id with no dot is kept whole.
                String algorithmId = tokens[tokens.length > 0 ? tokens.length - 1 : 0];
                // Two algorithms whose ids end in the same segment produce a single entry, because
                // the target is a set.
                this.discoveryAlgorithmInfos.add(algorithmId);
            }
        }
    }

	public UIDiscoveryResult() {
	}

	private Long id;
    private Long discoveryTaskId;
    private String deviceHostName;
    private String deviceModelName;
    private String deviceSerialNumber;
    private String status;
    private String deviceMacAddress;
    private Calendar deviceDiscoveredTime;
    private DeviceTypeEnum type;
    private String ipAddress;
    private String description;
    private Collection<String> discoveryAlgorithmInfos;

	public String getDeviceHostName()
	{
		return deviceHostName;
	}
	
	public void setDeviceHostName(String deviceName) {
		this.deviceHostName = deviceName;
	}
	
	public String getDeviceModelName()
	{
		return deviceModelName;
	}
	
	public void setDeviceModelName(String deviceModelName)
	{
		this.deviceModelName = deviceModelName;
	}
	
	public String getDeviceSerialNumber()
	{
		return deviceSerialNumber;
	}
	
	public void setDeviceSerialNumber(String deviceSerialNumber)
	{
		this.deviceSerialNumber = deviceSerialNumber;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDiscoveryTaskId() {
		return discoveryTaskId;
	}

	public void setDiscoveryTaskId(Long discoveryTaskId) {
		this.discoveryTaskId = discoveryTaskId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Calendar getDeviceDiscoveredTime() {
		return deviceDiscoveredTime;
	}

	public void setDeviceDiscoveredTime(Calendar discoveredTime)
	{
		this.deviceDiscoveredTime = discoveredTime;
	}

	public String getDeviceMacAddress() {
		return deviceMacAddress;
	}

	public void setDeviceMacAddress(String deviceMacAddress) {
		this.deviceMacAddress = deviceMacAddress;
	}

	public DeviceTypeEnum getType() {
		return type;
	}

	public void setType(DeviceTypeEnum type) {
		this.type = type;
	}
	
	public String getIpAddress()
	{
		return ipAddress;
	}
	
	public void setIpAddress(String ipaddress)
	{
		this.ipAddress = ipaddress;
	}

    public Collection<String> getDiscoveryAlgorithmInfos() {
        return discoveryAlgorithmInfos;
    }

    /**
     * Replaces the set built by the constructor with the given collection as passed. Passing null
     * makes getDiscoveryAlgorithmInfos return null.
     */
    public void setDiscoveryAlgorithmInfos(Collection<String> discoverySpiServiceIds) {
        this.discoveryAlgorithmInfos = discoverySpiServiceIds;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
}
