package com.samsung.solution.app.clientswmgmt.central.web.controller.deviceagenthistory;

import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryDTO;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryModParams;

import java.util.List;

import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Provides the device agent installation history of application installation tasks.
 */
public interface IDeviceAgentHistoryController {


	
	/**
	 * This method used for getting list of all the registered device agent
	 * details for particular task.
	 * 
	 * @param deviceAgentHistoryModParams
	 *            deviceAgentHistoryModParams
	 * 
	 * @return the device agent history entries with their total count
	 */	
	ListWithTotal<DeviceAgentHistoryDTO> getDeviceAgentDetailsForTask(
			DeviceAgentHistoryModParams deviceAgentHistoryModParams);

	
	/**
	 * Returns the ids of all device agent history entries matching the given parameters.
	 * 
	 * @param modParams
	 *            deviceAgentHistoryModParams
	 * 
	 * @return the list of entry ids
	 */	
	List<Long> listAllDeviceAgentTasksIds(DeviceAgentHistoryModParams modParams)
			throws ListingException;

	/**
	 * Deletes all device agent history entries of the given task.
	 * 
	 * @param taskTrackId
	 *            taskTrackId
	 */
	void deleteDeviceAgentHistoryTask(Long taskTrackId);
}
