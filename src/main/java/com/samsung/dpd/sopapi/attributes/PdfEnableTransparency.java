package com.samsung.dpd.sopapi.attributes;

/**
 * PDF transparency setting.
 */
public enum PdfEnableTransparency {
	/**
	 * NotSupported and Auto sit after Enable; reordering changes ordinal() and any mapping built
	 * on it.
	 */
	Disable,
	Enable,
	NotSupported,
	Auto;
}
