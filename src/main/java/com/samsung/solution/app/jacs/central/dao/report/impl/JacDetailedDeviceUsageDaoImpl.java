/*
 * Builds the rows of a detailed device usage report from DetailedUsageRecord entities through
 * Hibernate criteria queries, either per device group or per device. getList picks one of four
 * query builders by grouping type and then report type. Each builder creates a date-limited
 * criteria, narrows it to the selected device group tree or device ids, adds group-by and sum
 * projections and an order, then turns each result map into a string map through RecordsUtil.
 * Group trees, group types and group members come from the listing service, not from the Hibernate
 * session. When the sort key is host name or IP address, the device builders sort rows in memory
 * with DeviceComparator and cut the page with cutList.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUsageReportDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageRecord;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class JacDetailedDeviceUsageDaoImpl implements IJacUsageReportDao {
    private static final Logger logger = Logger.getLogger(JacDetailedDeviceUsageDaoImpl.class);
    /**
     * Property names on DetailedUsageRecord used in restrictions and group-by projections; the
     * keys of the returned rows come from the UsageProperties and IDeviceProperties aliases
     * instead.
     */
    private static final String DEVICE_GROUP_NAME_PROJECTION_PROPERTY = "deviceGroupName";
    private static final String DEVICE_GROUP_IS_DYNAMIC_PROJECTION_PROPERTY = "isDynamicDeviceGroup";
    private static final String DEVICE_GROUP_PATH_IDS_PROJECTION_PROPERTY = "deviceGroupPathIds";
    private static final String DEVICE_GROUP_PATH_PROJECTION_PROPERTY = "deviceGroupPath";
    private static final String DEVICE_GROUP_ID_PROJECTION_PROPERTY = "deviceGroupId";
    private static final String DEVICE_ID_PROJECTION_PROPERTY = "deviceId";
    private static final String DEVICE_HOST_NAME_PROJECTION_PROPERTY = "deviceHostName";
    private static final String DEVICE_IP_ADDRESS_PROJECTION_PROPERTY = "deviceIpAddress";
    /**
     * Used as the value of an equality restriction when no group or device id was selected, so the
     * query still gets a well-formed filter on id 0 rather than an empty IN list or no filter at
     * all.
     */
    private static final Long NULL_ID = 0L;
    // Properties that are sorted in memory instead of by the database
    private static final Collection<String> NON_SORTABLE_PROPERTY_IDS = Collections.unmodifiableCollection(Arrays.asList(
                    IDeviceProperties.IpAddress.getId(),
                    IDeviceProperties.HostName.getId()
    ));

    /**
     * Source of the current session in which every criteria query is built.
     */
    private final SessionFactory sessionFactory;
    /**
     * Gives the listing services used to look up device groups and the devices inside a group.
     */
    private final IListingManagerService listingManagerService;

    public JacDetailedDeviceUsageDaoImpl(SessionFactory sessionFactory, IListingManagerService listingManagerService) {
        this.sessionFactory = sessionFactory;
        this.listingManagerService = listingManagerService;
    }

    /**
     * The read-only transaction binds the Hibernate session that getCriteriaDetailed obtains with
     * getCurrentSession. A null grouping type is checked first because a switch on a null enum
     * throws NullPointerException.
     */
    @Transactional(readOnly = true)
    public List<Map<String, String>> getList(JacReportParameterDto params) throws AbstractBaseException {
        if (params.getGroupingType() == null) {
            return Collections.EMPTY_LIST;
        }
        switch (params.getGroupingType()) {
            case DEVICE_GROUP:
                return getListByReportTypeDeviceGroup(params);
            case DEVICE:
                return getListByReportTypeDevice(params);
            default:
                return Collections.EMPTY_LIST;
        }
    }

    /**
     * Report and Analysis get one row per device group with group details; Chart and ChartReport
     * get only summed counters.
     */
    private List<Map<String, String>> getListByReportTypeDeviceGroup(JacReportParameterDto params) throws ListingException, JacException {
        switch (params.getJacReportType()) {
            case Report:
            case Analysis:
                return getListDeviceGroupReport(params);
            case Chart:
            case ChartReport:
                return getListDeviceGroupChart(params);
            default:
                return Collections.EMPTY_LIST;
        }
    }

    /**
     * Same split as for device groups: Report and Analysis get per-device rows with host name and
     * IP address, Chart and ChartReport get only summed counters.
     */
    private List<Map<String, String>> getListByReportTypeDevice(JacReportParameterDto params) throws ListingException, JacException {
        switch (params.getJacReportType()) {
            case Report:
            case Analysis:
                return getListDeviceReport(params);
            case Chart:
            case ChartReport:
                return getListDeviceChart(params);
            default:
                return Collections.EMPTY_LIST;
        }
    }

    /**
     * Requires a group id and throws IllegalArgumentException without one. Each returned map holds
     * the group name, id and path fields plus the grid and chart counter values.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> getListDeviceGroupReport(JacReportParameterDto params) throws ListingException, JacException {
        if (params.getGroupId() == null) {
            throw new IllegalArgumentException("Device group is not set");
        }
        List<Map<String, String>> result = new ArrayList<>();
        // Paging is passed to the query here, because group rows are never sorted in memory.
        Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(), params.getPagingStart(), params.getPagingLimit());
        updateDeviceGroupCriteriaWithSelectedIds(criteria, params);
        // Group-by columns come first, so each distinct combination of group name, id, path ids
        // and path becomes one row whose usage counters are summed.
        ProjectionList projections = concatProjections(getDeviceGroupProjections(), getDetailedProjections());
        criteria.setProjection(projections);
        RecordsUtil.addOrder(criteria, params.getSortBy(), params.getSortType());
        // ALIAS_TO_ENTITY_MAP turns each row into a map keyed by projection alias, which is what
        // the RecordsUtil helpers read.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
        for (Map<Object, Object> resource : list) {
            Map<String, String> entry = new HashMap<>();
            RecordsUtil.putDeviceGroupInfo(entry, resource);
            RecordsUtil.putDetailedUsageGridProperties(entry, resource);
            RecordsUtil.putDetailedUsageChartProperties(entry, resource);
            result.add(entry);
        }
        return result;
    }

    /**
     * Same filtering as the group report, but with only sum projections and no group-by, so all
     * matching records are added up into aggregate counters.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> getListDeviceGroupChart(JacReportParameterDto params) throws ListingException {
        if (params.getGroupId() == null) {
            throw new IllegalArgumentException("Device group is not set");
        }
        List<Map<String, String>> result = new ArrayList<>();
        Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(), params.getPagingStart(), params.getPagingLimit());
        updateDeviceGroupCriteriaWithSelectedIds(criteria, params);
        ProjectionList projections = getDetailedProjections();
        criteria.setProjection(projections);
        RecordsUtil.addOrder(criteria, params.getSortBy(), params.getSortType());
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
        for (Map<Object, Object> resource : list) {
            Map<String, String> entry = new HashMap<>();
            RecordsUtil.putDetailedUsageGridProperties(entry, resource);
            RecordsUtil.putDetailedUsageChartProperties(entry, resource);
            result.add(entry);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> getListDeviceReport(JacReportParameterDto params) throws ListingException {
        List<Map<String, String>> result = new ArrayList<>();
        // For example, sorting by IpAddress gives true, and both paging values passed to the query
        // become null, so every matching row is fetched.
        boolean sortInMemory = NON_SORTABLE_PROPERTY_IDS.contains(params.getSortBy());
        Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(),
                sortInMemory ? null : params.getPagingStart(), sortInMemory ? null : params.getPagingLimit());
        updateDeviceCriteriaWithSelectedIds(criteria, params);
        // Rows are grouped by device id, host name and IP address, giving one row per device with
        // its counters summed.
        ProjectionList projections = concatProjections(getDeviceProjections(), getDetailedProjections());
        criteria.setProjection(projections);
        RecordsUtil.addOrder(criteria, params.getSortBy(), params.getSortType());
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
        for (Map<Object, Object> resource : list) {
            Map<String, String> entry = new HashMap<>();
            RecordsUtil.putDeviceInfo(entry, resource);
            RecordsUtil.putDetailedUsageGridProperties(entry, resource);
            RecordsUtil.putDetailedUsageChartProperties(entry, resource);
            result.add(entry);
        }
        // Hibernate cannot order by host name or IP address, so when one of them is the sort key
        // the query is then not paged; all rows are sorted here and the requested page is cut
        // from the sorted list.
        if (sortInMemory) {
            sortJobRecords(result, params.getSortBy(), params.getSortType());
            result = cutList(result, params.getPagingStart(), params.getPagingLimit());
        }
        return result;
    }

    /**
     * Only sum projections are used, so the counters of all selected devices are added up rather
     * than listed per device.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> getListDeviceChart(JacReportParameterDto params) throws ListingException {
        List<Map<String, String>> result = new ArrayList<>();
        Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(), params.getPagingStart(), params.getPagingLimit());
        updateDeviceCriteriaWithSelectedIds(criteria, params);
        ProjectionList projections = getDetailedProjections();
        criteria.setProjection(projections);
        RecordsUtil.addOrder(criteria, params.getSortBy(), params.getSortType());
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
        for (Map<Object, Object> resource : list) {
            Map<String, String> entry = new HashMap<>();
            RecordsUtil.putDetailedUsageGridProperties(entry, resource);
            RecordsUtil.putDetailedUsageChartProperties(entry, resource);
            result.add(entry);
        }
        // When the sort key is host name or IP address, the rows are sorted by DeviceComparator
        // and the page window is cut with cutList.
        if (NON_SORTABLE_PROPERTY_IDS.contains(params.getSortBy())) {
            sortJobRecords(result, params.getSortBy(), params.getSortType());
            result = cutList(result, params.getPagingStart(), params.getPagingLimit());
        }
        return result;
    }

    /**
     * Starts a criteria on DetailedUsageRecord in the current session and applies the paging and
     * time restrictions.
     */
    private Criteria getCriteriaDetailed(Calendar from, Calendar to, Integer start, Integer limit) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DetailedUsageRecord.class);
        updateCriteriaWithInitialRestrictions(criteria, from, to, start, limit);
        return criteria;
    }

    /**
     * Restricts records to the selected group and its whole subtree. Only groups of type
     * ALL_CROSS_MD also filter the sub groups by the selected managed domains.
     */
    private Criteria updateDeviceGroupCriteriaWithSelectedIds(Criteria criteria, JacReportParameterDto params) throws ListingException {
        Long parentId = params.getGroupId();
        IDeviceGroup parentDeviceGroup = getDeviceGroupById(parentId);
        boolean isAllDomainsGroup = parentDeviceGroup != null &&
                ICommonDeviceGroup.DeviceGroupType.ALL_CROSS_MD.equals(parentDeviceGroup.getPropertyValue(ICommonDeviceGroup.groupTypeIdProperty));
        // If the group is not found, getDeviceGroupIdsListOneDomain returns only its id.
        Collection<Long> deviceGroupIds = isAllDomainsGroup ?
                getDeviceGroupIdsListMultiDomain(parentId, params.getManagedDomainIds()) :
                getDeviceGroupIdsListOneDomain(parentId);
        // An empty id list turns into deviceGroupId = 0 instead of an IN restriction with no
        // values.
        if (!CollectionUtils.isEmpty(deviceGroupIds)) {
            criteria.add(Restrictions.in(DEVICE_GROUP_ID_PROJECTION_PROPERTY, deviceGroupIds));
        } else {
            criteria.add(Restrictions.eq(DEVICE_GROUP_ID_PROJECTION_PROPERTY, NULL_ID));
        }
        return criteria;
    }

    /**
     * Analysis and Chart fall back to the devices of the selected group when no device ids were
     * given; Report and ChartReport use only the explicit ids.
     */
    private Criteria updateDeviceCriteriaWithSelectedIds(Criteria criteria, JacReportParameterDto params) throws ListingException {
        Collection<Long> deviceIds;
        if (JacReportType.Analysis.equals(params.getJacReportType()) || JacReportType.Chart.equals(params.getJacReportType())) {
            deviceIds = getDeviceIds(params);
        } else {
            deviceIds = params.getIds();
        }
        if (!CollectionUtils.isEmpty(deviceIds)) {
            criteria.add(Restrictions.in(DEVICE_ID_PROJECTION_PROPERTY, deviceIds));
            // When filtering by device, records flagged as belonging to a dynamic device group are
            // left out.
            criteria.add(Restrictions.eq(DEVICE_GROUP_IS_DYNAMIC_PROJECTION_PROPERTY, false));
        } else {
            // With no device ids the restriction becomes deviceId = 0 instead of an IN restriction
            // with no values.
            criteria.add(Restrictions.eq(DEVICE_ID_PROJECTION_PROPERTY, NULL_ID));
        }
        return criteria;
    }

    /**
     * Paging is set only when both start and limit are present, and the time range only when both
     * bounds are present; either half alone is ignored.
     */
    private Criteria updateCriteriaWithInitialRestrictions(Criteria criteria, Calendar from, Calendar to, Integer start, Integer limit) {
        if (start != null && limit != null) {
            criteria.setFirstResult(start).setMaxResults(limit);
        }
        if (from != null && to != null) {
            // When both bounds are equal, the lower bound is moved to midnight of the current day
            // in the default time zone, while the upper bound stays the given value.
            if (from.equals(to)) {
                Calendar calendar = Calendar.getInstance();
                Calendar fromToday = Calendar.getInstance();
                fromToday.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                criteria.add(Restrictions.ge("time", fromToday))
                        .add(Restrictions.le("time", to));
            } else {
                criteria.add(Restrictions.ge("time", from))
                        .add(Restrictions.le("time", to));
            }
        }
        return criteria;
    }

    /**
     * Returns an empty list when the parent id is null or no managed domain is selected. Otherwise
     * it returns every descendant group whose managed domain id is among the selected ones,
     * followed by the parent id itself.
     */
    private Collection<Long> getDeviceGroupIdsListMultiDomain(Long parentId, Collection<Long> selectedMdIds) throws ListingException {
        Collection<Long> deviceGroupIds = new ArrayList<>();
        if (parentId != null && !CollectionUtils.isEmpty(selectedMdIds)) {
            for (Long subId : getDeviceGroupIdListHierarchy(getDeviceGroupById(parentId))) {
                // Each descendant is looked up again by id to read its managed domain; the
                // contains check keeps an id from being added twice.
                if (!deviceGroupIds.contains(subId) && selectedMdIds.contains(getDeviceGroupById(subId).getManagedDomainResourceId())) {
                    deviceGroupIds.add(subId);
                }
            }
            // The parent is added without a domain check, so it is always part of the restriction.
            deviceGroupIds.add(parentId);
            return deviceGroupIds;
        }
        return deviceGroupIds;
    }

    /**
     * Returns an empty list for a null id and only the id itself for a group the listing service
     * can't find. For a known group it returns all descendants without duplicates, then the
     * parent, for example [A, A1, B, P] for parent P with children A and B and grandchild A1.
     */
    private Collection<Long> getDeviceGroupIdsListOneDomain(Long parentId) throws ListingException {
        Collection<Long> deviceGroupIds = new ArrayList<>();
        if (parentId == null) {
            return deviceGroupIds;
        }
        IDeviceGroup parentGroup = getDeviceGroupById(parentId);
        if (parentGroup == null) {
            deviceGroupIds.add(parentId);
            return deviceGroupIds;
        }
        for (Long subId : getDeviceGroupIdListHierarchy(parentGroup)) {
            if (!deviceGroupIds.contains(subId)) {
                deviceGroupIds.add(subId);
            }
        }
        deviceGroupIds.add(parentId);
        return deviceGroupIds;
    }

    /**
     * Explicit ids in the parameters win; only when they are missing or empty are the devices of
     * the selected group, limited to the selected managed domains, collected by resource id.
     */
    private Collection<Long> getDeviceIds(JacReportParameterDto params) throws ListingException {
        Collection<Long> deviceIds = params.getIds();
        if (CollectionUtils.isEmpty(deviceIds)) {
            Collection<IDevice> devices = getDevicesForGroup(Arrays.asList(params.getGroupId()), params.getManagedDomainIds());
            deviceIds = new ArrayList<>();
            if (CollectionUtils.isEmpty(devices)) {
                return deviceIds;
            }
            for (IDevice device : devices) {
                deviceIds.add(device.getResourceId());
            }
        }
        return deviceIds;
    }

    /**
     * Lists devices whose AllGroupResourceIds contain any of the given group ids. The
     * managed-domain restriction is added only when domain ids are given, so an empty domain list
     * does not narrow the result.
     */
    private List<IDevice> getDevicesForGroup(Collection<Long> groupIds, Collection<Long> mdIds) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        List<Object> restrictions = new ArrayList<>();
        restrictions.add(factory.in(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupIds));
        if (CollectionUtils.isNotEmpty(mdIds)) {
            restrictions.add(factory.in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdIds));
        }
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getListing(queryFilter);
    }

    /**
     * Queries groups by resourceId and returns the first match, or null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private IDeviceGroup getDeviceGroupById(Long deviceGroupId) throws ListingException {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        Object restriction = listingService.getRestrictionFactory().eq("resourceId", deviceGroupId);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        Iterator<IDeviceGroup> iterator = deviceGroups.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        return iterator.next();
    }

    /**
     * Depth-first walk over getChildren that excludes the starting group. Each child id is
     * followed by its own subtree, so P with children A (child A1) and B gives [A, A1, B].
     */
    private Collection<Long> getDeviceGroupIdListHierarchy(IDeviceGroup parentGroup) {
        Collection<Long> result = new ArrayList<>();
        for (IDeviceGroup currGroup: parentGroup.getChildren()) {
            result.add(currGroup.getResourceId());
            result.addAll(getDeviceGroupIdListHierarchy(currGroup));
        }
        return result;
    }

    /**
     * Every column here is a group-by projection, which makes the query return one row per
     * distinct group with these values.
     */
    private ProjectionList getDeviceGroupProjections() {
        return Projections.projectionList()
                .add(Projections.groupProperty(DEVICE_GROUP_NAME_PROJECTION_PROPERTY).as(UsageProperties.JacsReportsDeviceGroupNameProperty.getId()))
                .add(Projections.groupProperty(DEVICE_GROUP_ID_PROJECTION_PROPERTY).as(UsageProperties.JacsReportsDeviceGroupIdProperty.getId()))
                .add(Projections.groupProperty(DEVICE_GROUP_PATH_IDS_PROJECTION_PROPERTY).as(UsageProperties.JacsReportsDeviceGroupPathIdsProperty.getId()))
                .add(Projections.groupProperty(DEVICE_GROUP_PATH_PROJECTION_PROPERTY).as(UsageProperties.JacsReportsDeviceGroupPathProperty.getId()));
    }

    /**
     * Group-by on device id, host name and IP address; the host name and IP aliases are the keys
     * that DeviceComparator reads.
     */
    private ProjectionList getDeviceProjections() {
        return Projections.projectionList()
                .add(Projections.groupProperty(DEVICE_ID_PROJECTION_PROPERTY).as(UsageProperties.JacsReportsDeviceIdProperty.getId()))
                .add(Projections.groupProperty(DEVICE_HOST_NAME_PROJECTION_PROPERTY).as(IDeviceProperties.HostName.getId()))
                .add(Projections.groupProperty(DEVICE_IP_ADDRESS_PROJECTION_PROPERTY).as(IDeviceProperties.IpAddress.getId()));
    }

    /**
     * Sums each usage counter of the embedded usageCounters over the grouped records, aliased to
     * the report property ids that RecordsUtil reads.
     */
    private ProjectionList getDetailedProjections() {
        return Projections.projectionList()
                .add(Projections.sum("usageCounters.printSimplexMono").as(UsageProperties.JacsReportsPrintMonoSimplexProperty.getId()))
                .add(Projections.sum("usageCounters.printDuplexMono").as(UsageProperties.JacsReportsPrintMonoDuplexProperty.getId()))
                .add(Projections.sum("usageCounters.printSimplexColor").as(UsageProperties.JacsReportsPrintColorSimplexProperty.getId()))
                .add(Projections.sum("usageCounters.printDuplexColor").as(UsageProperties.JacsReportsPrintColorDuplexProperty.getId()))
                .add(Projections.sum("usageCounters.copySimplexMono").as(UsageProperties.JacsReportsCopyMonoSimplexProperty.getId()))
                .add(Projections.sum("usageCounters.copyDuplexMono").as(UsageProperties.JacsReportsCopyMonoDuplexProperty.getId()))
                .add(Projections.sum("usageCounters.copySimplexColor").as(UsageProperties.JacsReportsCopyColorSimplexProperty.getId()))
                .add(Projections.sum("usageCounters.copyDuplexColor").as(UsageProperties.JacsReportsCopyColorDuplexProperty.getId()))
                .add(Projections.sum("usageCounters.faxMono").as(UsageProperties.JacsReportsFaxMonoProperty.getId()))
                .add(Projections.sum("usageCounters.faxColor").as(UsageProperties.JacsReportsFaxColorProperty.getId()))
                .add(Projections.sum("usageCounters.scan").as(UsageProperties.JacsReportsScanProperty.getId()))
                .add(Projections.sum("usageCounters.totalSmall").as(UsageProperties.JacsReportsTotalSmallProperty.getId()))
                .add(Projections.sum("usageCounters.totalLarge").as(UsageProperties.JacsReportsTotalLargeProperty.getId()))
                .add(Projections.sum("usageCounters.totalMono").as(UsageProperties.JacsReportsTotalMonoProperty.getId()))
                .add(Projections.sum("usageCounters.totalColor").as(UsageProperties.JacsReportsTotalColorProperty.getId()))
                .add(Projections.sum("usageCounters.totalTotal").as(UsageProperties.JacsReportsTotalTotalProperty.getId()));
    }

    /**
     * Copies the projections of the first list and then those of the second into a new list;
     * neither input list is changed.
     */
    private ProjectionList concatProjections(ProjectionList prjList1, ProjectionList prjList2) {
        ProjectionList result = Projections.projectionList();
        for (int i = 0; i < prjList1.getLength(); i++) {
            result.add(prjList1.getProjection(i));
        }
        for (int i = 0; i < prjList2.getLength(); i++) {
            result.add(prjList2.getProjection(i));
        }
        return result;
    }

    /**
     * Ascending only when sortType is exactly "asc"; any other value, null included, sorts in
     * descending order.
     */
    private void sortJobRecords(List<Map<String, String>> list, String sortBy, String sortType) {
        Collections.sort(list, new DeviceComparator(sortBy, "asc".equals(sortType)));
    }

    /**
     * Returns the list unchanged when either paging value is null. Otherwise it returns the window
     * [start, start + limit) clipped to the list size. Example with 25 rows: start 20 and limit 10
     * give to = 30, clipped to subList(20, 25) with 5 rows; start 30 gives an empty list. The
     * result of subList is a view backed by the sorted list.
     */
    private List<Map<String, String>> cutList(List<Map<String, String>> list, Integer pagingStart, Integer pagingLimit) {
        if (pagingStart == null || pagingLimit == null) {
            return list;
        }
        int from = validateFrom(pagingStart);
        int to = validateTo(pagingLimit, pagingStart);
        int totalCount = list.size();
        if (from <= totalCount) {
            if (to <= totalCount) {
                return list.subList(from, to);
            } else {
                return list.subList(from, totalCount);
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Null or negative start indexes become 0.
     */
    private int validateFrom(Integer startIndex) {
        if (startIndex == null || startIndex < 0) {
            startIndex = 0;
        }
        return startIndex;
    }

    /**
     * Gives the exclusive end index start + limit, for example 20 + 10 = 30, and -1 for a null or
     * negative limit.
     */
    private int validateTo(Integer maxResult, Integer startIndex) {
        if (maxResult != null && maxResult >= 0) {
            return maxResult + startIndex;
        }
        return -1;
    }

    /**
     * Orders report rows by IP address when that is the sort field, and by host name for any other
     * sort field.
     */
    private static class DeviceComparator implements Comparator<Map<String, String>> {
        private final boolean asc;
        private final String sortField;

        private DeviceComparator(String fieldName, boolean isAsc) {
            this.sortField = fieldName;
            this.asc = isAsc;
        }

        @Override
        public int compare(Map<String, String> record1, Map<String, String> record2) {
            if (IDeviceProperties.IpAddress.getId().equals(this.sortField)) {
                String ip1 = record1.get(IDeviceProperties.IpAddress.getId());
                String ip2 = record2.get(IDeviceProperties.IpAddress.getId());
                return this.asc ? sortIp(ip1, ip2) : sortIp(ip2, ip1);
            } else {
                String hostName1 = record1.get(IDeviceProperties.HostName.getId());
                String hostName2 = record2.get(IDeviceProperties.HostName.getId());
                return this.asc ? sort(hostName1, hostName2) : sort(hostName2, hostName1);
            }
        }

        /**
         * A null first value sorts before anything, a null second value after, so in ascending
         * order rows without a host name come first and in descending order, where the arguments
         * are swapped, they come last.
         */
        private int sort(String value1, String value2) {
            if (value1 == null) {
                return -1;
            }
            if (value2 == null) {
                return 1;
            }
            if (value1.equals(value2)) {
                return 0;
            }
            return value1.compareTo(value2);
        }

        /**
         * Same null handling as sort, then both addresses are compared by their numeric value from
         * toNumeric.
         */
        private int sortIp(String value1, String value2) {
            if (value1 == null) {
                return -1;
            }
            if (value2 == null) {
                return 1;
            }
            if (value1.equals(value2)) {
                return 0;
            }
            return toNumeric(value1).compareTo(toNumeric(value2));
        }

        private Long toNumeric(String ip) {
            String[] ipOct = ip.split("\\.");
            if (ipOct.length != 4) {
                return 0L;
            }
            return (Long.parseLong(ipOct[0]) << 24)
                    + (Long.parseLong(ipOct[1]) << 16)
                    + (Long.parseLong(ipOct[2]) << 8)
                    + Long.parseLong(ipOct[3]);
        }
    }
}
