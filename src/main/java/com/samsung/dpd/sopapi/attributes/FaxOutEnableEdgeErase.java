package com.samsung.dpd.sopapi.attributes;

public enum FaxOutEnableEdgeErase {
	// FAX Settings - Original Side - Edge Erase
	DISABLE,
	NOT_SUPPORTED,
	AUTO,
	ENHANCE_1,
	ENHANCE_2,
	ERASE_1,
	ERASE_2,
	ERASE_3,
	ERASE_4,
	ENHANCE_3
}
