/*
 * Wraps the working-time and holiday managers for the web layer in two styles. The get/set methods
 * return a VOResult whose header carries a success flag, the method name and an error message
 * alongside the data. The load/save/remove methods return plain values or booleans. Both managers
 * are injected through setters and must be set before any call. Holidays are matched by id, so a
 * save first looks the id up to decide whether to update or add. The write methods catch and log
 * manager exceptions, while the plain read methods have no catch.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayDTO;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOHeader;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOResult;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class WorkingTimeService {
	private LogService logService;
	private IWorkingTimeManagerBc workingTimeManagerBc;
	private IHolidayManagerBc holidayManagerBc;
	
	public WorkingTimeService(LogService logService) {
		this.logService =logService;
	};
	
	public void setWorkingTimeManagerBc(IWorkingTimeManagerBc workingTimeManagerBc) {
		this.workingTimeManagerBc = workingTimeManagerBc;
	}
	
	public void setHolidayManagerBc(IHolidayManagerBc holidayManagerBc) {
		this.holidayManagerBc = holidayManagerBc;
	}
	
	public void initialized() {
		if (logService != null)
			logService.log(LogService.LOG_INFO, "WorkingTimeService : Initialized.");
	}	
	
	/**
	 * The stored working time is passed through as is, and the header is marked successful even
	 * when the manager returns null.
	 */
	public VOResult getWorkingTime(int customerId) {
		IWorkingTime workingTime = workingTimeManagerBc.getWorkingTime(customerId);
		VOHeader header = new VOHeader(); 
		VOResult result = new VOResult();
		
		header.setIsSuccess(true);
		header.setMethodName("getWorkingTime");
		result.setHeader(header);
		result.setData(workingTime);
		
		return result;
	}
	
	/**
	 * Only CommonSettingsException sets the failure flag and message. In every case the submitted
	 * object is echoed back as data, whether or not it was stored.
	 */
	public VOResult setWorkingTime(IWorkingTime workingTime) {
		VOHeader header = new VOHeader(); 
		VOResult result = new VOResult();
		
		try {
		    workingTimeManagerBc.setWorkingTime(workingTime);
		    header.setIsSuccess(true);
		} catch(CommonSettingsException e) {
			header.setIsSuccess(false);
			header.setMessage(e.getMessage());
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		} finally {
			header.setMethodName("setWorkingTime");
			result.setHeader(header);
			result.setData(workingTime);
			// the result is always returned, any other failure is swallowed
			return result;
		}
	}
	
	/**
	 * Returns the manager's list for these settings unchanged, with no total count, unlike
	 * loadHolidays.
	 */
	public VOResult getHolidays(HolidayListSettings holidayListSettings) {
		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);
		VOHeader header = new VOHeader(); 
		VOResult result = new VOResult();
		
		header.setIsSuccess(true);
		header.setMethodName("getHolidays");
		result.setHeader(header);
		result.setData(holidays);
		
		return result;
	}
	
	public VOResult setHoliday(IHoliday holiday) {
		VOHeader header = new VOHeader(); 
		VOResult result = new VOResult();
		
		try {
		    // update an existing holiday, otherwise add it
			if (holidayManagerBc.getHolidayById(holiday.getId())!=null)
				holidayManagerBc.updateHoliday(holiday);
			else
				holidayManagerBc.addHoliday(holiday);
			
			header.setIsSuccess(true);
		} catch(Exception e) {
			// Any exception, not only CommonSettingsException, marks the header as failed here,
			// and its message is passed on to the client.
			header.setIsSuccess(false);
			header.setMessage(e.getMessage());
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		} finally {
			header.setMethodName("setHoliday");
			result.setHeader(header);
			result.setData(holiday);
			// the result is always returned, any other failure is swallowed
			return result;
		}
	}
	
	
	/**
	 * Creates a default record on first use. When none is stored for the customer, a working time
	 * with every day set to false is saved and then read back, so the caller receives the
	 * manager's stored copy.
	 */
	public IWorkingTime loadWorkingTime(int customerId){
	
		IWorkingTime workingTime = workingTimeManagerBc.getWorkingTime(customerId);
		
		if ( workingTime == null ){ 
		
			logService.log(LogService.LOG_WARNING, ">>>>>>>>>> WorkingTime Variable is NULL <<<<<<<<<<");
			
			IWorkingTime  wt = new BeWorkingTime();
			
			wt.setCustomerId( customerId );
			
			// With all seven days off, a new customer starts with no working days until the record
			// is edited.
			wt.setMon( false );
			wt.setTue( false );
			wt.setWed( false );
			wt.setThu( false );
			wt.setFri( false );
			wt.setSat( false );
			wt.setSun( false );
			
			try {
				workingTimeManagerBc.setWorkingTime(wt);
			} catch (CommonSettingsException e) {
				logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			}
			
			// If the save above failed, this second read can still return null, and that null is
			// returned.
			workingTime = workingTimeManagerBc.getWorkingTime(customerId);
		
		}
		
		return workingTime;
	}
	
	/**
	 * Boolean form of setWorkingTime: it returns true only when the manager call completes without
	 * CommonSettingsException, and any other exception propagates.
	 */
	public boolean saveWorkingTime(IWorkingTime workingTime){
		boolean resultValue = false;
		
		try{
			workingTimeManagerBc.setWorkingTime(workingTime);
			resultValue = true;
		   
		} catch(CommonSettingsException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			resultValue = false;
		}
		
		return resultValue;
	}
	
	/**
	 * Each holiday is converted to a HolidayDTO, and the total is set to the number of converted
	 * entries.
	 */
	public ListWithTotal<HolidayDTO> loadHolidays(HolidayListSettings holidayListSettings) {
		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);
		List<HolidayDTO> holidayList = new ArrayList<HolidayDTO>();
		for(IHoliday holiday : holidays) {
			holidayList.add(new HolidayDTO(holiday));
		}
		return new ListWithTotal<HolidayDTO>(holidayList, holidayList.size());
	}
	
	public boolean saveHoliday(IHoliday holiday) {
		boolean resultValue = false;
		try{
			// Unlike setHoliday, a false return from addHoliday is reported as failure here, while
			// the return value of updateHoliday is not checked.
			if (holidayManagerBc.getHolidayById(holiday.getId())!=null)
				holidayManagerBc.updateHoliday(holiday);
			else
				if (!holidayManagerBc.addHoliday(holiday))
					return false;
		    
			resultValue = true;
		} catch(Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		} 
		
		return resultValue;
	}
	
	public boolean  removeHoliday(IHoliday holiday) {
		boolean resultValue = false;
		try{
			// An id that is not stored counts as already removed and still returns true. If
			// holiday is null, getId() throws inside the try and the method returns false.
			if (holidayManagerBc.getHolidayById(holiday.getId())!=null)
			    holidayManagerBc.removeHoliday(holiday);
				
			resultValue = true;
		} catch(Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			resultValue = false;
		} 
		
		return resultValue;
	}
	
	public boolean  updateHoliday(IHoliday holiday) {
		boolean resultValue = false;
		try{
			// Only an existing id is updated. An unknown id is neither added nor reported, and the
			// method returns true.
			if (holidayManagerBc.getHolidayById(holiday.getId())!=null)
			    if (!holidayManagerBc.updateHoliday(holiday))
			    	return false;
			resultValue = true;
		} catch(Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			resultValue = false;
		} 
		
		return resultValue;
	}
	
	public List<Integer> loadIds(HolidayListSettings holidayListSettings) {
		List<IHoliday> holidays = holidayManagerBc.getAllHolidays(holidayListSettings);
	    
		List<Integer> ids = new ArrayList<Integer>();
		
		// A null list from the manager yields an empty id list instead of failing.
		if (holidays != null) {
		  for(IHoliday holiday : holidays) {    			
			  ids.add(holiday.getId());
		  }
	    }
		return ids;
	}

	public boolean removeHolidays(List<Integer> list) {
		// The loop stops at the first failed removal and returns false, leaving earlier ids
		// removed and later ones untouched. An unknown id resolves to null, which removeHoliday
		// reports as false. For ids [3, 7, 9] with 7 unknown, 3 is removed and the loop stops at
		// 7. An empty list returns true.
		for(int i =0; i < list.size(); i++)
		{
			if(!removeHoliday(holidayManagerBc.getHolidayById(list.get(i))))
				return false;
		}
		
		return true;
	}

	/**
	 * Returns the manager's result directly, and the other methods treat null as an unknown id.
	 */
	public IHoliday getHolidayById(int id) {
		return holidayManagerBc.getHolidayById(id);
		
	}
	

}
