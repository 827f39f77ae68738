/*
 * Describes one customer's working schedule: one boolean per day from Monday to Sunday, plus a
 * start time and an end time held as java.util.Date values. Each value is read and written through
 * its own getter and setter.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.Date;

public interface IWorkingTime {

	public int getCustomerId();
	
	public void setCustomerId(int customerId);
	
	public boolean isMon();

	public void setMon(boolean mon);

	public boolean isTue();

	public void setTue(boolean tue);

	public boolean isWed();

	public void setWed(boolean wed);

	public boolean isThu();

	public void setThu(boolean thu);

	public boolean isFri();

	public void setFri(boolean fri);

	public boolean isSat();

	public void setSat(boolean sat);
	
	public boolean isSun();

	public void setSun(boolean sun);

	public Date getStartTime();
	
	public void setStartTime(Date startTime);


	public Date getEndTime();
	
	public void setEndTime(Date endTime);
}
