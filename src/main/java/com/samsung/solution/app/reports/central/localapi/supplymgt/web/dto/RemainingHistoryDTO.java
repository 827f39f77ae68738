/*
 * Holds a supply's serial number and part number together with a list of history entries, through
 * plain getters and setters that do no checking.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto;

import java.util.Map;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class RemainingHistoryDTO {
	
	private String supplySN;
	
	private String supplyPartNo;
	
	/**
	 * Each history entry is a map with String keys and untyped values, so readers must cast the
	 * values themselves.
	 */
	private ListWithTotal<Map<String, Object>> historyElements;

	
	public String getSupplySN() {
		return supplySN;
	}

	public void setSupplySN(String supplySN) {
		this.supplySN = supplySN;
	}
	
	public String getSupplyPartNo() {
		return supplyPartNo;
	}

	public void setSupplyPartNo(String supplyPartNo) {
		this.supplyPartNo = supplyPartNo;
	}
	
	public ListWithTotal<Map<String, Object>> getHistoryElements() {
		return historyElements;
	}

	public void setHistoryElements(ListWithTotal<Map<String, Object>> historyElements) {
		this.historyElements = historyElements;
	}
}
