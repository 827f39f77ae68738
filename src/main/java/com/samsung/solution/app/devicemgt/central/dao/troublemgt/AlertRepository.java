/*
 * Stores and reads device alerts through Hibernate, always on the session bound to the current
 * transaction. Every method joins a caller's transaction when one exists (SUPPORTS) and does not
 * start one of its own. Reads return one device's alerts, and writes insert, update or delete a
 * single alert.
 */
package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class AlertRepository implements IAlertRepository {

    private SessionFactory sessionFactory;

    public AlertRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<DeviceAlert> getDeviceAlerts(Long deviceId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceAlert.class);
        criteria.add(Restrictions.eq(DeviceAlert.DeviceId.getId(), deviceId));
        // Sorting descending on alert time puts the newest alert first; a device with no alerts
        // gives an empty list.
        criteria.addOrder(Order.desc(DeviceAlert.AlertTime.getId()));
        return criteria.list();
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void delete(DeviceAlert alert) {
        sessionFactory.getCurrentSession().delete(alert);        
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void save(DeviceAlert alert) {
        // saveOrUpdate inserts an alert that has no identifier yet and updates one that already
        // has one.
        sessionFactory.getCurrentSession().saveOrUpdate(alert);
    }

}
