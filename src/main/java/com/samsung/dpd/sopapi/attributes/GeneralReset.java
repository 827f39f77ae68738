package com.samsung.dpd.sopapi.attributes;

// Status of the GeneralReset process, Possible Values: NOT_RESETTING, POWER_CYCLERESET, RESET_TO_NVRAM, RESET_TO_FACTORY_DEFAULTS, NOT_SUPPORTED, NOT_INSTALLED
public enum GeneralReset {
	/**
	 * Reset state of the device; NOT_RESETTING means no reset is in progress.
	 */
	NOT_RESETTING,
	POWER_CYCLERESET,
	RESET_TO_NVRAM,
	RESET_TO_FACTORY_DEFAULTS,
	NOT_SUPPORTED,
	NOT_INSTALLED
}
