/*
 * Email address restriction modes: NotSupported, Disable, AllowDomain, or BlockDomain.
 */
package com.samsung.dpd.sopapi.attributes;

public enum EmailRestrictToAddress {
	NotSupported,
	Disable,
	AllowDomain,
	BlockDomain;
}
