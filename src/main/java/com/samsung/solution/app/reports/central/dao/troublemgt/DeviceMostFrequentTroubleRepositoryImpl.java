/*
 * Reads device trouble history in two ways: Hibernate criteria against a caller-chosen entity, and
 * a native SQL query against a caller-chosen table and column. getTotal counts the distinct
 * devices. getList, through buildQuery, reports for each device the largest per-trouble-code
 * opened count. getTopTroubles ranks trouble codes by total opened count and, for a subset of
 * severities, first turns severities into codes through troubleRepository. The entity settings and
 * the table settings must describe the same data, or the totals and the lists will disagree.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceMostFrequentTroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleHistoryRecord;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements IDeviceMostFrequentTroubleRepository with Hibernate
 *
 */
public class DeviceMostFrequentTroubleRepositoryImpl implements IDeviceMostFrequentTroubleRepository {

	private final static Logger logger = Logger.getLogger(DeviceMostFrequentTroubleRepositoryImpl.class);

	private final SessionFactory sessionFactory;
	/**
	 * Used only by getTopTroubles, to turn the requested severities into trouble codes for the
	 * given managed domains.
	 */
	private ITroubleRepository troubleRepository;
	private final String entityName;
	private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleDayRecord";
	private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleMonthRecord";
	/**
	 * Entity property used by the criteria time filters and by cleanup.
	 */
	private final String entityTimeField;
	private final String tableName;
	/**
	 * tableName and this column are written directly into buildQuery's SQL text, so they must be
	 * valid identifiers in the target database.
	 */
	private final String tableTimeField;

	public DeviceMostFrequentTroubleRepositoryImpl(
			SessionFactory sessionFactory,
			ITroubleRepository troubleRepository,
			String entityName, String entityTimeField, String tableName,
			String tableTimeField) {
		this.sessionFactory = sessionFactory;
		this.troubleRepository = troubleRepository;
		this.entityName = entityName;
		this.entityTimeField = entityTimeField;
		this.tableName = tableName;
		this.tableTimeField = tableTimeField;
	}

	/**
	 * Counts distinct devices among the filtered records. The bounds are inclusive and
	 * independent, and an empty device list adds no device filter.
	 */
	@Transactional(readOnly = true)
	@Override
	public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq(DeviceTroubleHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}
		if (from != null) {
			criteria.add(Restrictions.ge(entityTimeField, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(entityTimeField, to));
		}
		criteria.setProjection(Projections.projectionList()
				.add(Projections.countDistinct(DeviceTroubleHistoryRecord.DeviceId.getId()).as("totla")));
		return ((Number) criteria.uniqueResult()).longValue();
	}
	
	/**
	 * Paging is applied only when both start and limit are given; otherwise the full list is
	 * returned. Rows are maps keyed by the SQL column aliases device_id and max_count.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to, Integer start, Integer limit) {
		Query query = buildQuery(deviceGroupId, deviceIds, from, to);
		if (start != null && limit != null) {
			query.setFirstResult(start).setMaxResults(limit);
		}
		return query.list();
	}
	
	/**
	 * Groups the matching records by trouble code, sums opened counts under MaxCount and sorts
	 * descending. For example, code 5 with counts 2 and 3 (total 5) ranks above code 8 with 4.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map<String, Object>> getTopTroubles(Collection<Long> deviceGroupIds, Collection<Long> deviceIds, Collection<TroubleDescriptorSeverity> troubleDescriptorSeverities,
			Calendar from, Calendar to, Integer start, Integer limit, Collection<Long> managedDomainIds) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		if (deviceGroupIds != null) {
			criteria.add(Restrictions.in(DeviceTroubleHistoryRecord.DeviceGroupId.getId(), deviceGroupIds));
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}
		// The time filter applies only when both bounds are present; a single bound is ignored.
		if (from != null && to != null) {
			criteria.add(Restrictions.ge(entityTimeField, from));
			criteria.add(Restrictions.le(entityTimeField, to));
		}
		// Codes are filtered only when a strict subset of severities is requested; null or a
		// collection holding every severity leaves all codes in. Otherwise a null domain list, an
		// empty severity set or no resolved codes each return an empty list before any query runs.
		if (troubleDescriptorSeverities != null && !troubleDescriptorSeverities.containsAll(EnumSet.allOf(TroubleDescriptorSeverity.class))) {
			if (managedDomainIds == null) {
				logger.error("Managed domain ID is null. Rerturn emtry list");
				return Collections.emptyList();
			}
			if (troubleDescriptorSeverities.isEmpty()) {
				logger.info("Trouble Severities is empty, return empty set");
				return Collections.emptyList();
			}
			final Collection<Integer> troubleCodes = troubleRepository.getTroubleDescriptorCodes(
					managedDomainIds, troubleDescriptorSeverities);
			if (troubleCodes == null || troubleCodes.isEmpty()) {
				logger.error("Trouble codes are null. Rerturn emtry list");
				return Collections.emptyList();
			}
			criteria.add(Restrictions.in(DeviceTroubleHistoryRecord.TroubleCode.getId(), troubleCodes));
		}
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty(DeviceTroubleHistoryRecord.TroubleCode.getId()).as(TroubleProperties.TroubleCode.getId()))
				.add(Projections.sum(DeviceTroubleHistoryRecord.OpenedCount.getId()).as(TroubleProperties.MaxCount.getId())));
		// Ordering uses the projection alias, so rows sort by the summed count rather than by any
		// stored column.
		criteria.addOrder(Order.desc(TroubleProperties.MaxCount.getId()));
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		if (start != null && limit != null) {
			criteria.setFirstResult(start).setMaxResults(limit);
		}
		return criteria.list();
	}

	/**
	 * The inner query sums opened_count per device and trouble code, and the outer query keeps
	 * each device's largest sum. For device 4, code 10 opened 3+2 and code 11 opened 4 give inner
	 * rows 5 and 4, so the result is max_count 5.
	 */
	private Query buildQuery(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		StringBuilder sqlQuery = new StringBuilder();
		final String prefix = "SELECT A.device_id AS device_id, MAX(TROUBLE_ACOUNT) AS max_count FROM "
				+ "( SELECT AA.device_id_fk1 AS device_id, SUM(AA.opened_count) AS TROUBLE_ACOUNT FROM "
				+ tableName + " AA ";
		sqlQuery.append(prefix);

		// Conditions are collected here first, so AND goes only between conditions that are
		// present and WHERE is added only when at least one exists.
		StringBuilder buffer = new StringBuilder();
		if (deviceGroupId != null) {
			buffer.append("device_group_id_fk0=:GROUPID ");
		}
		if (from != null && to != null) {
			if (buffer.length() > 0) {
				buffer.append("AND ");
			}
			buffer.append(tableTimeField).append(">=:FROM AND ").append(tableTimeField).append("<=:TO ");
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			if (buffer.length() > 0) {
				buffer.append("AND ");
			}
			// Device IDs are written into the SQL as literal numbers joined by commas; for
			// example, [3, 9] becomes in (3,9).
			buffer.append("AA.device_id_fk1 in (");
			int i = 0;
			for (Long deviceId : deviceIds) {
				if (i++ > 0) {
					buffer.append(",");
				}
				buffer.append(deviceId.toString());
			}
			buffer.append(") ");
		}
		if (buffer.length() > 0) {
			sqlQuery.append("WHERE ").append(buffer);
		}
		sqlQuery.append("GROUP BY device_id_fk1, trouble_code ").append(") A GROUP BY A.device_id ");

		// Named parameters are bound under exactly the same conditions that put them into the
		// text, because a parameter left unbound, or one bound but absent from the text, would
		// make the query fail.
		Query query = sessionFactory.getCurrentSession().createSQLQuery(sqlQuery.toString());
		if (deviceGroupId != null) {
			query.setLong("GROUPID", deviceGroupId);
		}
		if (from != null && to != null) {
			query.setCalendarDate("FROM", from);
			query.setCalendarDate("TO", to);
		}
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return query;
	}

	/**
	 * Returns the first descriptor with the given code, or null when none exists. Because no order
	 * is set, which duplicate comes first is not fixed.
	 */
	@Transactional(readOnly = true)
	@Override
	public TroubleDescriptor getTroubleDescriptor(final Integer troubleCode) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleCode.getId(), troubleCode));
		final List<TroubleDescriptor> list = criteria.list();
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Purges records up to the cutoff from the fixed day and month entities using entityTimeField,
	 * whatever entityName is configured.
	 */
	@Transactional
	@Override
	public void cleanup(final Calendar to) {
		RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, entityTimeField);
		RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, entityTimeField);
	}
}
