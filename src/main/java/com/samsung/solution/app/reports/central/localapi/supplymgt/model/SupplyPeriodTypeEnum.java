/*
 * Lists the report period choices and finds one by name without regard to case.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

/**
 * Report period type enumeration.
 *
 */
public enum SupplyPeriodTypeEnum {
	Today,
	Week,
	Month,
	ThreeMonths,
	SixMonths,
	Year,
	Custom;

	/**
	 * Returns null for null or unmatched text; "threemonths" matches ThreeMonths.
	 */
	public static SupplyPeriodTypeEnum find(String v) {
		SupplyPeriodTypeEnum retVal = null;
		if (v != null) {
			for (SupplyPeriodTypeEnum e : values()) {
				if (v.equalsIgnoreCase(e.toString())) {
					retVal = e;
					break;
				}
			}
		}
		return retVal;
	}
}
