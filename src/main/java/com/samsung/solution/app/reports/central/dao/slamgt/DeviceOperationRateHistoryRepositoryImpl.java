/*
 * Reads and clears per-device operation-rate history for one entity type chosen at construction.
 * getTotal and getList both build their query through newCriteria, so they share the same group,
 * device and time filters. getTotal counts distinct devices, while getList returns one summed row
 * per device, so the total matches the number of rows getList can page through. cleanup hands the
 * day and month record entities, named directly, to RepositoryCleanup together with the configured
 * time property.
 */
package com.samsung.solution.app.reports.central.dao.slamgt;

import com.samsung.solution.app.reports.central.localapi.slamgt.SlaProperties;
import com.samsung.solution.app.reports.central.localapi.slamgt.dao.IDeviceOperationRateHistoryRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class DeviceOperationRateHistoryRepositoryImpl implements IDeviceOperationRateHistoryRepository {

	private final SessionFactory sessionFactory;
	private final String entityName;
	private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.slamgt.model.DeviceOperationRateDayRecord";
	private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.slamgt.model.DeviceOperationRateMonthRecord";

	/**
	 * Property compared against from and to in newCriteria and passed to cleanup as the date
	 * column, so it has to exist as a date property in the configured entity and in both the day
	 * and month entities.
	 */
	private final String timeField;

	public DeviceOperationRateHistoryRepositoryImpl(SessionFactory sessionFactory, String entityName, String timeField) {
		this.sessionFactory = sessionFactory;
		this.entityName = entityName;
		this.timeField = timeField;
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);

		criteria.setProjection(Projections.projectionList().add(Projections.countDistinct("deviceId").as("total")));

		// Converting through Number lets either an Integer or a Long from the count projection
		// work.
		long ret = ((Number)criteria.uniqueResult()).longValue();

		return ret;
	}



	@Override
	@Transactional(readOnly = true)
	public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar from,
			Calendar to, Integer start, Integer limit) {

		Criteria criteria = newCriteria(deviceGroupId, deviceIds, from, to);

		// Paging applies only when both start and limit are given, and one alone is ignored; it
		// pages the grouped per-device rows, not the raw records.
		if(start != null && limit != null) {
			criteria.setMaxResults(limit);
			criteria.setFirstResult(start);
		}

		// Example: device 7 with two matching records of troubleCount 2 and 3 yields one map whose
		// _deviceId is 7 and whose NumberOfTroubles key holds 5.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("deviceId").as("_deviceId"))
				.add(Projections.sum("troubleCount").as(SlaProperties.NumberOfTroubles.getId()))
				.add(Projections.sum("troubleFixTime").as(SlaProperties.TroubleFixTime.getId())));

		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return criteria.list();
	}

	private Criteria newCriteria(Long deviceGroupId,
			Collection<Long> deviceIds, Calendar from, Calendar to) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);

		// The group id is always applied, unlike the device and time filters below.
		criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));

		// A null or empty deviceIds adds no device filter, so every device of the group matches
		// rather than none.
		if(deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx("deviceId", deviceIds));
		}

		// Both bounds are needed and both are inclusive; if only one is given, no time filter is
		// applied at all.
		if (from != null && to != null) {
			criteria.add(Restrictions.ge(timeField, from));
			criteria.add(Restrictions.le(timeField, to));
		}

		return criteria;
	}

	@Override
	@Transactional
	public void cleanup(Calendar expirationDate) {
		// The day and month entities are cleared by their fixed names rather than by entityName;
		// the month call passes an extra true flag that RepositoryCleanup handles.
		RepositoryCleanup.cleanup(sessionFactory, expirationDate, DAY_ENTITY_NAME, new String[] { timeField });
		RepositoryCleanup.cleanup(sessionFactory, expirationDate, MONTH_ENTITY_NAME, true, new String[] { timeField });
	}
}
