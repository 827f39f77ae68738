/*
 * Holiday business service that hands every call to the holiday DAO given at construction. The
 * class-level @Transactional runs each public method in a read-write transaction, and the three
 * read methods narrow that to read-only. getHolidayList is the only method that does more than
 * delegate: it builds a list settings object holding just the customer id.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerDao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the holidays: one transaction per call over the persistence layer.
 */
@Transactional
public class HolidayManagerBc implements IHolidayManagerBc {

    private final IHolidayManagerDao holidayManagerDao;

    public HolidayManagerBc(IHolidayManagerDao holidayManagerDao) {
        this.holidayManagerDao = holidayManagerDao;
    }

    public boolean addHoliday(IHoliday holiday) {
        return holidayManagerDao.addHoliday(holiday);
    }

    /**
     * readOnly here replaces the class-level read-write setting for this method alone.
     */
    @Transactional(readOnly = true)
    public IHoliday getHolidayById(int id) {
        return holidayManagerDao.getHolidayById(id);
    }

    public void removeHoliday(IHoliday holiday) {
        holidayManagerDao.removeHoliday(holiday);
    }

    public void removeHolidays(List<IHoliday> ids) {
        holidayManagerDao.removeHolidays(ids);
    }

    @Transactional(readOnly = true)
    public List<IHoliday> getAllHolidays(HolidayListSettings holidaySettings) {
        return holidayManagerDao.getAllHolidays(holidaySettings);
    }

    public boolean updateHoliday(IHoliday holiday) {
        return holidayManagerDao.updateHoliday(holiday);
    }

    public void removeAll() {
        holidayManagerDao.removeAll();
    }

    @Transactional(readOnly = true)
    public List<IHoliday> getHolidayList(int customerId) {
        // A new settings object with only the customer id set, so the DAO filters by customer and
        // keeps whatever defaults the other settings start with.
        HolidayListSettings settings = new HolidayListSettings();
        settings.setCustomerId(customerId);
        return holidayManagerDao.getAllHolidays(settings);
    }
}
