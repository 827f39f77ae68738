/*
 * Reads detailed usage records per device with HQL queries limited to the devices of a group and
 * its subgroups. getList and getTotal share the same group subquery and optional device-id filter,
 * so getTotal gives the row count that matches getList for paging. The list columns are
 * expressions from StatementFactory. Each is built from the counters path and the job type, plus a
 * color, duplex or page-size choice and whether impressions are counted. getByDeviceId and
 * existsForDeviceId look up the record of a single device.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;
import net.xoaframework.ext.types.IForeignResource.IForeignResourcePropertyIds;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of repository to work with {@link DeviceDetailedUsageRecord} entities.
 */
public class DeviceDetailedUsageRepositoryImpl implements IDeviceDetailedUsageRepository {

    private final SessionFactory sessionFactory;

    public DeviceDetailedUsageRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional(readOnly = true)
    @Override
    public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds) {
        Query query = prepareEnumQuery(deviceGroupId, deviceIds);
        Long result = (Long) query.uniqueResult();
        // A null count result is reported as 0 rather than returned as null.
        return result != null ? result.longValue() : 0L;
    }

    @Transactional(readOnly = true)
    @Override
    public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, JobTypeEnum jobType,
                                             UnitEnum unit, Integer start, Integer limit) {
        // There is no grouping here: each returned map is one record, with its columns aliased by
        // prepareListQuery.
        return prepareListQuery(deviceGroupId, deviceIds, jobType, unit, start, limit).list();
    }

    @Transactional(readOnly = true)
    @Override
    public DeviceDetailedUsageRecord getByDeviceId(Long deviceId) {
        // uniqueResult returns null when the device has no record and throws
        // NonUniqueResultException if more than one matches.
        return (DeviceDetailedUsageRecord) sessionFactory.getCurrentSession()
                                                         .createQuery("from DeviceDetailedUsageRecord where deviceId=?")
                                                         .setParameter(0, deviceId).uniqueResult();
    }

    private Query prepareEnumQuery(Long groupId, Collection<Long> ids) {
        // Device membership is resolved through GroupWithSubgroupsDeviceAssociation, so devices in
        // subgroups of the group count too; the group id is bound as a named parameter.
        String hql = "select count(distinct ddur.deviceId) "
                     + "from DeviceDetailedUsageRecord ddur where ddur.deviceId in "
                     + "(select dga.deviceId "
                     + "from GroupWithSubgroupsDeviceAssociation dga "
                     + "where dga.groupId = :GROUP_ID) ";
        if (ids != null && !ids.isEmpty()) {
            // Device ids are written into the HQL text joined by commas; a null or empty
            // collection leaves only the group restriction. This clause must match the one in
            // prepareListQuery so counts and lists agree.
            hql += "and ddur.deviceId in (" + StringUtils.join(ids, ",") + ") ";
        }
        Query query = sessionFactory.getCurrentSession().createQuery(hql);
        query.setParameter("GROUP_ID", groupId);
        return query;
    }

    private Query prepareListQuery(Long groupId, Collection<Long> ids, JobTypeEnum jobType, UnitEnum usageUnit,
                                   Integer start, Integer limit) {
        // isImpressions is true only for UnitEnum.Impressions; a null or any other unit passes
        // false to every expression.
        boolean isImpressions = UnitEnum.Impressions.equals(usageUnit);
        // Total is the page-size expression with a null size, while A4, A3 and Other pass their
        // size name. The color and duplex expressions pass a boolean that selects color or mono,
        // and duplex or simplex.
        String hql = "select ddur.deviceId as _deviceId, "
                     + StatementFactory.makePageSizeExpression("ddur.counters", jobType, null, isImpressions) + " as "
                     + UsageProperties.Total.getId() + ", "
                     + StatementFactory.makeColorExpression("ddur.counters", jobType, true, isImpressions) + " as "
                     + UsageProperties.Color.getId() + ", "
                     + StatementFactory.makeColorExpression("ddur.counters", jobType, false, isImpressions) + " as "
                     + UsageProperties.Mono.getId() + ", "
                     + StatementFactory.makeDuplexExpression("ddur.counters", jobType, false,
                                                             isImpressions) + " as "
                     + UsageProperties.Simplex.getId() + ", "
                     + StatementFactory.makeDuplexExpression("ddur.counters", jobType, true, isImpressions) + " as "
                     + UsageProperties.Duplex.getId() + ", "
                     + StatementFactory.makePageSizeExpression("ddur.counters", jobType, "A4", isImpressions) + " as "
                     + UsageProperties.A4.getId() + ", "
                     + StatementFactory.makePageSizeExpression("ddur.counters", jobType, "A3", isImpressions) + " as "
                     + UsageProperties.A3.getId() + ", "
                     + StatementFactory
                                       .makePageSizeExpression("ddur.counters", jobType, "Other", isImpressions)
                     + " as " + UsageProperties.Other.getId()
                     + " from DeviceDetailedUsageRecord ddur where ddur.deviceId in "
                     + "(select dga.deviceId "
                     + "from GroupWithSubgroupsDeviceAssociation dga "
                     + "where dga.groupId = :GROUP_ID) ";
        if (ids != null && !ids.isEmpty()) {
            hql += "and ddur.deviceId in (" + StringUtils.join(ids, ",") + ") ";
        }
        hql += "order by ddur.deviceId ";

        Query query = sessionFactory.getCurrentSession().createQuery(hql);
        query.setParameter("GROUP_ID", groupId);
        // Paging applies only when both start and limit are given; the order by device id keeps
        // pages stable across calls.
        if (start != null && limit != null) {
            query.setFirstResult(start).setMaxResults(limit);
        }
        // Maps each row by its aliases, giving _deviceId and the UsageProperties ids as keys.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return query;
    }

    @Override
    @Transactional(readOnly = true)
    public boolean existsForDeviceId(Long deviceId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceDetailedUsageRecord.class);
        // Matches on the ForeignResourceId property id from IForeignResourcePropertyIds rather
        // than on the deviceId property name used by getByDeviceId.
        criteria.add(Restrictions.eq(IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceId));
        criteria.setProjection(Projections.rowCount());

        // Returns true only when exactly one row matches; zero rows, or more than one, give false.
        return ((Long) criteria.uniqueResult()).longValue() == 1;
    }
}
