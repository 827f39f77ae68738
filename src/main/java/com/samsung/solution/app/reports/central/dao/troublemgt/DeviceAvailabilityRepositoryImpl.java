/*
 * Reads per-device availability statistics from a Hibernate entity chosen by the caller, filtering
 * on a caller-chosen time property. getTotal and getList share newCriteria's group, device and
 * time filters, so a count and a page of per-device aggregates describe the same rows.
 * getDeviceIds and getTotalByIds instead take several time periods, which periodsRestriction ORs
 * into one condition. cleanup ignores the configured entity and purges the fixed day and month
 * entities. Every read method opens its criteria on the current session, so it depends on its
 * transactional annotation to have a session bound.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceAvailabilityRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceAvailabilityHistoryRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements IDeviceAvailabilityRepository with Hibernate
 */
public class DeviceAvailabilityRepositoryImpl implements IDeviceAvailabilityRepository {

	/**
	 * Keys each period map must use for its lower and upper time bound in getDeviceIds and
	 * getTotalByIds.
	 */
	private static final String FROM_KEY = "from";
	private static final String TO_KEY = "to";

	private final SessionFactory sessionFactory;

	/**
	 * Entity that all read queries run against; the cleanup entities below are fixed separately.
	 */
	private final String entityName;

	private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceAvailabilityDayRecord";
	private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceAvailabilityMonthRecord";

	/**
	 * Property compared with the from/to bounds in every time filter, and also the date property
	 * passed to cleanup for both entities.
	 */
	private final String timeField;

	public DeviceAvailabilityRepositoryImpl(final SessionFactory sessionFactory, final String entityName, final String timeField) {
		this.sessionFactory = sessionFactory;
		this.entityName = entityName;
		this.timeField = timeField;
	}

	/**
	 * Counts distinct device IDs among the rows that pass newCriteria's filters. For example, rows
	 * for devices 7, 7 and 9 give 2. The result is read through Number so any numeric type the
	 * count returns converts to long.
	 */
	@Transactional(readOnly = true)
	@Override
	public Long getTotal(final Long deviceGroupId, final Collection<Long> deviceIds,
			final Calendar from, final Calendar to) {
		final Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);
		criteria.setProjection(Projections.projectionList()
				.add(Projections.countDistinct(DeviceAvailabilityHistoryRecord.DeviceId.getId()).as("totla")));
		final long total = ((Number) criteria.uniqueResult()).longValue();
		return total;
	}

	/**
	 * Returns one map per (resource ID, device ID) group, ordered by device ID. start and limit
	 * are applied independently, so either may be null.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map<String, Object>> getList(final Long deviceGroupId, final Collection<Long> deviceIds,
			final Calendar from, final Calendar to, final Integer start, final Integer limit) {
		final Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);
		criteria.addOrder(Order.asc(DeviceAvailabilityHistoryRecord.DeviceId.getId()));
		if (start != null) {
			criteria.setFirstResult(start);
		}
		if (limit != null) {
			criteria.setMaxResults(limit);
		}

		// ALIAS_TO_ENTITY_MAP keys each row by these aliases: _id, _deviceId, the summed
		// not-available count, the summed average time values, the largest maximum time and the
		// latest timeField value as _lastTime.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty(DeviceAvailabilityHistoryRecord.ResourceId.getId()).as("_id"))
				.add(Projections.groupProperty(DeviceAvailabilityHistoryRecord.DeviceId.getId()).as("_deviceId"))
				.add(Projections.sum(DeviceAvailabilityHistoryRecord.DeviceNotAvailableCount.getId()).as(TroubleProperties.Count.getId()))
				.add(Projections.sum(DeviceAvailabilityHistoryRecord.AverageTime.getId()).as(TroubleProperties.AverageTime.getId()))
				.add(Projections.max(DeviceAvailabilityHistoryRecord.MaximumTime.getId()).as(TroubleProperties.MaximumTime.getId()))
				.add(Projections.max(timeField).as("_lastTime"))
				).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return criteria.list();
	}

	/**
	 * Lists the device IDs, ordered ascending, that have at least one record inside any of the
	 * periods, optionally within one group. Paging counts grouped IDs, not raw records.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Long> getDeviceIds(final Long deviceGroupId,
			Collection<Map<String, Calendar>> periods, Integer start, Integer limit) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq(DeviceAvailabilityHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
		}
		criteria.addOrder(Order.asc(DeviceAvailabilityHistoryRecord.DeviceId.getId()));
		
		if (start != null) {
			criteria.setFirstResult(start);
		}
		if (limit != null) {
			criteria.setMaxResults(limit);
		}
		// Projecting only the grouped device ID with TO_LIST makes each row a one-element list,
		// and the loop below unwraps element 0. Criteria does not care that the periods
		// restriction is added after the projection.
		criteria.setProjection(Projections.projectionList().
				add(Projections.groupProperty(DeviceAvailabilityHistoryRecord.DeviceId.getId()))
				).
				add(periodsRestriction(periods)).
				setResultTransformer(Transformers.TO_LIST);
		// Rows are collected through a raw List so the Object values can be added without a cast;
		// they are expected to be device IDs of type Long.
		final List<Long> list = new ArrayList<Long>();
		for (Object item : criteria.list()) {
			((List) list).add(((List<?>) item).get(0));
		}
		return list;
	}

	/**
	 * Sums not-available counts per device for records inside any of the periods, returned as
	 * device ID to total. Devices without matching records are absent from the map, not mapped to
	 * zero.
	 */
	@Transactional(readOnly = true)
	@Override
	public Map<Long, Long> getTotalByIds(final Long deviceGroupId,
			Collection<Long> deviceIds, Collection<Map<String, Calendar>> periods) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq(DeviceAvailabilityHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
		}
		criteria.addOrder(Order.asc(DeviceAvailabilityHistoryRecord.DeviceId.getId()));
		// A null or empty ID collection adds no device filter, so every device that matches the
		// other filters is included.
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}
		criteria.setProjection(Projections.projectionList(
				 ).
				add(Projections.groupProperty(DeviceAvailabilityHistoryRecord.DeviceId.getId()).as("_deviceId")).
				add(Projections.sum(DeviceAvailabilityHistoryRecord.DeviceNotAvailableCount.getId()).as(TroubleProperties.Count.getId()))
				).add(periodsRestriction(periods)).
				setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		Map<Long, Long> totals = new HashMap<Long, Long>();
		for (Map<String, Long> item : (List<Map<String, Long>>) criteria.list()) {
			totals.put(item.get("_deviceId"), item.get(TroubleProperties.Count.getId()));
		}
		return totals;
	}

	/**
	 * ORs one AND-interval per period, for example {from:A, to:B} and {from:C} give (t >= A and t
	 * <= B) or (t >= C). A period with neither bound is skipped. periods itself must not be null,
	 * because it is iterated directly.
	 */
	private Criterion periodsRestriction(Collection<Map<String, Calendar>> periods) {
		final Disjunction intervals = Restrictions.disjunction();
		for (Map<String, Calendar> period : periods) {
			final Conjunction interval = Restrictions.conjunction();
			Calendar from = period.get(FROM_KEY);
			Calendar to = period.get(TO_KEY);
			if (from != null) {
				interval.add(Restrictions.ge(timeField, from));
			}
			if (to != null) {
				interval.add(Restrictions.le(timeField, to));
			}
			if (from != null || to != null) {
				intervals.add(interval);
			}
		}
		return intervals;
	}

	/**
	 * Each non-null argument adds one restriction. Both bounds are inclusive and independent, so a
	 * null bound leaves that side of the range open.
	 */
	private Criteria newCriteria(final Long deviceGroupId, final Collection<Long> deviceIds,
			final Calendar from, final Calendar to) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq(DeviceAvailabilityHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}
		if (from != null) {
			criteria.add(Restrictions.ge(timeField, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(timeField, to));
		}
		return criteria;
	}

	/**
	 * Purges records up to the cutoff from both the day and the month entity using timeField, so
	 * both entities must have that property. The month call passes an extra true flag.
	 */
	@Transactional
	@Override
	public void cleanup(final Calendar to) {
		RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, timeField);
		RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, timeField);
	}
}
