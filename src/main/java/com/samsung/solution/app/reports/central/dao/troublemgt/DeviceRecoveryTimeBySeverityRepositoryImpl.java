/*
 * Reads recovery-time statistics, broken down by trouble severity, from a Hibernate entity chosen
 * at construction, and purges old rows from the day and month record tables. Each read method
 * builds its Criteria through newCriteria, which applies the shared group, severity, time-range
 * and device filters, and then adds its own projection. Because the entity name and time field are
 * constructor arguments, one class can serve either granularity, while cleanup always names both
 * tables. Read methods run in read-only transactions and use the session bound to the current
 * transaction.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceRecoveryTimeBySeverityRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of Device Recovery Time By Severity Repository.
 */
public class DeviceRecoveryTimeBySeverityRepositoryImpl implements IDeviceRecoveryTimeBySeverityRepository {
    
    private final SessionFactory sessionFactory;
    /**
     * Hibernate entity name that every Criteria is created against.
     */
    private final String entityName;
    private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceRecoveryTimeBySeverityDayRecord";
    private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceRecoveryTimeBySeverityMonthRecord";
    
    /**
     * Property compared against the from/to bounds, and passed to cleanup as the date column.
     */
    private final String timeField;
    
    public DeviceRecoveryTimeBySeverityRepositoryImpl(SessionFactory sessionFactory, String entityName, String timeField) {
        this.sessionFactory = sessionFactory;
        this.entityName = entityName;
        this.timeField = timeField;
    }
    
    @Override
    @Transactional(readOnly = true)
    public Long getTotal(Collection<Long> deviceGroupIds, Calendar from, Calendar to) {
        // Counts the distinct severity levels among matching rows, which is the number of groups
        // getList returns. A SQL count yields 0 rather than null when no rows match, so the
        // unboxing below always has a number.
        Criteria criteria = newCriteria(deviceGroupIds, null, from, to);
        criteria.setProjection(Projections.projectionList()
            .add(Projections.countDistinct("troubleSeverityLevel").as("total")));
		long total = ((Number)criteria.uniqueResult()).longValue();
		return total;
    }

    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getList(Collection<Long> deviceGroupIds, Calendar from, Calendar to,
        final String sort, final Boolean asc, final Integer start, final Integer limit) {
        Criteria criteria = newCriteria(deviceGroupIds, null, from, to);
        // One row per severity level holding distinct devices, summed trouble counts, the plain
        // average of the stored averages, and the largest maximum. Each value is aliased with a
        // property id so the map keys match those ids. Because averages are not weighted, stored
        // averages of 10 and 20 give 15 whatever their trouble counts are.
        criteria.setProjection(Projections.projectionList()
            .add(Projections.groupProperty("troubleSeverityLevel").as(TroubleProperties.TroubleSeverityLevel.getId()))
            .add(Projections.countDistinct("deviceId").as(TroubleProperties.NumberOfDevices.getId()))
            .add(Projections.sum("troubleCount").as(TroubleProperties.Count.getId()))
            .add(Projections.avg("averageTime").as(TroubleProperties.AverageTime.getId()))
            .add(Projections.max("maximumTime").as(TroubleProperties.MaximumTime.getId()))
        );
        // Ordering is added only when both sort and asc are given. sort is passed straight to
        // Order, so it must be a name this Criteria can resolve.
        if (sort != null && asc != null) {
            criteria.addOrder(asc ? Order.asc(sort) : Order.desc(sort));
        }
        // Turns each projected row into a map keyed by the aliases above.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return (List<Map<String, Object>>)criteria.list();
    }

    @Override
    @Transactional(readOnly = true)
    public Long getDevicesTroublesCurrentCount(Collection<Long> deviceGroupIds,
        TroubleDescriptorSeverity severity,Calendar from, Calendar to
        ) {
        // Unlike the other reads, this one also restricts rows to a single severity.
        Criteria criteria = newCriteria(deviceGroupIds, severity, from, to);
        criteria.setProjection(
            Projections.projectionList().add(
                Projections.sum("troubleCount").as("total")
            )
        );
        // SUM over no matching rows yields null, which is reported as 0.
        Long total = (Long)criteria.uniqueResult();
		return (total != null) ? total : 0L;
    }
    
    /**
     * Used to create new Criteria for the class.
     *
     * @return Criteria for the class
     */
    private Criteria newCriteria(Collection<Long> deviceGroupIds, TroubleDescriptorSeverity severity, Calendar from, Calendar to) {
    	// Each filter is added only when its argument is non-null, so a null group collection
    	// means no group restriction. The time range needs both ends, so a single bound is
    	// ignored, and both bounds are inclusive.
    	final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);

        if (deviceGroupIds != null) {
        	criteria.add(Restrictions.in("deviceGroupId", deviceGroupIds));
        }

        if (severity != null) {
        	criteria.add(Restrictions.eq("troubleSeverityLevel", severity));
        }

        if ((from != null) && (to != null)) {
            criteria.add(Restrictions.ge(timeField, from));
            criteria.add(Restrictions.le(timeField, to));
        }
        // Rows whose device id is -1 are excluded from every query built here.
        criteria.add(Restrictions.ne("deviceId", -1l));
        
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
