/*
 * Fixed TCP/IP assignment methods; declaration order sets each ordinal.
 */
package com.samsung.dpd.sopapi.attributes;

public enum TcpipAssignMethod {
	MANUAL,
	BOOTP,
	RARP,
	DHCP,
	AUTO_IP
}
