/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.util.Calendar;

import org.hibernate.Query;
import org.hibernate.SessionFactory;

/**
 * Removes old report history records with one HQL bulk delete in the current session. A record is
 * old when every given time field is before the cutoff or unset, and at least one of them is set.
 * For monthly records the cutoff is moved to the first moment of its month, so the month that
 * holds the cutoff is kept.
 */
public final class RepositoryCleanup {

    private RepositoryCleanup() {
    }

    /** Removes the records of the entity (by entity name) older than the cutoff. */
    public static int cleanup(SessionFactory sessionFactory, Calendar to, String entityName, String... timeFields) {
        return cleanup(sessionFactory, to, entityName, false, timeFields);
    }

    /** Removes the records of the entity class older than the cutoff. */
    public static int cleanup(SessionFactory sessionFactory, Calendar to, Class<?> entityClass, String... timeFields) {
        return cleanup(sessionFactory, to, entityClass.getName(), false, timeFields);
    }

    /**
     * Removes the records of the entity older than the cutoff.
     *
     * @param monthly whether the entity holds one record per month
     * @return the number of records removed
     */
    public static int cleanup(SessionFactory sessionFactory, Calendar to, String entityName, boolean monthly,
            String... timeFields) {
        if (to == null || timeFields == null || timeFields.length == 0) {
            return 0;
        }
        Calendar cutoff = (Calendar) to.clone();
        if (monthly) {
            cutoff.set(Calendar.DAY_OF_MONTH, 1);
            cutoff.set(Calendar.HOUR_OF_DAY, 0);
            cutoff.set(Calendar.MINUTE, 0);
            cutoff.set(Calendar.SECOND, 0);
            cutoff.set(Calendar.MILLISECOND, 0);
        }
        StringBuilder hql = new StringBuilder("delete from ").append(entityName).append(" where ");
        StringBuilder anySet = new StringBuilder();
        for (int i = 0; i < timeFields.length; i++) {
            if (i > 0) {
                hql.append(" and ");
                anySet.append(" or ");
            }
            hql.append("(").append(timeFields[i]).append(" is null or ").append(timeFields[i]).append(" < :cutoff)");
            anySet.append(timeFields[i]).append(" is not null");
        }
        if (timeFields.length > 1) {
            hql.append(" and (").append(anySet).append(")");
        } else {
            hql.append(" and ").append(anySet);
        }
        Query query = sessionFactory.getCurrentSession().createQuery(hql.toString());
        query.setCalendar("cutoff", cutoff);
        return query.executeUpdate();
    }
}
