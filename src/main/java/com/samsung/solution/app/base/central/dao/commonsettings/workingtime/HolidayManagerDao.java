/*
 * Creates, reads, changes and deletes holiday rows through the Hibernate session bound to the
 * current context, so every method needs a session already opened by the caller's transaction.
 * Incoming IHoliday values are never saved as they are: addHoliday and updateHoliday copy their
 * six fields into a BeHoliday entity. addHoliday saves a new entity, while updateHoliday changes
 * the loaded one in place. Lists are filtered by customer, and the sort column is checked against
 * a fixed list before it reaches the query.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.workingtime;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IHolidayManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Holidays of the customers, one row each; lists are per customer, ordered by a holiday column (by name when
 * none or an unknown one is asked for).
 */
public class HolidayManagerDao implements IHolidayManagerDao {

    private static final Logger logger = Logger.getLogger(HolidayManagerDao.class);

    /**
     * Property names the list may sort by. Any other requested column falls back to name,
     * including null, since contains(null) is simply false, so the caller's string never reaches
     * the query unchecked.
     */
    private static final List<String> ORDER_COLUMNS = Arrays.asList("name", "startHoliday", "endHoliday", "repeat",
            "oneDay");

    private final SessionFactory sessionFactory;

    public HolidayManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Returns false after logging when the save throws a HibernateException. The id given to the
     * new row stays on the local entity and is not handed back to the caller.
     */
    public boolean addHoliday(IHoliday holiday) {
        BeHoliday stored = new BeHoliday();
        copy(holiday, stored);
        try {
            sessionFactory.getCurrentSession().save(stored);
            return true;
        } catch (HibernateException e) {
            logger.error("The holiday could not be added", e);
            return false;
        }
    }

    /**
     * Returns null when no row has this id.
     */
    public IHoliday getHolidayById(int id) {
        return (IHoliday) sessionFactory.getCurrentSession().get(BeHoliday.class, id);
    }

    /**
     * Only the id of the given holiday is used. The row is loaded first, so an unknown id is
     * skipped quietly instead of failing in delete.
     */
    public void removeHoliday(IHoliday holiday) {
        Session session = sessionFactory.getCurrentSession();
        Object stored = session.get(BeHoliday.class, holiday.getId());
        if (stored != null) {
            session.delete(stored);
        }
    }

    /**
     * Deletes one entry at a time through removeHoliday, so entries whose rows are already gone
     * are skipped; an empty list does nothing.
     */
    public void removeHolidays(List<IHoliday> ids) {
        for (IHoliday holiday : ids) {
            removeHoliday(holiday);
        }
    }

    @SuppressWarnings("unchecked")
    public List<IHoliday> getAllHolidays(HolidayListSettings holidaySettings) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeHoliday.class);
        criteria.add(Restrictions.eq("customerId", holidaySettings.getCustomerId()));
        // Example: orderColumn "startHoliday" sorts by that property, while "start_date" or null
        // sorts by name.
        String column = ORDER_COLUMNS.contains(holidaySettings.getOrderColumn()) ? holidaySettings.getOrderColumn()
                : "name";
        // A null direction means ascending; only Boolean.FALSE gives descending.
        boolean ascending = holidaySettings.getAscending() == null || holidaySettings.getAscending().booleanValue();
        criteria.addOrder(ascending ? Order.asc(column) : Order.desc(column));
        return criteria.list();
    }

    /**
     * Returns false when the id has no row. Otherwise the loaded entity is changed in place and no
     * save is called, so the change is written when the session flushes.
     */
    public boolean updateHoliday(IHoliday holiday) {
        BeHoliday stored = (BeHoliday) sessionFactory.getCurrentSession().get(BeHoliday.class, holiday.getId());
        if (stored == null) {
            return false;
        }
        copy(holiday, stored);
        return true;
    }

    /**
     * Bulk HQL delete of the rows of every customer, not one. It bypasses the session, so entities
     * already loaded in this session are not marked deleted.
     */
    public void removeAll() {
        sessionFactory.getCurrentSession().createQuery("DELETE FROM BeHoliday").executeUpdate();
    }

    /**
     * Copies every field except the id, so an update also moves a holiday to the customerId given.
     */
    private static void copy(IHoliday from, BeHoliday to) {
        to.setName(from.getName());
        to.setCustomerId(from.getCustomerId());
        to.setStartHoliday(from.getStartHoliday());
        to.setEndHoliday(from.getEndHoliday());
        to.setRepeat(from.isRepeat());
        to.setOneDay(from.isOneDay());
    }
}
