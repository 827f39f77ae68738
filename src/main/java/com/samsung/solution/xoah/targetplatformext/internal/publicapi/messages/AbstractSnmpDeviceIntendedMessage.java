/*
 * Holds, for a message aimed at a network device, the HTTP credentials, one settings container for
 * each SNMP version and a collection of connection settings. Each value is read and written
 * through a plain getter/setter pair. Setters store the reference they are given without copying
 * or checking it, so every field stays null until set.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;

public abstract class AbstractSnmpDeviceIntendedMessage extends AbstractNetworkDeviceIntendedMessage {
	
	private HttpSettingsContainer httpSettingsContainer;
	/**
	 * Versions 1 and 2 share the community-based SnmpV12SettingsContainer type but are kept in
	 * separate fields, so setting one leaves the other untouched.
	 */
	private SnmpV12SettingsContainer snmpV1SettingsContainer;
	private SnmpV12SettingsContainer snmpV2SettingsContainer;
	private SnmpV3SettingsContainer snmpV3SettingsContainer;
	/**
	 * Stored by reference, and getConnectionSettings returns this same collection, so a caller
	 * that modifies it also changes what the message carries.
	 */
	private Collection<IConnectionSetting> connectionSettings;
	
	
	public HttpSettingsContainer getHttpSettingsContainer() {
		return httpSettingsContainer;
	}

	public void setHttpSettingsContainer(HttpSettingsContainer httpSettingsContainer) {
		this.httpSettingsContainer = httpSettingsContainer;
	}
	
	public SnmpV12SettingsContainer getSnmpV1SettingsContainer() {
		return snmpV1SettingsContainer;
	}

	public void setSnmpV1SettingsContainer(SnmpV12SettingsContainer snmpV1MainSettingsContainer) {
		this.snmpV1SettingsContainer = snmpV1MainSettingsContainer;
	}

	public SnmpV12SettingsContainer getSnmpV2SettingsContainer() {
		return snmpV2SettingsContainer;
	}
	
	public void setSnmpV2SettingsContainer(SnmpV12SettingsContainer snmpV2MainSettingsContainer) {
		this.snmpV2SettingsContainer = snmpV2MainSettingsContainer;
	}
	
	public SnmpV3SettingsContainer getSnmpV3SettingsContainer() {
		return snmpV3SettingsContainer;
	}
	
	public void setSnmpV3SettingsContainer(SnmpV3SettingsContainer snmpV3MainSettingsContainer) {
		this.snmpV3SettingsContainer = snmpV3MainSettingsContainer;
	}
	
	public Collection<IConnectionSetting> getConnectionSettings() {
		return connectionSettings;
	}
	
	public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
		this.connectionSettings = connectionSettings;
	}
	
	
		
}
