package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

/**
 * API for working time settings
 *
 */
public interface IWorkingTimeManagerSvc {

	/**
	 * Returns the working time with all related details on the data stored
	 * @param customerId id of the customer
	 * @return working time information
	 */
	public IWorkingTime getWorkingTime(int customerId);
	/**
	 * Updates the working time
	 * @param workingTime updated  working time
	 */
	public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException;

}
