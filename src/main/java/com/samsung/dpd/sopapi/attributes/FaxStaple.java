/*
 * Fax staple settings: unsupported, disabled, or one staple left or right.
 */
package com.samsung.dpd.sopapi.attributes;

public enum FaxStaple {
	
	NotSupported,
	Disable,
	OneStapleLeft,
	OneStapleRight,

}
