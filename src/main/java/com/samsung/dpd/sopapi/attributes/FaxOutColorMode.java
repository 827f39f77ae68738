package com.samsung.dpd.sopapi.attributes;

//FAX Settings - Color Selection values: MONO
//COLOR
//NOT_SUPPORTED
//AUTO
public enum FaxOutColorMode {
	/**
	 * AUTO lets the device pick mono or color.
	 */
	MONO,
	COLOR,
	NOT_SUPPORTED,
	AUTO
}
