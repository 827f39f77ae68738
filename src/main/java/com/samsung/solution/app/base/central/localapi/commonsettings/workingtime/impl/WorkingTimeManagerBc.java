/*
 * Working-time business service that passes each call to the working-time DAO given at
 * construction, with the Spring transaction set per method rather than for the whole class.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerDao;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the working hours: one transaction per call over the persistence layer.
 */
public class WorkingTimeManagerBc implements IWorkingTimeManagerBc {

    private final IWorkingTimeManagerDao workingTimeManagerDao;

    public WorkingTimeManagerBc(IWorkingTimeManagerDao workingTimeManagerDao) {
        this.workingTimeManagerDao = workingTimeManagerDao;
    }

    /**
     * Read-only transaction; the customer id alone selects the working time the DAO returns.
     */
    @Transactional(readOnly = true)
    public IWorkingTime getWorkingTime(int customerId) {
        return workingTimeManagerDao.getWorkingTime(customerId);
    }

    /**
     * rollbackFor undoes the write when the DAO throws CommonSettingsException; Spring's default
     * rule rolls back only on unchecked exceptions and errors.
     */
    @Transactional(rollbackFor = CommonSettingsException.class)
    public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException {
        workingTimeManagerDao.setWorkingTime(workingTime);
    }

    /**
     * Same rollback rule as setWorkingTime; the whole working-time object goes to the DAO, not
     * just an id.
     */
    @Transactional(rollbackFor = CommonSettingsException.class)
    public void removeWorkingTime(IWorkingTime ids) throws CommonSettingsException {
        workingTimeManagerDao.removeWorkingTime(ids);
    }
}
