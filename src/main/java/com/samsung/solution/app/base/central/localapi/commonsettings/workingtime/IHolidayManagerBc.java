/*
 * Declares the holiday operations offered to callers: add, fetch by id, update, remove one,
 * several or all, and list either with sort settings or by customer id alone.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.List;

/**
 * 
 *         HolidayManagerBc processes the specific holiday 
 *
 */
public interface IHolidayManagerBc{
	
	public boolean addHoliday(IHoliday holiday);
	
	public IHoliday getHolidayById(int id);
	
	public void removeHoliday(IHoliday holiday);
	
	/**
	 * The list holds IHoliday objects, not plain ids.
	 */
	public void removeHolidays(List<IHoliday> ids);
	
	public  List<IHoliday> getAllHolidays(HolidayListSettings holidaySettings);
	
	public boolean updateHoliday(IHoliday holiday);
	
	public void removeAll();
	
	public List<IHoliday> getHolidayList(int customerId);

}
