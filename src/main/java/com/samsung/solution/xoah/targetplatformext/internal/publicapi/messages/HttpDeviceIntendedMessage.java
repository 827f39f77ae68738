package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Base of the commands sent to a device over HTTP; carries the HTTP credentials of the device.
 */
public abstract class HttpDeviceIntendedMessage extends AbstractNetworkDeviceIntendedMessage {

	private static final long serialVersionUID = -1270135780545062318L;

	/**
	 * Serialized along with the message, so the container must be Serializable when Java
	 * serialization is used.
	 */
	private HttpSettingsContainer httpSettingsContainer;

	public HttpSettingsContainer getHttpSettingsContainer() {
		return httpSettingsContainer;
	}

	public void setHttpSettingsContainer(HttpSettingsContainer httpSettingsContainer) {
		this.httpSettingsContainer = httpSettingsContainer;
	}
}
