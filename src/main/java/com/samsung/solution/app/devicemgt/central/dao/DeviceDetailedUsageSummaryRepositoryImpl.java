/*
 * Runs HQL queries over DeviceDetailedUsageRecord, limited to devices linked to a group through
 * GroupWithSubgroupsDeviceAssociation and optionally narrowed to a list of device ids. getTotal
 * counts the matching devices, and getList returns one paged, ordered map per record with six
 * job-type counter expressions built by StatementFactory. No time filter applies here.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceDetailedUsageSummaryRepository;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class DeviceDetailedUsageSummaryRepositoryImpl implements IDeviceDetailedUsageSummaryRepository {

	private final SessionFactory sessionFactory;
	
	public DeviceDetailedUsageSummaryRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds) {
		Query query = prepareEnumQuery(deviceGroupId, deviceIds);
		Long result = (Long) query.uniqueResult();
		// If the count query returns null, 0 is reported instead.
		return result != null ? result : 0;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, Integer start, Integer limit) {
		return prepareListQuery(deviceGroupId, deviceIds, unit, start, limit).list();
	}

	/**
	 * The group id is always bound to the subquery's parameter, so the group restriction applies
	 * on every call.
	 */
	private Query prepareEnumQuery(Long deviceGroupId, Collection<Long> deviceIds) {
		String query = "select count(distinct ddur.deviceId) "
				+ "from DeviceDetailedUsageRecord ddur "
				+ "where ddur.deviceId in (select dag.deviceId from GroupWithSubgroupsDeviceAssociation dag where dag.groupId = :GROUP_ID) ";
		if (deviceIds != null && !deviceIds.isEmpty()) {
			// The ids are joined straight into the query text, so [3, 8] becomes "in (3,8) ".
			query += "and ddur.deviceId in (" + StringUtils.join(deviceIds, ",") + ") ";
		}
		Query queryObj = sessionFactory.getCurrentSession().createQuery(query);
		queryObj.setParameter("GROUP_ID", deviceGroupId);
		return queryObj;
	}
	
	protected Query prepareListQuery(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, Integer start, Integer limit) {
		// Any unit other than Sheets, including null, selects impressions, so a null unit here
		// gives the opposite default from the history repository's getList.
		boolean isImpressions = !UnitEnum.Sheets.equals(unit);
		// The column aliases, "_deviceId" plus the six UsageProperties ids, become the map keys
		// once the ALIAS_TO_ENTITY_MAP transformer is applied below.
		String query = "select ddur.deviceId as _deviceId, "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.Print, null, isImpressions) + " as " + UsageProperties.Print.getId() + ", "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.Copy, null, isImpressions) + " as " + UsageProperties.Copy.getId() + ", "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.FaxIn, null, isImpressions) + " as " + UsageProperties.FaxIn.getId() + ", "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.Report, null, isImpressions) + " as " + UsageProperties.Report.getId() + ", "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.FaxOut, null, isImpressions) + " as " + UsageProperties.FaxOut.getId() + ", "
				+ StatementFactory.makePageSizeExpression("ddur.counters", JobTypeEnum.Scan, null, isImpressions) + " as " + UsageProperties.Scan.getId()
				+ " from DeviceDetailedUsageRecord ddur "
				+ "where ddur.deviceId in (select dag.deviceId from GroupWithSubgroupsDeviceAssociation dag where dag.groupId = :GROUP_ID) ";
		if (deviceIds != null && !deviceIds.isEmpty()) {
			query += "and ddur.deviceId in (" + StringUtils.join(deviceIds, ",") + ") ";
		}
		// The order clause is appended last, after any device-id restriction, so it always closes
		// the where clause.
		query += "order by ddur.deviceId ";
		Query queryObj = sessionFactory.getCurrentSession().createQuery(query);
		queryObj.setParameter("GROUP_ID", deviceGroupId);
		// Paging applies only when both start and limit are non-null; otherwise every matching
		// record is returned.
		if (start != null && limit != null) {
			queryObj.setFirstResult(start).setMaxResults(limit);
		}
		queryObj.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return queryObj;
	}
}
