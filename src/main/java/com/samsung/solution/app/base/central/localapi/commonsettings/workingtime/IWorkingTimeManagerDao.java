/*
 * Declares storage access for a customer's working time: read it by customer id, write a whole
 * IWorkingTime, or remove one. Writing and removal can throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IWorkingTimeManagerDao {

	public IWorkingTime getWorkingTime(int customerId);
	
	public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException;

	public void removeWorkingTime(IWorkingTime ids) throws CommonSettingsException;
}
