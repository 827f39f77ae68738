package com.samsung.solution.app.jacs.common.business.device.jacrecords;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Task request contains:
 * 		- {@link #taskId}
 * 		- {@link #device} 
 * 
 *
 */
public class JacRecordsTaskRequest{
	
	/**
	 * The device the records task runs against; nothing here checks it for null.
	 */
	private DeviceDTO device;
	/**
	 * Boxed, so it stays null until a caller sets it; nothing here fills it in.
	 */
	private Long taskId;
	/**
	 * Null when not working on a site; kept apart from any setting the device itself carries.
	 */
	private IXoaSiteConnectionSetting remoteConnectionSetting;
	/**
	 * A primitive, so it reads 0 until a caller sets it.
	 */
	private long lastJobIndex;
	
	/**
	 * Get last job index
	 * */
    public long getLastJobIndex() {
        return lastJobIndex;
    }

    /**
     * Set last job index
     * */
    public void setLastJobIndex(long lastJobIndex) {
        this.lastJobIndex = lastJobIndex;
    }

    /**
     * @return the device
     */
	public DeviceDTO getDevice() {
		return device;
	}


	/**
	 * @param device the device to set
	 */
	public void setDevice(DeviceDTO device) {
		this.device = device;
	}


	/**
	 * May return null, because the field is a boxed Long that nothing assigns by default.
	 */
	public Long getTaskId() {
		return taskId;
	}


	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
	
	/**
	 * @return holds site connection setup parameter when working on the site
	 *         (not cloud) if not site there will be null
	 */
	public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
		return remoteConnectionSetting;
	}

	public void setRemoteConnectionSetting(
			IXoaSiteConnectionSetting remoteConnectionSetting) {
		this.remoteConnectionSetting = remoteConnectionSetting;
	}

	/**
	 * Builds the text by reflection, so every field shows up, any new ones included.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
