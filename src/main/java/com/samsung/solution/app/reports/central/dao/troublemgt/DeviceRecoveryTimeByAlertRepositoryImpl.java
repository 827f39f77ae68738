/*
 * Aggregates device recovery-time statistics per trouble code from a Hibernate entity chosen by
 * the caller. getTotal and getList build on the same newCriteria filter, so the total equals the
 * number of grouped rows the list produces. cleanup purges the fixed day and month entities up to
 * a cutoff.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleProperties;
import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.IDeviceRecoveryTimeRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements IDeviceRecoveryTimeRepository with Hibernate.
 *
 */
public class DeviceRecoveryTimeByAlertRepositoryImpl implements IDeviceRecoveryTimeRepository {

	private final SessionFactory sessionFactory;

	private final String entityName;
	
	private final String timeField;
	
	private static final String DAY_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceRecoveryTimeByAlertDayRecord";
	private static final String MONTH_ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceRecoveryTimeByAlertMonthRecord";

	public DeviceRecoveryTimeByAlertRepositoryImpl(SessionFactory sessionFactory, String entityName, final String timeField) {
		this.sessionFactory = sessionFactory;
		this.entityName = entityName;
		this.timeField = timeField;
	}

	/**
	 * Counts distinct trouble codes, which is the number of rows getList's grouping yields for the
	 * same filters.
	 */
	@Transactional(readOnly = true)
	@Override
	public Long getTotal(Collection<Long> deviceGroupIds, Calendar from, Calendar to) {
		Criteria criteria = newCriteria(deviceGroupIds, from, to);
		criteria.setProjection(Projections.projectionList()
				.add(Projections.countDistinct("troubleCode").as("total")));
		final long total = ((Number) criteria.uniqueResult()).longValue();
		return total;
	}

	/**
	 * One row per trouble code: distinct devices, summed troubleCount, averaged averageTime and
	 * the largest maximumTime. For code 12 with device 1 (count 2, avg 10, max 30) and device 2
	 * (count 1, avg 20, max 25), the row is 2 devices, count 3, average 15, maximum 30.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Map<String, Object>> getList(Collection<Long> deviceGroupIds, Calendar from, Calendar to, String sort, Boolean asc,
			Integer start, Integer limit) {
		Criteria criteria = newCriteria(deviceGroupIds, from, to);

		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("troubleCode")
						.as(TroubleProperties.TroubleCode.getId()))
				.add(Projections.countDistinct("deviceId")
						.as(TroubleProperties.NumberOfDevices.getId()))
				.add(Projections.sum("troubleCount").as(TroubleProperties.Count.getId()))
				.add(Projections.avg("averageTime").as(TroubleProperties.AverageTime.getId()))
				.add(Projections.max("maximumTime").as(TroubleProperties.MaximumTime.getId()))
				);
		// Sorting happens only when both sort and asc are given. sort is passed straight to Order,
		// so it must name a property or one of the aliases above.
		if (sort != null && asc != null) {
			criteria.addOrder(asc ? Order.asc(sort) : Order.desc(sort));
		}
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return criteria.list();
	}

	/**
	 * The group IN restriction is always added, so callers must pass a collection of group IDs.
	 * The time range is inclusive and applies only with both bounds. Rows whose deviceId is -1 are
	 * always excluded.
	 */
	private Criteria newCriteria(Collection<Long> deviceGroupIds, Calendar from, Calendar to) {
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		criteria.add(Restrictions.in("deviceGroupId", deviceGroupIds));
		if (from != null && to != null) {
			criteria.add(Restrictions.ge(timeField, from));
			criteria.add(Restrictions.le(timeField, to));
		}
		criteria.add(Restrictions.ne("deviceId", -1L));
		return criteria;
	}

	/**
	 * Both cleanup calls use timeField, so the day and month entities must share that property;
	 * the month call adds a true flag.
	 */
	@Transactional
	@Override
	public void cleanup(final Calendar to) {
		RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, timeField);
		RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, timeField);
	}
}
