/*
 * Queries per-device print usage history for one configured record entity (day or month records)
 * and deletes old history. The constructor fixes the entity name and the time property that the
 * date range applies to, so one class serves both record types. getList and getTotal build
 * criteria with the same optional group, device and date-range restrictions. getList sums the
 * usage counters per device and returns one map per device, ordered by device id. getTotal counts
 * the distinct devices, which is the number of rows getList returns for the same filters and so
 * suits paging.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageHistoryRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of repository to work with {@link DeviceDetailedUsageDayRecord} and
 * {@link DeviceDetailedUsageMonthRecord} entities.
 */
public class DeviceDetailedUsageHistoryRepositoryImpl implements IDeviceDetailedUsageHistoryRepository {

    private static final String DAY_ENTITY_NAME =
                    "com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageDayRecord";
    private static final String MONTH_ENTITY_NAME =
                    "com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageMonthRecord";

    private final SessionFactory sessionFactory;
    /**
     * Hibernate entity name queried by getTotal and getList; cleanup does not use it and always
     * clears both DAY_ENTITY_NAME and MONTH_ENTITY_NAME.
     */
    private final String entityName;
    /**
     * Name of the time property compared with the from and to bounds, and passed to the cleanup of
     * both entities.
     */
    private final String timeField;

    public DeviceDetailedUsageHistoryRepositoryImpl(SessionFactory sessionFactory, String entityName, String timeField) {
        this.sessionFactory = sessionFactory;
        this.entityName = entityName;
        this.timeField = timeField;
    }

    @Transactional(readOnly = true)
    @Override
    public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
        Criteria criteria = prepareEnumCriteria(deviceGroupId, deviceIds, from, to);
        // Counts distinct device ids rather than rows, since one device has many time records;
        // e.g. three records for device 7 and one for device 9 in range give 2.
        criteria.setProjection(Projections.projectionList().add(Projections.countDistinct("deviceId").as("total")));
        // The result is read as a Number and widened with longValue, so the exact numeric type the
        // count returns does not matter.
        long total = ((Number) criteria.uniqueResult()).longValue();
        return total;
    }

    @Transactional(readOnly = true)
    @Override
    public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds,
                                             JobTypeEnum jobType, UnitEnum unit, Calendar from, Calendar to,
                                             Integer start, Integer limit) {
        Criteria criteria = prepareListCriteria(deviceGroupId, deviceIds, jobType, unit, from, to);
        // Paging applies only when both start and limit are set; e.g. start 20, limit 10 returns
        // the 21st to 30th device rows in device-id order. If either is null, all rows are
        // returned.
        if (start != null && limit != null) {
            criteria.setFirstResult(start).setMaxResults(limit);
        }
        // Turns each projected row into a map keyed by the aliases from createProjectionList, so
        // each map holds _deviceId plus the UsageProperties ids.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }

    /**
     * These restrictions must stay the same as in prepareListCriteria so that getTotal matches the
     * number of rows getList produces. A null argument, or an empty device collection, adds no
     * restriction.
     */
    private Criteria prepareEnumCriteria(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(this.entityName);

        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        }

        if (deviceIds != null && deviceIds.size() > 0) {
            criteria.add(new InExpressionEx("deviceId", deviceIds));
        }

        if (from != null) {
            // Both bounds are inclusive: records whose time equals from or to are included.
            criteria.add(Restrictions.ge(this.timeField, from));
        }

        if (to != null) {
            criteria.add(Restrictions.le(this.timeField, to));
        }
        return criteria;
    }

    private Criteria prepareListCriteria(Long deviceGroupId, Collection<Long> deviceIds, JobTypeEnum jobType,
                                         UnitEnum unit, Calendar from, Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(this.entityName);

        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
        }

        if (deviceIds != null && deviceIds.size() > 0) {
            criteria.add(new InExpressionEx("deviceId", deviceIds));
        }

        if (from != null) {
            criteria.add(Restrictions.ge(this.timeField, from));
        }

        if (to != null) {
            criteria.add(Restrictions.le(this.timeField, to));
        }

        // The projection groups by deviceId, so the query returns one summed row per device
        // instead of one row per record.
        criteria.setProjection(createProjectionList(jobType, unit));
        criteria.addOrder(Order.asc("deviceId"));

        return criteria;
    }

    private ProjectionList createProjectionList(JobTypeEnum jobType, UnitEnum unit) {
        // A null unit is treated as Sheets, both here and in the job-type branch below.
        if (unit == null) {
            unit = UnitEnum.Sheets;
        }

        ProjectionList l = null;
        // Without a job type, totals come from the pagesPrinted columns: sheet columns go through
        // ProjectionFactory.createSumDividedByTwoProjection when the unit is Sheets, and
        // impression columns are plain sums for any other unit.
        if (jobType == null) {
            if (unit.equals(UnitEnum.Sheets)) {
                l = Projections.projectionList()
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.totalSheets").as(UsageProperties.Total.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.colorSheets").as(UsageProperties.Color.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.monoSheets").as(UsageProperties.Mono.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.simplexSheets").as(UsageProperties.Simplex.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.duplexSheets").as(UsageProperties.Duplex.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.a3Sheets").as(UsageProperties.A3.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.a4Sheets").as(UsageProperties.A4.getId()))
                                       .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.otherSheets").as(UsageProperties.Other.getId()));
            } else {
                // Plain sums per device; e.g. two records for one device with totalImpressions 10
                // and 5 give 15 under the Total id.
                l = Projections.projectionList()
                               .add(Projections.sum("pagesPrinted.totalImpressions").as(UsageProperties.Total.getId()))
                               .add(Projections.sum("pagesPrinted.colorImpressions").as(UsageProperties.Color.getId()))
                               .add(Projections.sum("pagesPrinted.monoImpressions").as(UsageProperties.Mono.getId()))
                               .add(Projections.sum("pagesPrinted.simplexImpressions").as(UsageProperties.Simplex.getId()))
                               .add(Projections.sum("pagesPrinted.duplexImpressions").as(UsageProperties.Duplex.getId()))
                               .add(Projections.sum("pagesPrinted.a3Impressions").as(UsageProperties.A3.getId()))
                               .add(Projections.sum("pagesPrinted.a4Impressions").as(UsageProperties.A4.getId()))
                               .add(Projections.sum("pagesPrinted.otherImpressions").as(UsageProperties.Other.getId()));
            }
        } else {
            // With a job type, ProjectionFactory builds each column from the job type and unit.
            // Color and Mono differ only in the boolean passed, and so do Simplex and Duplex. The
            // page-size columns differ in the size name passed.
            l = Projections.projectionList()
                           .add(ProjectionFactory.createSumTotalProjection(jobType, unit).as(UsageProperties.Total.getId()))
                           .add(ProjectionFactory.createSumColorProjection(jobType, true, unit).as(UsageProperties.Color.getId()))
                           .add(ProjectionFactory.createSumColorProjection(jobType, false, unit).as(UsageProperties.Mono.getId()))
                           .add(ProjectionFactory.createSumDuplexProjection(jobType, false, unit).as(UsageProperties.Simplex.getId()))
                           .add(ProjectionFactory.createSumDuplexProjection(jobType, true, unit).as(UsageProperties.Duplex.getId()))
                           .add(ProjectionFactory.createSumPageSizeProjection(jobType, "A3", unit).as(UsageProperties.A3.getId()))
                           .add(ProjectionFactory.createSumPageSizeProjection(jobType, "A4", unit).as(UsageProperties.A4.getId()))
                           .add(ProjectionFactory.createSumPageSizeProjection(jobType, "Other", unit).as(UsageProperties.Other.getId()));
        }

        // Added in every branch; the group property both groups the sums per device and exposes
        // the id under the alias _deviceId in each result map.
        l.add(Projections.groupProperty("deviceId").as("_deviceId"));

        return l;
    }

    @Transactional
    @Override
    public void cleanup(Calendar to) {
        // Both entities are cleaned with this instance's timeField, whichever entity it was built
        // for; the month cleanup passes an extra true argument to RepositoryCleanup that the day
        // cleanup omits.
        RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, new String[] {timeField});
        RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, new String[] { timeField });
    }
}
