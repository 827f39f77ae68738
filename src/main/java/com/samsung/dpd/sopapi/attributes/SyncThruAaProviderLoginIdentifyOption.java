/*
 * Login identify options; notSupported is an explicit value, unlike null.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SyncThruAaProviderLoginIdentifyOption {
	loginIDPassword,
	loginIDOnly,
	notSupported
}
