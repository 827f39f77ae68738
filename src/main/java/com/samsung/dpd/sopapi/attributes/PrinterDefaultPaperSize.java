package com.samsung.dpd.sopapi.attributes;

/**
 * Attribute Name: Printer Default Paper Size
 *
 */
public enum PrinterDefaultPaperSize {
	/**
	 * Order is not sorted by size; ordinal() positions shift if entries are inserted before the
	 * end.
	 */
	isoA4,
	
	naLetter,
	
	notSupported,
	
	isoA3,
	
	jisB4,

	naLedger,
	
	naLegal,
	
	naArchB;
}
