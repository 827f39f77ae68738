/*
 * Reads per-device usage summaries from a Hibernate entity chosen at construction, which is either
 * the day or the month record type, and deletes old rows from both. The three read methods all
 * build a Criteria with the same optional filters: group id, device ids, and an inclusive time
 * range on the configured time property. getTotalUsage adds the six job-type sums into one sheet
 * total, getTotal counts distinct devices, and getList returns paged per-device sums as maps.
 * Every method opens its Criteria on the current session, so it must run inside the transaction
 * that its annotation opens.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageSummaryHistoryRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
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

public class DeviceDetailedUsageSummaryHistoryRepositoryImpl
		implements IDeviceDetailedUsageSummaryHistoryRepository {

	private final SessionFactory sessionFactory;
	/**
	 * The entity queried by every read method; cleanup ignores it and always purges the fixed day
	 * and month entities instead.
	 */
	private final String entityName;
	private static final String DAY_ENTITY_NAME = 
			"com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageDayRecord";
	private static final String MONTH_ENTITY_NAME = 
			"com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageMonthRecord";
	/**
	 * The name of the record's timestamp property, used for the range bounds and as the cleanup
	 * column for both entities, so both must have a property with this name.
	 */
	private final String timeField;
	
	

	public DeviceDetailedUsageSummaryHistoryRepositoryImpl(	SessionFactory sessionFactory, 
															String entityName, 
															String timeField) {
		this.sessionFactory = sessionFactory;
		this.entityName = entityName;
		this.timeField = timeField;
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotalUsage(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
		}
		// An empty collection is treated like null and adds no device filter, rather than matching
		// nothing.
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx("deviceId", deviceIds));
		}
		// Both bounds are inclusive (ge/le), and a null bound leaves that side of the range open.
		if (from != null) {
			criteria.add(Restrictions.ge(timeField, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(timeField, to));
		}
		
        // The sums here are always in Sheets, unlike getList, which takes the unit as a parameter.
        ProjectionList projectionList = Projections.projectionList()
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Print, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.Print.getId()))
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Copy, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.Copy.getId()))
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.FaxIn, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.FaxIn.getId()))
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Report, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.Report.getId()))
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.FaxOut, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.FaxOut.getId()))
				.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Scan, IMarkerCounterUnit.UnitEnum.Sheets)
						.as(UsageProperties.Scan.getId()));

        // Grouping by deviceGroupId applies only with a group filter; with no group filter a single
        // row sums all groups.
        if (deviceGroupId != null) {
        	projectionList.add(Projections.groupProperty("deviceGroupId").as("_deviceGroupId"));
        }
		
        criteria.setProjection(projectionList);
		// Only one row is fetched; with a group filter the equality restriction already limits the
		// grouping to that single group.
		criteria.setMaxResults(1);
        
        Long total = 0L;
        // Any result other than exactly one Object[] row leaves the total at 0.
        Object[] items = criteria.list().size() == 1 && criteria.list().get(0) instanceof Object[] ? (Object[]) criteria.list().get(0) : null;
        if(items!=null){
        	// add up the six job-type sums, skipping the trailing group column if present
        	for (int i=0; i<6; i++){
        		// The first six columns are the job-type sums in projection order; a null sum
        		// (no records) is skipped.
        		if (items[i] != null) {
        			// Example: column sums of 10, 5, null, 0, 2 and null give 10+5+0+2 = 17; the
        			// cast relies on the sum projection yielding Long values.
        			total += (Long) items[i];
        		}
        	}
        } 
        
		return total;
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		// The distinct count ignores repeated records, so three rows for device 7 and one for
		// device 9 give 2.
		Criteria criteria = prepareEnumCriteria(deviceGroupId, deviceIds, from, to);
        criteria.setProjection(Projections.projectionList().add(Projections.countDistinct("deviceId").as("total")));
		// A count projection with no grouping yields a single row, so uniqueResult returns the
		// count itself.
		long total = ((Number) criteria.uniqueResult()).longValue();
		return total;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, Calendar from, Calendar to,
			Integer start, Integer limit) {
		Criteria criteria = prepareListCriteria(deviceGroupId, deviceIds, unit, from, to);
		// Paging applies only when both start and limit are given; if either is null, every device
		// row is returned.
		if (start != null && limit != null) {
			criteria.setFirstResult(start).setMaxResults(limit);
		}
		// Each row becomes a map keyed by the projection aliases, which are the six
		// UsageProperties ids plus "_deviceId".
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		
		
		return criteria.list();
	}

	/**
	 * Builds the same filter chain as getTotalUsage and prepareListCriteria, with no projection
	 * attached.
	 */
	private Criteria prepareEnumCriteria(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx("deviceId", deviceIds));
		}
		if (from != null) {
			criteria.add(Restrictions.ge(timeField, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(timeField, to));
		}
		return criteria;
	}
	
	private Criteria prepareListCriteria(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, 
			Calendar from, Calendar to) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
		
		if (deviceGroupId != null) {
			criteria.add(Restrictions.eq("deviceGroupId", deviceGroupId));
		}
		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx("deviceId", deviceIds));
		}
		if (from != null) {
			criteria.add(Restrictions.ge(timeField, from));
		}
		if (to != null) {
			criteria.add(Restrictions.le(timeField, to));
		}
		criteria.setProjection(createProjectionList(unit));
		// Ascending deviceId order keeps the start/limit pages consistent from one call to the
		// next.
		criteria.addOrder(Order.asc("deviceId"));
		return criteria;
	}
	
	private ProjectionList createProjectionList(UnitEnum unit) {
		// A null unit falls back to Sheets, matching the fixed unit used in getTotalUsage.
		if (unit == null){
			unit = UnitEnum.Sheets;
		}
		ProjectionList projectionList = 
				Projections.projectionList()
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Print, unit)
				.as(UsageProperties.Print.getId()))
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Copy, unit)
				.as(UsageProperties.Copy.getId()))
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.FaxIn, unit)
				.as(UsageProperties.FaxIn.getId()))
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Report, unit)
				.as(UsageProperties.Report.getId()))
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.FaxOut, unit)
				.as(UsageProperties.FaxOut.getId()))
		.add(ProjectionFactory.createSumTotalProjection(JobTypeEnum.Scan, unit)
				.as(UsageProperties.Scan.getId()));
		
        // Grouping by deviceId gives one summed row per device across every record in the time
        // range.
        projectionList.add(Projections.groupProperty("deviceId").as("_deviceId"));
		return projectionList;
	}
	
	@Override
	@Transactional
	public void cleanup(Calendar to) {
		// Both entities are purged against the same cutoff; the month call also passes a true flag
		// to RepositoryCleanup.
		RepositoryCleanup.cleanup(sessionFactory, to, DAY_ENTITY_NAME, new String[] {timeField});
		RepositoryCleanup.cleanup(sessionFactory, to, MONTH_ENTITY_NAME, true, new String[] {timeField});
	}
}
