package com.samsung.solution.app.devicemgt.common.business.configuration;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Plain carrier for one configuration request; every field may be null when the no-argument
 * constructor is used.
 */
public class DeviceConfigurationRequest {
	/**
	 * The service id of the remote configuration SPI service.
	 */
	private String remoteConfigurationSpiServiceId;


	/**
	 * The provider id of the remote configuration SPI service.
	 */
	private String remoteConfigurationSpiServiceProviderId;

	/**
	 * Connection settings of the request.
	 */
	private Collection<IConnectionSetting> allConnectionSettings;

	/**
	 * The properties of the request.
	 */
	private Collection<IProperty<?>> properties;

	/**
	 * @param remoteConfigurationSpiServiceId
	 * @param remoteConfigurationSpiServiceProviderId
	 * @param allConnectionSettings
	 * @param properties
	 */
	public DeviceConfigurationRequest(final String remoteConfigurationSpiServiceId, final String remoteConfigurationSpiServiceProviderId, final Collection<IConnectionSetting> allConnectionSettings, final Collection<IProperty<?>> properties) {
		super();
		this.remoteConfigurationSpiServiceId = remoteConfigurationSpiServiceId;
		this.remoteConfigurationSpiServiceProviderId = remoteConfigurationSpiServiceProviderId;
		// The collection is kept as given, so later changes by the caller show up here.
		this.allConnectionSettings = allConnectionSettings;
		this.properties = properties;
	}

	/**
	 * Constructor.
	 */
	public DeviceConfigurationRequest() {
	}

	/**
	 * @return the remoteConfigurationSpiServiceId
	 */
	public String getRemoteConfigurationSpiServiceId() {
		// Null until set when built with the no-argument constructor.
		return this.remoteConfigurationSpiServiceId;
	}

	/**
	 * @return the remoteConfigurationSpiServiceProviderId
	 */
	public String getRemoteConfigurationSpiServiceProviderId() {
		return this.remoteConfigurationSpiServiceProviderId;
	}

	/**
	 * @return the allConnectionSettings
	 */
	public Collection<IConnectionSetting> getAllConnectionSettings() {
		return this.allConnectionSettings;
	}

	/**
	 * @param remoteConfigurationSpiServiceId
	 *            the remoteConfigurationSpiServiceId to set
	 */
	public void setRemoteConfigurationSpiServiceId(final String remoteConfigurationSpiServiceId) {
		this.remoteConfigurationSpiServiceId = remoteConfigurationSpiServiceId;
	}

	/**
	 * @param remoteConfigurationSpiServiceProviderId
	 *            the remoteConfigurationSpiServiceProviderId to set
	 */
	public void setRemoteConfigurationSpiServiceProviderId(final String remoteConfigurationSpiServiceProviderId) {
		this.remoteConfigurationSpiServiceProviderId = remoteConfigurationSpiServiceProviderId;
	}

	/**
	 * @param allConnectionSettings
	 *            the allConnectionSettings to set
	 */
	public void setAllConnectionSettings(final Collection<IConnectionSetting> allConnectionSettings) {
		this.allConnectionSettings = allConnectionSettings;
	}

	/**
	 * @return the properties
	 */
	public Collection<IProperty<?>> getProperties() {
		return this.properties;
	}

	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setPropertyIds(final Collection<IProperty<?>> properties) {
		// Both setPropertyIds and setProperties write the same field; the last call made wins.
		this.properties = properties;
	}

	/**
	 * Same effect as setPropertyIds; either may be used to replace the properties.
	 */
	public void setProperties(Collection<IProperty<?>> properties) {
		this.properties = properties;
	}
}
