/*
 * Counts, lists and deletes supply level history records through Hibernate criteria. The criteria
 * narrow records by device, supply type, colorant, exact level and an inclusive time range, and
 * each filter is added only when its argument is non-null. The two counting methods count distinct
 * record ids, getList returns matches oldest first, and deleteAll removes the records of one
 * device, type and colorant.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLevelRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryRecord;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class MarkerSuppliesLevelRepositoryImpl implements
		IMarkerSuppliesLevelRepository {
	 private final SessionFactory sessionFactory;
	 
	 public MarkerSuppliesLevelRepositoryImpl(SessionFactory sessionFactory) {
		 this.sessionFactory = sessionFactory;
	 }

	@Transactional(readOnly = true)
	public long getTotalNumber(final Long deviceId, final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, final String colorantValue, final Calendar from,
			final Calendar to) {
		final Criteria criteria = newCriteria(deviceId, suppliesType, colorantValue, null, from, to);
		criteria.setProjection(
				Projections.projectionList()
				.add(Projections.countDistinct("id").as("total"))
				);

		// A count projection yields exactly one row, so uniqueResult is non-null and no match
		// gives 0.
		return ((Number)criteria.uniqueResult()).longValue();
	}
	
	@Transactional(readOnly = true)
	@SuppressWarnings("unchecked")
	public List<MarkerSuppliesLevelHistoryRecord> getList(Long deviceId,
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue,
			Calendar from, Calendar to) {
		final Criteria criteria = newCriteria(deviceId, suppliesType, colorantValue, null, from, to);
		// Ascending time, so callers receive the history oldest first.
		criteria.addOrder(Order.asc("time"));
		return criteria.list();
	}

	@Transactional(readOnly = true)
	public long getTotalNumber(final Long deviceId, final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, final String colorantValue, final Long level) {
		// Filters on exact level with no time bounds; a null level counts every record of the
		// device, type and colorant.
		final Criteria criteria = newCriteria(deviceId, suppliesType, colorantValue, level, null, null);
		criteria.setProjection(
				Projections.projectionList()
				.add(Projections.countDistinct("id").as("total"))
				);

		return ((Number)criteria.uniqueResult()).longValue();
	}

	@Transactional
	public void deleteAll(final Long deviceId, final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			final String colorantValue) {
		// Unlike the criteria methods, all three values are always part of the condition, bound
		// positionally in order.
		sessionFactory.getCurrentSession().createQuery("delete from MarkerSuppliesLevelHistoryRecord where deviceId=? and suppliesType=? and colorantValue=?")
		.setParameter(0, deviceId)
		.setParameter(1, suppliesType)
		.setParameter(2, colorantValue)
		.executeUpdate();
	}
	
	private Criteria newCriteria(final Long deviceId, final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, final String colorantValue,
		final Long level, final Calendar from, final Calendar to)
	{
		// With every argument null the criteria match all records; from and to are inclusive
		// bounds.
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLevelHistoryRecord.class);
		if (deviceId != null)
			criteria.add(Restrictions.eq("deviceId", deviceId));
		if (suppliesType != null)
			criteria.add(Restrictions.eq("suppliesType", suppliesType));
		if (colorantValue != null)
			criteria.add(Restrictions.eq("colorantValue", colorantValue));
		if (level != null)
			criteria.add(Restrictions.eq("level", level));
		if (from != null)
			criteria.add(Restrictions.ge("time", from));
		if (to != null)
			criteria.add(Restrictions.le("time", to));
		return criteria;
	}

}
