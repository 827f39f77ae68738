/*
 * Reads, writes and deletes the working hours of a customer: one BeWorkingTime row whose key is
 * the customer id, reached through the Hibernate session of the current transaction.
 * setWorkingTime works as an upsert. It loads the row, creates it when missing, copies the seven
 * weekday flags and the start and end times onto it, then saves it. Write and delete failures from
 * Hibernate become CommonSettingsException, while getWorkingTime lets them pass unchanged.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTimeManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;

/**
 * Keeps the working hours of each customer as one row keyed by the customer id.
 */
public class WorkingTimeManagerDao implements IWorkingTimeManagerDao {

    private final SessionFactory sessionFactory;

    public WorkingTimeManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Returns null for a customer with no stored working hours.
     */
    public IWorkingTime getWorkingTime(int customerId) {
        return (IWorkingTime) sessionFactory.getCurrentSession().get(BeWorkingTime.class, customerId);
    }

    public void setWorkingTime(IWorkingTime workingTime) throws CommonSettingsException {
        try {
            // Loading first keeps one row per customer: a second call for the same customer
            // updates that row instead of inserting a second one with the same key.
            BeWorkingTime stored = (BeWorkingTime) sessionFactory.getCurrentSession().get(BeWorkingTime.class,
                    workingTime.getCustomerId());
            if (stored == null) {
                stored = new BeWorkingTime();
                // Only a new entity gets its key set; a loaded one already has it.
                stored.setCustomerId(workingTime.getCustomerId());
            }
            stored.setMon(workingTime.isMon());
            stored.setTue(workingTime.isTue());
            stored.setWed(workingTime.isWed());
            stored.setThu(workingTime.isThu());
            stored.setFri(workingTime.isFri());
            stored.setSat(workingTime.isSat());
            stored.setSun(workingTime.isSun());
            stored.setStartTime(workingTime.getStartTime());
            stored.setEndTime(workingTime.getEndTime());
            // saveOrUpdate inserts the new entity, and for a loaded one it only confirms what the
            // session already tracks.
            sessionFactory.getCurrentSession().saveOrUpdate(stored);
        } catch (HibernateException e) {
            throw new CommonSettingsException("The working time could not be saved", e);
        }
    }

    /**
     * Only getCustomerId of the argument is used. A customer without a row is left as is, and no
     * exception is thrown.
     */
    public void removeWorkingTime(IWorkingTime ids) throws CommonSettingsException {
        try {
            Object stored = sessionFactory.getCurrentSession().get(BeWorkingTime.class, ids.getCustomerId());
            if (stored != null) {
                sessionFactory.getCurrentSession().delete(stored);
            }
        } catch (HibernateException e) {
            throw new CommonSettingsException("The working time could not be removed", e);
        }
    }
}
