/*
 * Distinguishes whether a server address is a numeric IP address or a host name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

public enum IPType {
	IP_ADDRESS, HOST_NAME;
}
