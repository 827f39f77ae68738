package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;

/**
 * Schedule history entry extended with device and property counts taken from a callback parameter.
 */
public class ConfigurationScheduleHistoryItem extends ScheduleHistoryItem {
	
	private int numberOfDevices = 0;
	private int numberOfProperties = 0;
	
	/**
	 * Constructor 
	 * @param copyHistoryItem History item to copy
	 * @param callbackParam used for populating some parameters of this object
	 */
	public ConfigurationScheduleHistoryItem(ScheduleHistoryItem copyHistoryItem, IDeviceServiceTypeCallBackParam callbackParam) {
		super(copyHistoryItem);
		
		// A null callback or a null collection leaves the matching count at zero.
		if (callbackParam != null) {
			Collection<Long> deviceResourceIds = callbackParam.getDeviceResourceIds();
			if (deviceResourceIds != null)
				this.numberOfDevices = deviceResourceIds.size();
			
			Collection<IProperty<?>> properties = callbackParam.getProperties();
			if (properties != null){
			this.numberOfProperties = properties.size();
			}
		}
	}
	
	/**
	 * @return the numberOfDevices
	 */
	public int getNumberOfDevices() {
		return numberOfDevices;
	}

	/**
	 * @param numberOfDevices the numberOfDevices to set
	 */
	public void setNumberOfDevices(int numberOfDevices) {
		this.numberOfDevices = numberOfDevices;
	}

	/**
	 * @return the numberOfProperties
	 */
	public int getNumberOfProperties() {
		return numberOfProperties;
	}

	/**
	 * @param numberOfProperties the numberOfProperties to set
	 */
	public void setNumberOfProperties(int numberOfProperties) {
		this.numberOfProperties = numberOfProperties;
	}
}
