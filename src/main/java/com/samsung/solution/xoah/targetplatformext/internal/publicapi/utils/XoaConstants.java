package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils;

/**
 * Constants for use with XOA framework and public API bundles. 
 */
public class XoaConstants {
	
	/**
	 * ID of the <code>xoah.targetplatformext.internal.publicapi</code> bundle.
	 */
	public static final String XOA_PUBLIC_API_BUNDLE_ID = "xoah.targetplatformext.internal.publicapi";
	
}
