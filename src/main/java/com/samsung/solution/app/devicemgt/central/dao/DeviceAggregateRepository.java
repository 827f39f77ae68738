package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.dao.utils.ServiceUtils;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceAggregateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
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
     * Synchronized so two callers in this instance cannot both miss the row and both insert an
     * aggregate for the same id; callers in other instances or processes are not covered.
     */
    @Transactional
    @Override
    public synchronized DeviceAggregate getOrCreateDeviceAggregate(Long resourceId) throws DeviceManagementException {
        ServiceUtils.getLogService().log(4, "Load DeviceAggregate for id: " + resourceId);
        Session session = sessionFactory.getCurrentSession();
        DeviceAggregate result = (DeviceAggregate) session.get(DeviceAggregate.class, resourceId, LockOptions.READ);
        if (result == null) {
            result = new DeviceAggregate(resourceId);
            session.save(result);
            ServiceUtils.getLogService().log(4, "New device aggregate saved: " + result);
            // Flushing here sends the insert at once, so a duplicate key fails inside this call
            // rather than at commit.
            session.flush();
        }

        return result;
    }
}
