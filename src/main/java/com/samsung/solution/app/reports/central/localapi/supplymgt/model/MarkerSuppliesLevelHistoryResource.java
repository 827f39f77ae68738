/*
 * Records one snapshot of a supply: its remaining level, the device's printed page count and the
 * time, linked to a supply-details row by markerSuppliesDetailsId. newInstance builds a snapshot
 * from a DeviceMarkerSupplies reading. newInstance leaves levelHistoryId at zero, and only its
 * setter changes it.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * MarkerSuppliesLevelHistoryResource
 * Remaining level and device page count of a marker supply recorded at a given time.
 */

public class MarkerSuppliesLevelHistoryResource {

	public final static IProperty<Integer> MarkerSuppliesRemaining = new PropertyImpl<Integer>("markerSuppliesRemaining");
	/**
	 * Despite its name, this property's id is markerSuppliesDetailsId, which is the link to the
	 * details row, not the remaining level.
	 */
	public final static IProperty<Long> MarkerSuppliesRemainingId = new PropertyImpl<Long>("markerSuppliesDetailsId");
	public final static IProperty<Long> DevicePagesPrinted = new PropertyImpl<Long>("devicePagesPrinted");
	public final static IProperty<Calendar> UpdateTime = new PropertyImpl<Calendar>("updateTime"); 

	private long levelHistoryId;
	
	private long markerSuppliesDetailsId;
	
	private int markerSuppliesRemaining;
	
	private long devicePagesPrinted;
	
	private Calendar updateTime;
	

	public long getLevelHistoryId() {
		return levelHistoryId;
	}
	public void setLevelHistoryId(long levelHistoryId) {
		this.levelHistoryId = levelHistoryId;
	}

	public long getMarkerSuppliesDetailsId() {
		return markerSuppliesDetailsId;
	}
	public void setMarkerSuppliesDetailsId(long markerSuppliesDetailsId) {
		this.markerSuppliesDetailsId = markerSuppliesDetailsId;
	}

	public int getMarkerSuppliesRemaining() {
		return markerSuppliesRemaining;
	}
	public void setMarkerSuppliesRemaining(int markerSuppliesRemaining) {
		this.markerSuppliesRemaining = markerSuppliesRemaining;
	}
	
	public long getDevicePagesPrinted() {
		return devicePagesPrinted;
	}
	public void setDevicePagesPrinted(long devicePagesPrinted) {
		this.devicePagesPrinted = devicePagesPrinted;
	}

	public Calendar getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Calendar updateTime) {
		this.updateTime = updateTime;
	}

	
	/**
	 * detailsId is unboxed into a primitive field, so passing null throws NullPointerException.
	 * markerSupplies and its page count must also be non-null. The remaining value comes from
	 * getLevelAsPercent, and the given Calendar is stored as passed.
	 */
	public static MarkerSuppliesLevelHistoryResource newInstance(DeviceMarkerSupplies markerSupplies, Long detailsId, Calendar updateTime) {
		MarkerSuppliesLevelHistoryResource newEntry = new MarkerSuppliesLevelHistoryResource();
		
		newEntry.markerSuppliesDetailsId = detailsId;
		newEntry.markerSuppliesRemaining = markerSupplies.getLevelAsPercent();
		newEntry.devicePagesPrinted = markerSupplies.getDevicePagesPrinted().intValue();
		newEntry.updateTime = updateTime;
		
		return newEntry;
	}
}
