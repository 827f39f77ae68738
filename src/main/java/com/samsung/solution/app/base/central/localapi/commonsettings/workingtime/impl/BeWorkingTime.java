/*
 * Plain mutable implementation of IWorkingTime. It holds one customer's seven weekday flags plus a
 * start and end time, and every accessor reads or writes its field directly.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;

import java.util.Date;

public class BeWorkingTime implements IWorkingTime {

	/**
	 * The weekday flags default to false, so a new instance has no day set until the setters are
	 * called.
	 */
	private boolean mon;
	private boolean tue;
	private boolean wed;
	private boolean thu;
	private boolean fri;
	private boolean sat;
	private boolean sun;
	/**
	 * The Date fields default to null and are stored by reference. A caller that later mutates a
	 * Date it passed in, or one it got from a getter, changes this instance's value too.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * Defaults to 0 until setCustomerId is called.
	 */
	private int customerId;
    
	@Override
	public int getCustomerId() {	
		return customerId;
	}

	@Override
	public Date getEndTime() {	
		return endTime;
	}

	@Override
	public Date getStartTime() {	
		return startTime;
	}

	@Override
	public boolean isFri() {	
		return fri;
	}

	@Override
	public boolean isMon() {	
		return mon;
	}

	@Override
	public boolean isSat() {	
		return sat;
	}

	@Override
	public boolean isSun() {	
		return sun;
	}

	@Override
	public boolean isThu() {
		return thu;
	}

	@Override
	public boolean isTue() {	
		return tue;
	}

	@Override
	public boolean isWed() {
		return wed;
	}

	@Override
	public void setCustomerId(int customerId) {
		this.customerId = customerId;	
	}

	@Override
	public void setEndTime(Date endTime) {
		this.endTime = endTime;		
	}

	@Override
	public void setFri(boolean fri) {
		this.fri = fri;			
	}

	@Override
	public void setMon(boolean mon) {
		this.mon = mon;	
	}

	@Override
	public void setSat(boolean sat) {
		this.sat = sat;	
	}

	@Override
	public void setStartTime(Date startTime) {
		this.startTime = startTime;	
	}

	@Override
	public void setSun(boolean sun) {
		this.sun = sun;			
	}

	@Override
	public void setThu(boolean thu) {
		this.thu = thu;
	}

	@Override
	public void setTue(boolean tue) {
		this.tue = tue;
		
	}

	@Override
	public void setWed(boolean wed) {
		this.wed = wed;		
	}

}
