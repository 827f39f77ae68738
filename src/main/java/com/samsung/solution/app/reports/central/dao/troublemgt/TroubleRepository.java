/*
 * Stores and queries device trouble data through the Hibernate session bound to the current
 * context: trouble descriptors per managed domain, descriptor groups, device troubles, and toner
 * supply-level thresholds kept per device and per device group. Every method takes its session
 * from the one injected SessionFactory, and SUPPORTS propagation joins a running transaction but
 * does not open one, so callers must already have a current session. Reads build Criteria from
 * equality, in-list, null and date-range restrictions plus paging and projections, while bulk
 * deletes and group detaching run HQL straight against the database. A trouble counts as open
 * while its end date is null, and the supply-level lookups map three toner trouble codes onto
 * three numbered level slots.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptorGroup;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleSpecData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository backed only by the injected SessionFactory; beyond that reference it keeps just the
 * constant sort and map keys, so no per-call state lives in the object.
 */
public class TroubleRepository implements ITroubleRepository {

    /**
     * Compared case-insensitively with the dir argument of the sortable device-trouble query; any
     * other value, including null, falls through to ascending order.
     */
    private static final String DESC_SORT = "desc";

    /**
     * Assigned once in the constructor and used by every method to reach the session of the
     * current context.
     */
    private SessionFactory sessionFactory;

	public TroubleRepository(SessionFactory sessionFactory) {

		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void saveTrouble(DeviceTrouble deviceTrouble) {

		// save schedules an insert for a new instance and assigns its identifier, unlike
		// saveObject below, which inserts or updates depending on the identifier state.
		sessionFactory.getCurrentSession().save(deviceTrouble);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void saveTroubleDescriptor(TroubleDescriptor troubleDescriptor) {

		sessionFactory.getCurrentSession().save(troubleDescriptor);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void saveObject(Object object) {

		// saveOrUpdate lets callers hand in either new or previously persisted objects of any
		// mapped type, including supply-level rows and groups.
		sessionFactory.getCurrentSession().saveOrUpdate(object);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public TroubleDescriptor getTroubleDescriptor(Integer troubleCode, Long managedDomainResourceId) {

		// Both restrictions are combined with AND, so a descriptor is matched by its code within
		// one managed domain only.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleCode.getId(), troubleCode));
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainResourceId));

		List<TroubleDescriptor> list = criteria.list();
		// With no ordering, the first of several matching rows is whatever the database returns
		// first; an empty result yields null instead of an exception.
		if(list != null && list.size() > 0){
			return list.get(0);
		} else {
			return null;
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<TroubleSpecData> getTroubleSpecList() {

		// No restriction is added, so every trouble spec row is returned.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleSpecData.class);
		return criteria.list();
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public TroubleDescriptor getTroubleDescriptor(Long troubleId) {

		// get returns null when no row has this id, whereas getDeviceTrouble uses load, which
		// returns a proxy that fails only when first touched.
		return (TroubleDescriptor)sessionFactory.getCurrentSession().get(TroubleDescriptor.class, troubleId);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<TroubleDescriptor> getTroubleDescriptors(Long managedDomainResourceId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainResourceId));

		// setCacheable puts the result in the Hibernate query cache, which only takes effect when
		// the query cache is enabled in the session factory configuration.
		return criteria.setCacheable(true).list();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<TroubleDescriptor> getGroupTroubleDescriptors(Long groupId, Long managedDomainResourceId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainResourceId));
		// A null groupId drops the group filter, so the whole domain's descriptors come back,
		// ordered by trouble code ascending in either case.
		if(groupId != null)
			criteria.add(Restrictions.eq(TroubleDescriptor.TroubleGroupId.getId(), groupId));
		criteria.addOrder(Order.asc(TroubleDescriptor.TroubleCode.getId()));

		return criteria.setCacheable(true).list();
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(Restrictions.eq(DeviceTrouble.DeviceId.getId(), deviceId));
		// Only open troubles qualify: rows whose end date is still null.
		criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));

		return criteria.list();
	}

    @Transactional(readOnly = true)
    public Long getDevicesTroublesCurrentCount(List<Long> deviceIds, TroubleDescriptorSeverity severity) {

        // A null or empty id list returns 0 at once without building a query, so no in-list ever
        // receives an empty list here.
        if (deviceIds == null || deviceIds.isEmpty())
            return 0l;

        // Devices are matched through the foreign resource id property, and only open troubles
        // (null end date) are counted.
        Criteria criteria = sessionFactory.getCurrentSession().
                createCriteria(DeviceTrouble.class).
                add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds)).
                add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));

        if (severity != null) {
            criteria.add(Restrictions.eq(DeviceTrouble.SeverityLevel.getId(), severity));
        }

        // countDistinct over the trouble resource id counts each trouble row once; uniqueResult
        // then returns the single Long produced by the projection.
        criteria.setProjection(Projections.projectionList().add(Projections.countDistinct(DeviceTrouble.ResourceId.getId()).as("totla")));
        return (Long) criteria.uniqueResult();
    }

    @Transactional(readOnly = true)
    public List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> deviceIds, TroubleDescriptorSeverity severity, int start, int number)
    {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);

        // Unlike the count method, a null or empty device list here simply drops the device
        // filter, so open troubles of all devices are paged.
        if (deviceIds != null && deviceIds.size() > 0) {
            criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
        }

        if (severity != null) {
            criteria.add(Restrictions.eq(DeviceTrouble.SeverityLevel.getId(), severity));
        }

        // start is a zero-based offset and number the page size, e.g. start 20 and number 10
        // return the 21st to 30th rows; no ordering is set, so page contents follow the database's
        // row order.
        criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId())).
                setFirstResult(start).
                setMaxResults(number);

        return criteria.list();
    }

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> deviceIds, TroubleDescriptorSeverity severity,
			Calendar from, Calendar to, int start, int number) {

		// This overload adds no null-end-date restriction, so ended troubles that fall in the date
		// window are returned too.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);

		if (deviceIds != null && deviceIds.size() > 0) {
			criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));
		}

		if (severity != null) {
			criteria.add(Restrictions.eq(DeviceTrouble.SeverityLevel.getId(), severity));
		}

        // The window applies to the begin date and is inclusive at both ends; a null bound leaves
        // that side open, and both null means no date filter at all.
        if (from != null) {
            criteria.add(Restrictions.ge(DeviceTrouble.DateBegin.getId(), from));
        }

        if (to != null) {
            criteria.add(Restrictions.le(DeviceTrouble.DateBegin.getId(), to));
        }

        criteria.setFirstResult(start).setMaxResults(number);

        return criteria.list();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Long getDevicesTroublesCurrentCount(List<Long> deviceIds, TroubleDescriptorSeverity severity,
			Calendar from, Calendar to) {

		// Counterpart of the ranged list above for paging totals; a null or empty device list
		// short-circuits to 0, and like the list it does not exclude ended troubles.
		if (deviceIds == null || deviceIds.isEmpty())
            return 0l;

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(new InExpressionEx(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), deviceIds));

		if (severity != null) {
            criteria.add(Restrictions.eq(DeviceTrouble.SeverityLevel.getId(), severity));
        }

        if (from != null) {
            criteria.add(Restrictions.ge(DeviceTrouble.DateBegin.getId(), from));
        }

        if (to != null) {
            criteria.add(Restrictions.le(DeviceTrouble.DateBegin.getId(), to));
        }

        // Counts distinct trouble resource ids under the same device, severity and begin-date
        // filters as the paged list.
        criteria.setProjection(Projections.projectionList().add(Projections.countDistinct(DeviceTrouble.ResourceId.getId()).as("totla")));
        return (Long) criteria.uniqueResult();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<DeviceTrouble> getTroublesCurrent(int start, int number) {

		// Passing null severity makes the three-argument version skip its severity filter.
		return getTroublesCurrent(start, number, null);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<DeviceTrouble> getTroublesCurrent(int start, int number, TroubleDescriptorSeverity severity) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		// Open troubles across all devices, optionally narrowed to one severity, then paged
		// without any ordering.
		criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));

		if (severity != null) {
			criteria.add(Restrictions.eq(DeviceTrouble.SeverityLevel.getId(), severity));
		}

		criteria.setFirstResult(start)
				.setMaxResults(number);

		return criteria.list();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public DeviceTrouble getDeviceTrouble(Long troubleId) {

		// load may return an uninitialised proxy without hitting the database; if no row exists,
		// the error surfaces only when a property of the proxy is first read.
		return (DeviceTrouble)sessionFactory.getCurrentSession().load(DeviceTrouble.class, troubleId);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<TroubleDescriptorGroup> getGroups(Long managedDomainResouceId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptorGroup.class);
		// Groups are scoped by managed domain and the result list goes through the query cache.
		criteria.add(Restrictions.eq(TroubleDescriptorGroup.ManagedDomainId.getId(), managedDomainResouceId));

		return criteria.setCacheable(true).list();
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public TroubleDescriptorGroup getAlertGroup( Long groupId) {

		// Returns null when no group has this id.
		return (TroubleDescriptorGroup)sessionFactory.getCurrentSession().get(TroubleDescriptorGroup.class, groupId);
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeGroup(Long groupId) {

		// Descriptors are first moved to group id 0 and only then is the group row deleted, so no
		// descriptor is left pointing at a removed group; bulk HQL bypasses the session, so
		// descriptors already loaded in it keep their old group id in memory.
		String hql = "update TroubleDescriptor set troubleGroupId = 0 where troubleGroupId = " + groupId;
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();

		// The group row itself is deleted by primary key after its descriptors were detached.
		hql = "delete from TroubleDescriptorGroup where id = " + String.valueOf(groupId);
		query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void addTroublToGroup(Long troubleId, Long groupId) {

		// An unknown trouble id is ignored without error; otherwise the descriptor's group id is
		// overwritten, moving it out of any previous group.
		TroubleDescriptor td = (TroubleDescriptor)sessionFactory.getCurrentSession().get(TroubleDescriptor.class, troubleId);
		if(td != null){
			td.setTroubleGroupId(groupId);
			sessionFactory.getCurrentSession().saveOrUpdate(td);
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Map<TroubleDescriptorSeverity, Integer> getTroublesSeverityCurrent() {
		// Aggregates only open troubles, grouping by severity and counting non-null trouble codes
		// per group.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));
		criteria.setProjection(Projections.projectionList().add(
				Projections.groupProperty(DeviceTrouble.SeverityLevel.getId()).as(
						"severityLevel")).add(
				Projections.count(DeviceTrouble.Code.getId()).as(
						"troubleNumber")));
		// ALIAS_TO_ENTITY_MAP turns each result row into a map keyed by the aliases given above,
		// which the loop reads back by name.
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		List<Object> list = criteria.list();
		Map<TroubleDescriptorSeverity, Integer> result = new HashMap<TroubleDescriptorSeverity, Integer>();
		// Severities with no open trouble produce no row, so they are absent from the returned map
		// rather than mapped to zero.
		for (Object obj : list) {
			Map<String, Object> om = (Map<String, Object>) obj;
			result.put((TroubleDescriptorSeverity) om.get("severityLevel"),
					((Number) om.get("troubleNumber")).intValue());
		}
		return result;

	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void deleteOnDeviceRemoved(Long deviceId) {

		// Removes every trouble of the device, ended or open, and then its per-device supply-level
		// row; the two deletes are independent statements within the caller's transaction.
		String hql = "delete from DeviceTrouble where deviceId = " + String.valueOf(deviceId);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();

		hql = "delete from DeviceTroubleSupplyLevel where deviceResourceId = " + String.valueOf(deviceId);
		query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void deleteOnGroupRemoved(Long groupResourceId) {

		// Clears only the group's supply-level thresholds; the same statement is issued by
		// removeDeviceGroupSupplyLevel.
		String hql = "delete from DeviceGroupTroubleSupplyLevel where deviceGroupResourceId = " + String.valueOf(groupResourceId);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<DeviceTrouble> getTroublesCurrentPeriod(int start, int number, Calendar dateFrom, Calendar dateTo) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));
		// Paging is set before the date restrictions are added, which is harmless because Criteria
		// applies all settings only when list runs.
		criteria.setFirstResult(start).setMaxResults(number);
		if(dateFrom != null)
			criteria.add(Restrictions.ge(DeviceTrouble.DateBegin.getId(), dateFrom));
		if(dateTo != null)
			criteria.add(Restrictions.le(DeviceTrouble.DateBegin.getId(), dateTo));

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Integer getTroublesCurrentPeriodCount(Calendar dateFrom, Calendar dateTo) {
		// Starts at 0 so the method returns 0 rather than null if the query yields no row.
		Integer result = 0;
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);
		criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));
		if(dateFrom != null)
			criteria.add(Restrictions.ge(DeviceTrouble.DateBegin.getId(), dateFrom));
		if(dateTo != null)
			criteria.add(Restrictions.le(DeviceTrouble.DateBegin.getId(), dateTo));
		// A plain count without grouping yields one row, so the loop assigns the result once.
		criteria.setProjection(Projections.count(DeviceTrouble.ResourceId.getId()).as("troubleNumber"));
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		List<Object> list = criteria.list();
		for (Object obj : list) {
			Map<String, Object> om = (Map<String, Object>) obj;
			result = ((Number)om.get("troubleNumber")).intValue();
		}
		return result;
	}



	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Integer getDeviceGroupSupplyLevel(Long deviceGroupResourceId, Integer troubleCode) {

		Integer retVal = null;
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceGroupTroubleSupplyLevel.class);
		criteria.add(Restrictions.eq(DeviceGroupTroubleSupplyLevel.DeviceGroupResourceId.getId(), deviceGroupResourceId));
		// Only the first supply-level row of the group is read, and the query result is cached.
		List<DeviceGroupTroubleSupplyLevel> list = criteria.setCacheable(true).list();
		if(list != null && list.size() > 0){
			DeviceGroupTroubleSupplyLevel deviceGroupTroubleSupplyLevel = list.get(0);
			// Codes map to slots as follows: no-toner reads level 1, toner-low reads level 2,
			// early warning reads level 3; any other code, a null code, or a group without a row
			// yields null.
			if(Integer.valueOf(TroubleDescriptorEnum.TonerNo.getCode()).equals(troubleCode)){
				retVal = deviceGroupTroubleSupplyLevel.getTroubleSupplyLevel1();
			} else	if(Integer.valueOf(TroubleDescriptorEnum.TonerLow.getCode()).equals(troubleCode)){
				retVal = deviceGroupTroubleSupplyLevel.getTroubleSupplyLevel2();
			} else 	if(Integer.valueOf(TroubleDescriptorEnum.TonerLowEarlyWarning.getCode()).equals(troubleCode)){
				retVal = deviceGroupTroubleSupplyLevel.getTroubleSupplyLevel3();
			}
		}
		return retVal;
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public DeviceGroupTroubleSupplyLevel loadDeviceGroupSupplyLevel(Long deviceGroupResourceId) {

		// Same lookup as above but uncached, returning the whole entity or null when the group has
		// no row.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceGroupTroubleSupplyLevel.class);
		criteria.add(Restrictions.eq(DeviceGroupTroubleSupplyLevel.DeviceGroupResourceId.getId(), deviceGroupResourceId));
		List<DeviceGroupTroubleSupplyLevel> list = criteria.list();

		if(CollectionUtils.isEmpty(list))
			return null;
		return list.get(0);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Integer getDeviceSupplyLevel(Long deviceResourceId, Integer troubleCode) {

		// Per-device counterpart of the group lookup, with the same code-to-slot mapping and null
		// for unknown codes or missing rows.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
		criteria.add(Restrictions.eq(DeviceTroubleSupplyLevel.DeviceResourceId.getId(), deviceResourceId));
		List<DeviceTroubleSupplyLevel> list = criteria.list();
		if(list != null && list.size() > 0){
			if(Integer.valueOf(TroubleDescriptorEnum.TonerNo.getCode()).equals(troubleCode)){
				return  list.get(0).getTroubleSupplyLevel1();
			} else	if(Integer.valueOf(TroubleDescriptorEnum.TonerLow.getCode()).equals(troubleCode)){
				return list.get(0).getTroubleSupplyLevel2();
			} else 	if(Integer.valueOf(TroubleDescriptorEnum.TonerLowEarlyWarning.getCode()).equals(troubleCode)){
				return list.get(0).getTroubleSupplyLevel3();
			}
		}
		return null;
	}


	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public DeviceTroubleSupplyLevel loadDeviceSupplyLevel(Long deviceResourceId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
		criteria.add(Restrictions.eq(DeviceTroubleSupplyLevel.DeviceResourceId.getId(), deviceResourceId));
		List<DeviceTroubleSupplyLevel> list = criteria.list();
		// Returns the first matching row, or null when the device has none.
		return list != null && list.size() > 0 ? list.get(0) : null;
	}

	
	@Transactional
	@Override
	public Collection<Long> loadDeviceSupplyLevelsIds() {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
		// Selects only supply-level rows with no device resource id, projecting a single property
		// so the list holds ids rather than entities.
		criteria.add(Restrictions.isNull(DeviceTroubleSupplyLevel.DeviceResourceId.getId()));
		criteria.setProjection(Projections.projectionList().add(Projections.property(DeviceTrouble.ResourceId.getId())));
		
		return criteria.list();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Collection<DeviceTroubleSupplyLevel> loadDeviceSupplyLevelList(int start, int number) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
		// Pages through all device supply-level rows without ordering; pair it with
		// loadDeviceSupplyLevelNumber for the total.
		criteria.setFirstResult(start).setMaxResults(number);
		return criteria.list();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Long loadDeviceSupplyLevelNumber() {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
		criteria.setProjection(Projections.projectionList().add(Projections.rowCount()));
		// rowCount returns a Number whose exact type depends on the dialect, hence the conversion
		// through Number to long.
		return ((Number)criteria.uniqueResult()).longValue();
	}

    @Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeDeviceGroupSupplyLevel(Long deviceGroupResourceId) {

		// Deletes the thresholds of one device group; descriptors and troubles are not touched.
		String hql = "delete from DeviceGroupTroubleSupplyLevel where deviceGroupResourceId = " + String.valueOf(deviceGroupResourceId);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeDeviceSupplyLevel(Long deviceResourceId) {

		// Deletes the per-device thresholds only; the device's trouble rows remain.
		String hql = "delete from DeviceTroubleSupplyLevel where deviceResourceId = " + String.valueOf(deviceResourceId);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeManagedDomainDescriptors(Long managedDomainResourceId) {

		// Removes every descriptor of the domain in one statement; groups of that domain remain.
		String hql = "delete from TroubleDescriptor where troubleManagedDomainId = " + String.valueOf(managedDomainResourceId);
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeDeviceTonerLevels(Collection<Long> ids) {

		// The ids are bound as a named list parameter, which expands into one bind value per
		// element of the collection.
		String hql = "delete from DeviceTroubleSupplyLevel where id in (:IDS)";
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.setParameterList("IDS", ids);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeDeviceGroupTonerLevels(Collection<Long> ids) {

		// Same list-bound bulk delete as above, applied to group supply-level rows.
		String hql = "delete from DeviceGroupTroubleSupplyLevel where id in (:IDS)";
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		query.setParameterList("IDS", ids);
		query.executeUpdate();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void removeCurrentTroubleHistory(Calendar date) {

		// Only ended troubles whose end date lies before the cutoff are deleted; open troubles are
		// never matched because of the not-null check.
		String hql = "delete from DeviceTrouble where troubleDateEnd is not null and troubleDateEnd < :DATE_END";
		Query query = sessionFactory.getCurrentSession().createQuery(hql);
		// setCalendarDate binds the value as a date-only type, so the time of day of the given
		// calendar is dropped from the comparison.
		query.setCalendarDate("DATE_END", date);
		query.executeUpdate();
	}

    /**
     * Open troubles of one device with optional paging and sorting; a null start or limit leaves
     * that side of the paging unset.
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceId, Integer start, Integer limit, String sort, String dir)
    {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTrouble.class);

        if (start != null){
        	criteria.setFirstResult(start);
        }

        if (limit != null){
        	criteria.setMaxResults(limit);
        }

        // sort is used directly as a mapped property name; with sort null but dir "DESC" the order
        // is by code descending, and with both null it is by code ascending.
        if (sort != null){

            if (DESC_SORT.equalsIgnoreCase(dir)) {
                criteria.addOrder(Order.desc(sort));
            } else {
                criteria.addOrder(Order.asc(sort));
            }

        } else if (dir != null){

        	if (dir.equalsIgnoreCase(DESC_SORT)) {
        		criteria.addOrder(Order.desc(DeviceTrouble.Code.getId()));
            } else {
            	criteria.addOrder(Order.asc(DeviceTrouble.Code.getId()));
            }
        } else {
        	criteria.addOrder(Order.asc(DeviceTrouble.Code.getId()));
        }

        // Device and open-trouble filters are added after paging and ordering, which is fine
        // because Criteria applies them together at list time.
        criteria.add(Restrictions.eq(DeviceTrouble.DeviceId.getId(), deviceId));
        criteria.add(Restrictions.isNull(DeviceTrouble.DateEnd.getId()));

        return criteria.list();
    }



    /**
     * Keys of the three-level maps: EMPTY carries level 1 (no toner), LOW level 2 (toner low) and
     * EARLY level 3 (early warning).
     */
    private static final String EMPTY = "empty";
    private static final String LOW = "low";
    private static final String EARLY = "early";


    @Transactional(propagation = Propagation.SUPPORTS)
	public Map<String, Integer> getDefaultSupplyLevel(Long managedDomainId)
	{
		Map<String, Integer> retVal = new HashMap<String, Integer>();
		// Reads the domain's default thresholds from the descriptors of the three toner trouble
		// codes, through the query cache.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
		criteria.add(Restrictions.in(TroubleDescriptor.TroubleCode.getId(), Arrays.asList( 
					TroubleDescriptorEnum.TonerNo.getCode(), 
					TroubleDescriptorEnum.TonerLow.getCode(), 
					TroubleDescriptorEnum.TonerLowEarlyWarning.getCode()) ));
		criteria.add(Restrictions.eq(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainId));
		List<TroubleDescriptor> list = criteria.setCacheable(true).list();
		if(list != null && list.size() > 0){
			// Each descriptor fills the key for its code; a code without a descriptor leaves its
			// key out, and if one code had several descriptors the last one read would win.
			for(TroubleDescriptor td : list){
				if(td.getTroubleCode().equals(TroubleDescriptorEnum.TonerNo.getCode())){
					retVal.put(EMPTY, td.getTroubleSupplyLevel());
				} else if(td.getTroubleCode().equals(TroubleDescriptorEnum.TonerLow.getCode())){
					retVal.put(LOW, td.getTroubleSupplyLevel());
				} else if(td.getTroubleCode().equals(TroubleDescriptorEnum.TonerLowEarlyWarning.getCode())){
					retVal.put(EARLY, td.getTroubleSupplyLevel());
				}
			}
		}
		return retVal;
	}
	
	
	
 
	@Transactional(propagation = Propagation.SUPPORTS)
	public Map<String, Integer> getDeviceSupplyLevel(Long deviceId, Long managedDomainId) 
	{
		Map<String, Integer> retVal = new HashMap<String, Integer>();
        // Device-specific thresholds must match both the device and its managed domain.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceTroubleSupplyLevel.class);
        criteria.add(Restrictions.eq(DeviceTroubleSupplyLevel.DeviceResourceId.getId(), deviceId));
        criteria.add(Restrictions.eq(DeviceTroubleSupplyLevel.DeviceMgtDomainResourceId.getId(), managedDomainId));
        // uniqueResult returns null when nothing matches and throws if more than one row matches,
        // so at most one row per device and domain is expected.
        DeviceTroubleSupplyLevel deviceLevel = (DeviceTroubleSupplyLevel)criteria.uniqueResult();
        // With no row the map comes back empty; with a row all three keys are set, even when a
        // slot value is null.
        if(deviceLevel != null){
        	retVal.put(EMPTY, deviceLevel.getTroubleSupplyLevel1());
        	retVal.put(LOW, deviceLevel.getTroubleSupplyLevel2());
        	retVal.put(EARLY, deviceLevel.getTroubleSupplyLevel3());
        }
        return retVal;
    }


	@Transactional(propagation = Propagation.SUPPORTS)
	public Map<String, Integer> getDeviceGroupSupplyLevel(Long deviceGroupId, Long managedDomainId) {

		Map<String, Integer> retVal = new HashMap<String, Integer>();
        // Group thresholds matched by group and managed domain, read through the query cache.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceGroupTroubleSupplyLevel.class);
        criteria.add(Restrictions.eq(DeviceGroupTroubleSupplyLevel.DeviceGroupResourceId.getId(), deviceGroupId));
        criteria.add(Restrictions.eq(DeviceGroupTroubleSupplyLevel.DeviceGroupMgtDomainResourceId.getId(), managedDomainId));

        // As with the device version, a missing row yields an empty map and more than one matching
        // row raises an exception from uniqueResult.
        DeviceGroupTroubleSupplyLevel deviceLevel = (DeviceGroupTroubleSupplyLevel)criteria.setCacheable(true).uniqueResult();
        if(deviceLevel != null){
        	retVal.put(EMPTY, deviceLevel.getTroubleSupplyLevel1());
        	retVal.put(LOW, deviceLevel.getTroubleSupplyLevel2());
        	retVal.put(EARLY, deviceLevel.getTroubleSupplyLevel3());
        }
        return retVal;
    }

    /**
     * Carries no transactional annotation, so it relies on a session already bound by the caller.
     */
    public List<TroubleDescriptor> getTroubleDescriptors(List<? extends Number> rawTroubleCodes, Long managedDomainResourceId) {
        List<Integer> troubleCodes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(rawTroubleCodes)) {
            // Codes may arrive as any Number subtype and are narrowed to int so they compare with
            // the integer code property; a null or empty input leaves the code list empty.
            for (Number rawTroubleCode : rawTroubleCodes) {
                troubleCodes.add(rawTroubleCode.intValue());
            }
        }

        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
        criteria.add(Restrictions.in(TroubleDescriptor.TroubleCode.getId(), troubleCodes));
        criteria.add(Restrictions.eq(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainResourceId));

        return criteria.list();
    }

    /**
     * Also unannotated, so it needs a session from the caller; returns codes of descriptors in any
     * listed domain whose custom severity is in the given set.
     */
    @Override
    public List<Integer> getTroubleDescriptorCodes(Collection<Long> managedDomainResourceIds,
                                                 Collection<TroubleDescriptorSeverity> severities) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleDescriptor.class);
        criteria.add(Restrictions.in(TroubleDescriptor.TroubleManagedDomainId.getId(), managedDomainResourceIds));
        criteria.add(Restrictions.in(TroubleDescriptor.TroubleCustomSeverityLevel.getId(), severities));
        // The single-property projection makes list return bare codes, and without a distinct step
        // a code present in several domains appears once per domain.
        criteria.setProjection(Projections.property(TroubleDescriptor.TroubleCode.getId()));

        return criteria.list();
    }
}
