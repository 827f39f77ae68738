package com.samsung.dpd.sopapi.attributes;

//FAX Dial Tone; Possible Values: DISABLE
//ENABLE
//NOT_SUPPORTED
//LOW
//MIDDLE
//HIGH
public enum FaxInEnableDialTone {
	/**
	 * Volume levels also imply the tone is enabled.
	 */
	DISABLE,
	ENABLE,
	NOT_SUPPORTED,
	LOW,
	MIDDLE,
	HIGH
	
}
