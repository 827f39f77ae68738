/*
 * Converts a raw supply coverage value of any type into a String.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

public interface ISupplyPropertyFormatter {
	
	String formatSupplycoverage(Object value);

}
