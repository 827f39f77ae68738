/*
 * Service authentication modes; valueOf needs each constant's exact mixed-case spelling.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SvcAuthenticationMode {
	none,
	local,
	network,
	deviceAuth,
	applicationAuth,
	custom
}
