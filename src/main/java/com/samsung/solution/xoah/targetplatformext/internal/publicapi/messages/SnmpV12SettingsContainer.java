/*
 * Holds the read and write community strings used for SNMP versions 1 and 2. Both can be given to
 * the constructor or set later, and an instance made with no arguments leaves them null.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class SnmpV12SettingsContainer {

	private String snmpReadCommunity;
	/**
	 * Kept separate from the read community, so reading from a device and writing to it can use
	 * different strings.
	 */
	private String snmpWriteCommunity;
	
	public SnmpV12SettingsContainer(){
		
	}
	
	public SnmpV12SettingsContainer(String snmpReadCommunity, String snmpWriteCommunity) {
		super();
		this.snmpReadCommunity = snmpReadCommunity;
		this.snmpWriteCommunity = snmpWriteCommunity;
	}
	
	public void setSnmpReadCommunity(String snmpReadCommunity){
		this.snmpReadCommunity = snmpReadCommunity;
	}

	public String getSnmpReadCommunity(){
		return this.snmpReadCommunity;
	}

	public void setSnmpWriteCommunity(String snmpWriteCommunity){
		this.snmpWriteCommunity = snmpWriteCommunity;
	}

	public String getSnmpWriteCommunity(){
		return this.snmpWriteCommunity;
	}

}
