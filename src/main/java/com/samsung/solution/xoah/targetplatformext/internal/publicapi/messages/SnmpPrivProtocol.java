/*
 * Five constants: DES, DES3 and AES with 128-, 192- or 256-bit keys.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * SNMP privacy protocols
 */
public enum SnmpPrivProtocol {
	DES,
	DES3, 
	AES128, 
	AES192,
	AES256
}
