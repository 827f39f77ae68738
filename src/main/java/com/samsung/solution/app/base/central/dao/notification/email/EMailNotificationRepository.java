/*
 * Keeps the email notification settings in the database through Hibernate. Saving writes the given
 * entity, reading returns the first stored row or null, and clearing deletes every row. All
 * methods use Propagation.SUPPORTS, so they join a caller's transaction when one exists and
 * otherwise run without one.
 */
package com.samsung.solution.app.base.central.dao.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMailNotificationRepository;
import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class EMailNotificationRepository implements    IEMailNotificationRepository {

    /**
     * Stays null when the no-argument constructor is used, and every method dereferences it.
     */
    private SessionFactory  sessionFactory;

    // Default constructor
    public EMailNotificationRepository() {
    }

    // Constructor with session factory
    public EMailNotificationRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void saveEmailNotificationSettings(EmailNotificationSettings settings) {
        // saveOrUpdate inserts or updates depending on whether Hibernate treats the entity as new;
        // other stored rows are left as they are.
        sessionFactory.getCurrentSession().saveOrUpdate(settings);
    }

    @SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public EmailNotificationSettings getEmailNotificationSettings() {

        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(EmailNotificationSettings.class);
        // There is no ordering, so when several rows exist, which one comes first is up to the
        // database.
        criteria.setFirstResult(0).setMaxResults(1);                // Limit to first result
        final List<EmailNotificationSettings> list = criteria.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void clearEmailNotificationSettings()
    {
        // The bulk delete bypasses the session, so settings objects already loaded in it stay
        // there.
        Query query = this.sessionFactory.getCurrentSession().createQuery("DELETE FROM EmailNotificationSettings");
        query.executeUpdate();
    }

}
