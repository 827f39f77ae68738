/*
 * Queries supply forecast history restricted to toner and OPC-type consumables, for one entity
 * type chosen at construction. getTotal, getList and getRecords all start from prepareCriteria, so
 * a total and a page requested with the same arguments cover the same records. getList projects
 * each record into a map of device id, supply type and expected replacement date, ordered by
 * device id; getRecords returns whole records with no ordering. In both, paging applies only when
 * start and limit are both set.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesForecastDetailsRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class MarkerSuppliesForecastDetailsRepositoryImpl implements
		IMarkerSuppliesForecastDetailsRepository {

	private final SessionFactory sessionFactory;
	/**
	 * Entity name passed to createCriteria, so this code can query any mapped entity that has the
	 * properties prepareCriteria refers to.
	 */
	private final String entityName;

	public MarkerSuppliesForecastDetailsRepositoryImpl(SessionFactory sessionFactory, String entityName) {
		this.sessionFactory = sessionFactory;
		this.entityName = entityName;
	}

	@Override
	@Transactional(readOnly = true)
	public long getTotal(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			String colorantValue, Calendar from, Calendar to) {

		Criteria criteria = prepareCriteria(deviceGroupId, deviceIds, suppliesType, colorantValue, from, to);

		// Counts every matching record, in line with getList returning one row per record.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.rowCount(), "total"));

		long ret = ((Number)criteria.uniqueResult()).longValue();

		return ret;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			String colorantValue, Calendar from, Calendar to, Integer start, Integer limit) {

		Criteria criteria = prepareCriteria(deviceGroupId, deviceIds, suppliesType, colorantValue, from, to);

			// Each row is a map with three keys: "_deviceId", plus the TonerType and
			// ExpectedReplacementDate ids from MarkerSuppliesProperties.
			criteria.setProjection(
					Projections.projectionList()
						.add(Projections.property(MarkerSuppliesForecastDetailsHistoryRecord.DeviceId.getId()).as("_deviceId"))
						.add(Projections.property(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId()).as(MarkerSuppliesProperties.TonerType.getId()))
						.add(Projections.property(MarkerSuppliesForecastDetailsHistoryRecord.ExpectedReplacementDate.getId()).as(MarkerSuppliesProperties.ExpectedReplacementDate.getId()))
			);

			// Sorting by device id gives paged requests a defined order; ties between records of
			// the same device are not broken here.
			criteria.addOrder(Order.asc(MarkerSuppliesForecastDetailsHistoryRecord.DeviceId.getId()));

		if(start != null && limit != null) {
			criteria.setFirstResult(start).setMaxResults(limit);
		}

		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

		return criteria.list();
	}

	@Override
	@Transactional(readOnly = true)
	public List<MarkerSuppliesForecastDetailsHistoryRecord> getRecords(Long deviceGroupId, Collection<Long> deviceIds,
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, Calendar from, Calendar to, Integer start, Integer limit) {

		Criteria criteria = prepareCriteria(deviceGroupId, deviceIds, suppliesType, colorantValue, from, to);

		// No order is set in this method, so pages follow whatever order the database returns.
		if(start != null && limit != null) {
			criteria.setFirstResult(start).setMaxResults(limit);
		}

		// With no projection or transformer, the list holds the mapped records themselves.
		return criteria.list();
	}

	private Criteria prepareCriteria(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			String colorantValue, Calendar from, Calendar to) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);

		// A null group id leaves the group unfiltered.
		if(deviceGroupId != null) {
			criteria.add(Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
		}

		// Device ids are matched against the foreign-resource id property; a null or empty
		// collection means no device filter.
		if(deviceIds != null && !deviceIds.isEmpty()) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}

		// A supply type restriction is always added. A supported type narrows the match to its
		// pair: a type that isToner accepts matches Toner or TonerCartridge, and any other
		// supported type matches Opc or Developer. A null or unsupported type matches all four.
		if(suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
			if(MarkerSuppliesUtils.isToner(suppliesType)) {
				criteria.add(
						Restrictions.or(
								Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
								Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)));
			} else {
				criteria.add(
						Restrictions.or(
								Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
								Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)));
			}
		} else { //toner and opc
			criteria.add(
					Restrictions.or(
							Restrictions.or(
									Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
									Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)
						),
							Restrictions.or(
									Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
									Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)
							)));
		}

		// The colorant is compared exactly, and null skips this filter.
		if(colorantValue != null) {
			criteria.add(Restrictions.eq(MarkerSuppliesForecastDetailsHistoryRecord.ColorantValue.getId(), colorantValue));
		}

		// The bounds are inclusive and independent; for example, giving only from returns every
		// forecast dated on or after it.
		if(from != null) {
			criteria.add(Restrictions.ge(MarkerSuppliesForecastDetailsHistoryRecord.ExpectedReplacementDate.getId(), from));
		}

		if(to != null) {
			criteria.add(Restrictions.le(MarkerSuppliesForecastDetailsHistoryRecord.ExpectedReplacementDate.getId(), to));
		}

		return criteria;
	}

}
