/*
 * Two constants whose name() values are "MD5" and "SHA".
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP authentication protocol
 */
public enum SnmpAuthProtocol {
	MD5,
	SHA	
}
