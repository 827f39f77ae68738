/*
 * Reads per-device and per-group totals of critical, warning and information troubles from a
 * Hibernate entity chosen at construction, and purges old day and month records. Every read method
 * starts from newCriteria, which always restricts by device group and optionally by device ids and
 * a time range. The read methods differ only in their projection: a distinct device count,
 * per-device sums, or sums over all matched rows. Read methods run in read-only transactions on
 * the session bound to the current transaction.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceTroubleStatusRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleStatusHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class DeviceTroubleStatusRepositoryImpl implements IDeviceTroubleStatusRepository {
    
    private final SessionFactory sessionFactory;
    /**
     * Hibernate entity name that every Criteria is created against.
     */
    private final String entityName;
    private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleStatusDayRecord";
    private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleStatusMonthRecord";

    /**
     * Property compared against the from/to bounds, and used by cleanup as the date column.
     */
    private final String timeField;
    
    public DeviceTroubleStatusRepositoryImpl(SessionFactory sessionFactory, String entityName, String timeField) {
        this.sessionFactory = sessionFactory;
        this.entityName = entityName;
        this.timeField = timeField;
    }
    
    @Override
    @Transactional(readOnly = true)
    public Long getTotal(Collection<Long> deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
        // Counts distinct device ids, which equals the number of rows getList returns without
        // paging. A SQL count yields 0 rather than null on no rows.
        Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);
        criteria.setProjection(Projections.projectionList()
            .add(Projections.countDistinct(DeviceTroubleStatusHistoryRecord.DeviceId.getId()).as("totla")));
		long total = ((Number)criteria.uniqueResult()).longValue();
		return total;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getList(Collection<Long> deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to,
        Integer start, Integer limit) {
        Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);
        // Paging is applied only when both start and limit are given. It counts grouped rows, so
        // start 20 with limit 10 returns devices 21 to 30 of the grouped result.
        if ((start != null) && (limit != null)) {
        	criteria.setMaxResults(limit);
        	criteria.setFirstResult(start);
        }
        // One row per device, with the id under _deviceId and the three summed counts keyed by
        // TroubleProperties ids.
        criteria.setProjection(Projections.projectionList()
            .add(Projections.groupProperty(DeviceTroubleStatusHistoryRecord.DeviceId.getId()).as("_deviceId"))
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.CriticalCount.getId()).as(TroubleProperties.Critical.getId()))
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.WarningCount.getId()).as(TroubleProperties.Warning.getId()))
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.InformationCount.getId()).as(TroubleProperties.Information.getId())));
        // Turns each projected row into a map keyed by the aliases above.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return (List<Map<String, Object>>)criteria.list();
    }

    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getGroupTroubles(Collection<Long> deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to
        ) {
        Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);
        // The same sums without grouping, so the list holds one row that totals every matched
        // record. In SQL that row still appears when nothing matches, with null sums.
        criteria.setProjection(Projections.projectionList()
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.CriticalCount.getId()).as(TroubleProperties.Critical.getId()))
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.WarningCount.getId()).as(TroubleProperties.Warning.getId()))
            .add(Projections.sum(DeviceTroubleStatusHistoryRecord.InformationCount.getId()).as(TroubleProperties.Information.getId())));
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return (List<Map<String, Object>>)criteria.list();
    }
    
    /**
     * Used to create new Criteria for the class.
     *
     * @return Criteria for the class
     */
    private Criteria newCriteria(Collection<Long> deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
    	// Unlike the optional filters, the group restriction is always added. An empty or null
    	// deviceIds skips the device filter instead of matching nothing.
    	final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
        criteria.add(Restrictions.in(DeviceTroubleStatusHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
        if (deviceIds != null && deviceIds.size() > 0) {
        	// Device ids are matched against the foreign resource id property through the
        	// framework's InExpressionEx rather than Restrictions.in.
        	criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
        }
        // Both ends are required and both are inclusive, so a single bound is ignored.
        if ((from != null) && (to != null)) {
            criteria.add(Restrictions.ge(timeField, from));
            criteria.add(Restrictions.le(timeField, to));
        }
        return criteria;
    }
    
    @Override
    @Transactional
    public void cleanup(Calendar to) {
        // Purges rows up to the given time from the day table first and then from the month table.
        // The extra true argument is passed only for the month table.
        RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, timeField);
        RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, timeField);
    }    
}
