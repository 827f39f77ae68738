package com.samsung.dpd.sopapi.attributes;

//FAX Settings - Dialing mode values: TONE, PULSE
public enum FaxOutDialMode {
	/**
	 * Dialing method for the outgoing fax line.
	 */
	TONE,
	PULSE
}
