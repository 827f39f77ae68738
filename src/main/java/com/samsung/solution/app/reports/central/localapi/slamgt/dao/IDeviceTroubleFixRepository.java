package com.samsung.solution.app.reports.central.localapi.slamgt.dao;

import com.samsung.solution.app.reports.central.localapi.slamgt.model.DeviceTroubleFix;

import java.util.Calendar;

/**
 * This interface is used for operations on Trouble Fix Report in SLA Management.
 */
public interface IDeviceTroubleFixRepository {

	/**
	 * Adds new Trouble Fix.
	 * @param entity Trouble Fix to add
	 */
	public DeviceTroubleFix add(DeviceTroubleFix entity);
	
	/**
	 * Counts Device Trouble Fix entries by deviceId
	 * @param deviceId device ID for which we want to count DeviceTroubleFix entries
	 * @param isClosed true to count only closed faults, otherwise counts only opened faults
	 */
	public Long getTroubleTotalNumber(Long deviceId, boolean isClosed);
	
	/**
	 * Loads first opened faults data for given device
	 * @param deviceId device ID for which we want to load DeviceTroubleFix
	 */
	public DeviceTroubleFix getFirstOpenedEntry(Long deviceId);
	
	/**
         * Loads last closed faults data for given device
         * @param deviceId device ID for which we want to load DeviceTroubleFix
         */
    public DeviceTroubleFix getLastClosedEntry(Long deviceId);

    /**
     * Sets specific DeviceTroubleFix as closed
     * @param troubleId trouble fix ID to be set as closed.
     * @param troubleDateEnd Calendar represents end of the fixing period
     */
    public void closeTrouble(Long troubleId, Calendar troubleDateEnd);
    
    /**
     * Deletes Device Trouble Fix record with given trouble Id
     * @param deviceId - ID of device
     * @param troubleId - ID of fault to be deleted
     */
    public void delete(Long deviceId, Long troubleId);
	
}
