/*
 * Declares storage-side holiday operations matching the manager interface, except that it has no
 * getHolidayList. Listing here is filtered only through HolidayListSettings.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import java.util.List;

public interface IHolidayManagerDao {
	public boolean addHoliday(IHoliday holiday);
	
	public IHoliday getHolidayById(int id);
	
	public void removeHoliday(IHoliday holiday);
	
	public void removeHolidays(List<IHoliday> ids);
	
	public List<IHoliday> getAllHolidays(HolidayListSettings holidaySettings);
	
	public boolean updateHoliday(IHoliday holiday);
	
	public void removeAll();
}
