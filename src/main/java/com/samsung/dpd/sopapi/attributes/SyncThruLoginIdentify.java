/*
 * Three upper-case login identify constants, a separate type from the camelCase options.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SyncThruLoginIdentify {
	LOGIN_ID_PASSWORD,
	LOGIN_ID_ONLY,
	NOT_SUPPORTED
}
