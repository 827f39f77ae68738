/*
 * Defines the fields of a customer's holiday: name, start and end strings, and the repeat and
 * one-day flags. The id has a getter but no setter.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

public interface IHoliday {
	
	public int getId();
	
	public String getName();

	public void setName(String name);
	
	public int getCustomerId();
	
	public void setCustomerId(int customerId);
	
	public String getStartHoliday();
	
	public void setStartHoliday(String holiday);
	
	public boolean isRepeat();
	
	public void setRepeat(boolean repeat);

	public String getEndHoliday();

	public void setEndHoliday(String endHoliday);

	public boolean isOneDay();

	public void setOneDay(boolean oneDay);
	
}
