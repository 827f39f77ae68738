/*
 * Two-valued enum with constants Installed and NotInstalled and no other state.
 */
package com.samsung.dpd.sopapi.attributes;

public enum DeviceTypeInstalled {
	Installed,
	NotInstalled
}
