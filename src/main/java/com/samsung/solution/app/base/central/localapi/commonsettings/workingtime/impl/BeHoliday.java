/*
 * Plain mutable implementation of IHoliday that stores each field exactly as given, with no checks
 * and no derived values.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;

public class BeHoliday implements IHoliday  {

	/**
	 * Set only through setId, which IHoliday lacks, so code holding just the interface cannot
	 * assign it.
	 */
	private int id;
	private String name;
	private boolean repeat;
	private boolean oneDay;
	private String startHoliday;
	/**
	 * May be null or empty. HolidayDTO treats both cases the same way and shows only the start as
	 * the period.
	 */
	private String endHoliday;	
	private int customerId;

	@Override
	public int getCustomerId() {
		return customerId;
	}

	@Override
	public String getStartHoliday() {	
		return startHoliday;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setCustomerId(int customerId) {
		this.customerId = customerId;		
	}

	@Override
	public void setStartHoliday(String startHoliday) {
		this.startHoliday = startHoliday;	
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isRepeat() {
		return repeat;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	@Override
	public String getEndHoliday() {
		return endHoliday;
	}

	@Override
	public void setEndHoliday(String endHoliday) {
		this.endHoliday = endHoliday;
	}

	@Override
	public boolean isOneDay() {
		return oneDay;
	}

	@Override
	public void setOneDay(boolean oneDay) {
		this.oneDay = oneDay;
	}

}
