/*
 * Stores, looks up and deletes configuration history at three levels through the current Hibernate
 * session. The levels are a task result, per-device results within a task, and per-property
 * results within a task and device, and each method runs in a default @Transactional. Load-by-id
 * methods use session.load, which may hand back an uninitialized proxy and only fails when that
 * proxy is first read, if the row is missing. Criteria lookups return null on no match, and their
 * uniqueResult calls throw when more than one row matches. Listing queries return Hibernate's
 * result list directly.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;

import java.util.Collection;

import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.solutionplatform.listing.InExpressionEx;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Store configuration result of all selected devices
 */
public class DeviceConfigurationHistoryRepository implements IDeviceConfigurationHistoryRepository {

    private final SessionFactory sessionFactory;

    public DeviceConfigurationHistoryRepository(final SessionFactory sessionFactory, final IListingManagerService listingManagerService) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceConfigurationResult) {
        final Session session = sessionFactory.getCurrentSession();
        // save makes the object persistent and assigns its id. The insert is written at the latest
        // when the surrounding transaction commits.
        session.save(deviceConfigurationResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long configurationDeviceResultId) {
        final Session session = sessionFactory.getCurrentSession();
        // No row check happens here: a missing id surfaces as ObjectNotFoundException when the
        // returned proxy is first used.
        return (DeviceConfigurationHistoryDeviceResult) session.load(DeviceConfigurationHistoryDeviceResult.class, configurationDeviceResultId);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long taskId, Long deviceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        // Both device and task must match. uniqueResult gives null for no match and throws
        // NonUniqueResultException if two rows share the pair.
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(), deviceId));
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));

        return (DeviceConfigurationHistoryDeviceResult) crit.uniqueResult();
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult deviceConfigurationPropertyResult) {
        final Session session = sessionFactory.getCurrentSession();
        session.save(deviceConfigurationPropertyResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long propertyResultId) {
        final Session session = sessionFactory.getCurrentSession();
        return (DeviceConfigurationHistoryPropertyResult) session.load(DeviceConfigurationHistoryPropertyResult.class, propertyResultId);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long taskId, Long deviceId, String propertyId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryPropertyResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));
        // The property id is added to the device and task pair, so the three values together must
        // identify at most one row.
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.propertyIdProperty.getId(), propertyId));

        return (DeviceConfigurationHistoryPropertyResult) crit.uniqueResult();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryPropertyResult> loadDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryPropertyResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));

        // Returns every property result for one device in one task, whatever its outcome.
        return crit.list();
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult) {
        final Session session = sessionFactory.getCurrentSession();
        session.save(taskResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResult(Long taskResultId) {
        final Session session = sessionFactory.getCurrentSession();
        return (DeviceConfigurationHistoryTaskResult) session.load(DeviceConfigurationHistoryTaskResult.class, taskResultId);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResultByScheduleId(Long scheduledTaskResourceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryTaskResult.class);
        // Because uniqueResult is used, each schedule id must map to at most one task result.
        crit.add(Restrictions.eq("scheduleId", scheduledTaskResourceId));

        return (DeviceConfigurationHistoryTaskResult) crit.uniqueResult();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryTaskResults(Long taskId, Collection<Long> deviceIds) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        // Only rows whose device id is in the caller's deviceIds collection match, and the task
        // must match too.
        crit.add(new InExpressionEx(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(), deviceIds));
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));

        return crit.list();
    }

    @Transactional
    public DeviceConfigurationHistoryTaskResult loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(Long taskId) {
        // get with LockOptions.UPGRADE reads the row with a pessimistic lock held until this
        // transaction ends, so a concurrent caller doing the same waits. taskId is used as the
        // entity identifier, and null is returned when no row exists.
        return (DeviceConfigurationHistoryTaskResult) sessionFactory.getCurrentSession().get(
                DeviceConfigurationHistoryTaskResult.class,
                taskId,
                LockOptions.UPGRADE);
    }

    @Override
    @Transactional
    public Collection<Long> loadDeviceIdsForSuccessfullyConfiguredDevices(Long taskId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        // Success counts both CompletedNoErrors and CompletedWithErrors; any other state is left
        // out.
        crit.add(Restrictions.in(
                DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId(),
                new CompletedTaskStateEnum[] { CompletedTaskStateEnum.CompletedNoErrors, CompletedTaskStateEnum.CompletedWithErrors }));
        // The single-column projection makes each list element the device id value instead of a
        // result entity.
        crit.setProjection(Projections.projectionList().add(Projections.property(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId())));

        return crit.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryPropertyResult> loadSuccessfulDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryPropertyResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));
        // Keeps only property results whose outcome is Result.ResultEnum.Ok, for the given task
        // and device.
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.resultProperty.getId(), Result.ResultEnum.Ok));
        crit.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));

        return crit.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByTaskId(Long taskId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));

        return crit.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResults(Long taskId, CompletedTaskStateEnum state) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        // Requires an exact state, unlike the success query, which accepts two states.
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId(), state));

        return crit.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByDeviceId(Long DeviceId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(), DeviceId));

        return crit.list();
    }

    @Override
    @Transactional
    public Collection<Long> loadDeviceIdsForTask(Long taskId) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        // Uses the same projection as the success query but with no state filter, so a device id
        // is returned for every device result recorded for the task.
        crit.setProjection(Projections.projectionList().add(Projections.property(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId())));

        return (Collection<Long>) crit.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryTaskResult> loadDeviceConfigurationHistoryTaskResults(
            final Long scheduleId,
            final String sortFieldId,
            final boolean isDescending) {
        final Criteria crit = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationHistoryTaskResult.class);
        crit.add(Restrictions.eq(DeviceConfigurationHistoryTaskResult.configurationTaskResultScheduleId.getId(), scheduleId));

        // sortFieldId is an entity property name. When it is null, no ordering is added and
        // isDescending has no effect.
        if (sortFieldId != null) {
            if (isDescending) {
                crit.addOrder(Order.desc(sortFieldId));
            } else {
                crit.addOrder(Order.asc(sortFieldId));
            }
        }
        return crit.list();
    }

    @Override
    @Transactional
    public void deleteConfifgurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult) {
        // A null argument is ignored, so the delete is skipped rather than failing.
        if (taskResult != null) {
            sessionFactory.getCurrentSession().delete(taskResult);
        }
    }

    @Override
    @Transactional
    public void deleteConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult propertyResult) {
        // Same null guard as the task-result delete.
        if (propertyResult != null) {
            sessionFactory.getCurrentSession().delete(propertyResult);
        }
    }

    @Override
    @Transactional
    public void deleteConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceResult) {
        // Same null guard, so callers may pass a lookup result that came back null.
        if (deviceResult != null) {
            sessionFactory.getCurrentSession().delete(deviceResult);
        }

    }
}
