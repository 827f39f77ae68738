package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.dao.utils.ServiceUtils;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceAggregateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of repository to work with device aggregates.
 */
public class DeviceAggregateRepository implements IDeviceAggregateRepository {

    private final SessionFactory sessionFactory;

    public DeviceAggregateRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * An aggregate that another transaction (a collection of the same device running at the same time) has inserted
     * and not yet committed is waited for and read, not inserted a second time.
     */
    @Transactional
    @Override
    public DeviceAggregate getOrCreateDeviceAggregate(Long resourceId) throws DeviceManagementException {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG, "Load DeviceAggregate for id: " + resourceId);
        Session session = sessionFactory.getCurrentSession();
        DeviceAggregate result = (DeviceAggregate) session.get(DeviceAggregate.class, resourceId, LockOptions.READ);
        if (result == null) {
            session.createSQLQuery("INSERT INTO devmgt_c_device_aggregate (resourceid) VALUES (?) ON CONFLICT DO NOTHING")
                    .setLong(0, resourceId).executeUpdate();
            result = (DeviceAggregate) session.get(DeviceAggregate.class, resourceId, LockOptions.READ);
            ServiceUtils.getLogService().log(LogService.LOG_DEBUG, "New device aggregate saved: " + result);
        }

        return result;
    }
}
