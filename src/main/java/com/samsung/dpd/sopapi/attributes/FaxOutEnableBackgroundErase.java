package com.samsung.dpd.sopapi.attributes;

public enum FaxOutEnableBackgroundErase {
	// FAX Settings - Original Side - Background erase
	DISABLE,
	NOT_SUPPORTED,
	AUTO,
	LEVEL_1,
	LEVEL_2,
	LEVEL_3,
	LEVEL_4,
	ENHANCE_1,
	ENHANCE_2,
	ENHANCE_3,

}
