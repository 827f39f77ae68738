package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Base of the commands meant for one network device. The site queues the commands per device IP
 * address, so that one device gets one command at a time.
 */
public abstract class AbstractNetworkDeviceIntendedMessage extends AbstractMessage {

	private static final long serialVersionUID = 2306364339290377766L;

	private String deviceIpAddress;

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	@Override
	public String toString() {
		// Adds the device address to the id, so a log line shows which device queue the command
		// belongs to.
		return getClass().getSimpleName() + " [id=" + getId() + ", deviceIpAddress=" + deviceIpAddress + "]";
	}
}
