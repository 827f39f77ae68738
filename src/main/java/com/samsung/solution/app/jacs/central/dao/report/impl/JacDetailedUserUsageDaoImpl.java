/*
 * Builds detailed usage reports from DetailedUsageRecord rows with Hibernate Criteria queries and
 * returns each aggregated row as a map of strings. getList accepts only the USER and USER_GROUP
 * grouping types, then branches on the report type. Report and Analysis go to
 * getListUserUsageReport, which puts group-by columns for users or user groups in front of the
 * summed counters and applies sorting. ChartReport and Chart go to getListUserUsageChart, which
 * keeps only the sums. Both paths start from a criteria limited by paging, time window and
 * non-dynamic device groups, then narrow it to the selected user ids or to user-group ids expanded
 * through the group tree from the listing service.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacGroupingTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacReportType;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUsageReportDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageRecord;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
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

public class JacDetailedUserUsageDaoImpl implements IJacUsageReportDao {

  private static final Logger logger = Logger.getLogger(JacDetailedUserUsageDaoImpl.class);

  //common
  private static final String USER_ID_JOB_RECORD = "userId";
  /**
   * Entity property names used both as group-by properties and as restriction targets, so they
   * must match DetailedUsageRecord's mapped property paths.
   */
  private static final String USER_ACCOUNT_JOB_RECORD = "userAccount";
  private static final String USER_NAME_JOB_RECORD = "userName";
  private static final String USER_DEVICE_ACCOUNT_JOB_RECORD = "userDeviceAccount";
  private static final String USER_TYPE_JOB_RECORD = "userType";

  // client name values
  private static final String JAC_GROUPING_USER_NAME = "userGroupName";
  /**
   * User-group property names on the record; userGroupId is the target of the hierarchy-expanded
   * IN restriction.
   */
  private static final String JAC_GROUPING_USER_PATH_IDS = "userGroupPathIds";
  private static final String JAC_GROUPING_USER_PATH = "userGroupPath";
  private static final String JAC_GROUPING_USER_ID   = "userGroupId";
  private static final String USER_GROUP_MD_ID = "userGroupMdId";

  /**
   * Every query restricts this property to false, so records from dynamic device groups never
   * reach a report.
   */
  private static final String DEVICE_GROUP_IS_DYNAMIC_PROJECTION_PROPERTY = "isDynamicDeviceGroup";

  /**
   * Placeholder id used in an equality restriction when no ids are selected, so the query is
   * narrowed to id 0 instead of being left unrestricted or given an empty IN list.
   */
  private static final Long NULL_ID = 0l;

  private final SessionFactory sessionFactory;
  private final IListingManagerService listingManagerService;

  public JacDetailedUserUsageDaoImpl(SessionFactory sessionFactory,
      IListingManagerService listingManagerService, IDeviceAccountPropertiesDao deviceAccountDao ) {
    this.sessionFactory = sessionFactory;
    this.listingManagerService = listingManagerService;
  }

  /**
   * Runs in a read-only transaction, which lets sessionFactory.getCurrentSession() in
   * getCriteriaDetailed find a bound session.
   */
  @Override
  @Transactional(readOnly = true)
  public List<Map<String, String>> getList(JacReportParameterDto params)
      throws AbstractBaseException {
    // A null grouping type or any type other than USER or USER_GROUP yields an empty list without
    // opening a query.
    if(!isGroupingTypeValid(params.getGroupingType())) {
      return Collections.emptyList();
    }
    return getListUserUsage(params, getDetailedProjections());
  }

  private List<Map<String, String>> getListUserUsage(JacReportParameterDto params, ProjectionList projections)
      throws ListingException, JacException {
    // Switching on a null report type throws NullPointerException; report types not listed yield
    // an empty list.
    switch (params.getJacReportType()) {
      case Report:
      case Analysis:
        return getListUserUsageReport(params, projections);
      case ChartReport:
      case Chart:
        return getListUserUsageChart(params, projections);
      default:
        return Collections.emptyList();
    }
  }

  private List<Map<String, String>> getListUserUsageReport(JacReportParameterDto params,
      ProjectionList projections) throws ListingException, JacException {
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
    JacGroupingTypeEnum groupingType = params.getGroupingType();
    // Defaults to USER when no grouping type is set.
    if(groupingType == null) {
      groupingType = JacGroupingTypeEnum.USER;
    }
    switch (groupingType) {
      case USER_GROUP:
        // Group-by columns go first, then the sums. For USER the query projects 5 group-by columns
        // plus the 16 sums, 21 aliases in all, and each distinct user combination becomes one row.
        projections = concatProjections(getUserGroupProjections(), projections);
        break;
      case USER:
        projections = concatProjections(getUserProjections(), projections);
        break;
      default:
        throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
    }
    Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(), params.getPagingStart(), params.getPagingLimit());
    // With USER grouping, only the Report type filters by user ids; Analysis filters by the
    // expanded user-group ids while still producing one row per user.
    switch (groupingType) {
      case USER_GROUP:
        updateUserGroupCriteriaWithSelectedIds(criteria, params);
        break;
      case USER:
        if(JacReportType.Report.equals(params.getJacReportType())) {
          updateUserCriteriaWithSelectedIds(criteria, params);
        } else {
          updateUserGroupCriteriaWithSelectedIds(criteria, params);
        }
        break;
      default:
        throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
    }
    // The projection is set after the restrictions and before ordering, so RecordsUtil.addOrder
    // can refer to the projected aliases.
    criteria.setProjection(projections);
    RecordsUtil.addOrder(criteria, params.getSortBy(), params.getSortType());
    // ALIAS_TO_ENTITY_MAP turns each result row into a map keyed by the aliases given in the
    // .as(...) calls.
    criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
    List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
    for (Map<Object, Object> resource : list) {
      Map<String, String> entry = new HashMap<String, String>();
      // The grouping type is checked again for each row to choose which identity columns are
      // copied into the string map.
      switch (groupingType) {
        case USER_GROUP:
          RecordsUtil.putUserGroupInfo(entry, resource);
          break;
        case USER:
          RecordsUtil.putUserIdAndType(entry, resource);
          RecordsUtil.putUserAccountInfo(entry, resource);
          break;
        default:
          throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
      }
      // Grid and chart counter values are both copied for every row, whatever the grouping.
      RecordsUtil.putDetailedUsageGridProperties(entry, resource);
      RecordsUtil.putDetailedUsageChartProperties(entry, resource);
      result.add(entry);
    }
    return result;
  }

  /**
   * No group-by columns are added here, so the sums aggregate over all matched records and the
   * query returns a single total row; no sort order is applied.
   */
  private List<Map<String, String>> getListUserUsageChart(JacReportParameterDto params,
      ProjectionList projections) throws ListingException {
    Criteria criteria = getCriteriaDetailed(params.getDateFrom(), params.getDateTo(), params.getPagingStart(), params.getPagingLimit());
    JacGroupingTypeEnum groupingType = params.getGroupingType();
    if(groupingType == null) {
      groupingType = JacGroupingTypeEnum.USER;
    }
    switch (groupingType) {
      case USER_GROUP:
        updateUserGroupCriteriaWithSelectedIds(criteria, params);
        break;
      case USER:
        // With USER grouping, only ChartReport filters by user ids; Chart filters by the expanded
        // user-group ids.
        if(JacReportType.ChartReport.equals(params.getJacReportType())) {
          updateUserCriteriaWithSelectedIds(criteria, params);
        } else {
          updateUserGroupCriteriaWithSelectedIds(criteria, params);
        }
        break;
      default:
        throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
    }
    criteria.setProjection(projections);
    criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
    List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
    List<Map<String, String>> result = new ArrayList<Map<String, String>>();
    for (Map<Object, Object> resource : list) {
      Map<String, String> entry = new HashMap<String, String>();
      RecordsUtil.putDetailedUsageGridProperties(entry, resource);
      RecordsUtil.putDetailedUsageChartProperties(entry, resource);
      result.add(entry);
    }
    return result;
  }

  /**
   * Creates the base criteria on the current session and applies paging, the time window and the
   * dynamic-group exclusion before any id filter is added.
   */
  private Criteria getCriteriaDetailed(Calendar from, Calendar to, Integer start, Integer limit) {
    Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DetailedUsageRecord.class);
    updateCriteriaWithInitialRestrictions(criteria, from, to, start, limit);
    return criteria;
  }

  /**
   * When specific domains are selected, each id expands to itself plus all descendant groups. For
   * example, ids [1, 2] where group 1 has children 2 and 3 give hierarchy(1) = [1, 2, 3] and
   * hierarchy(2) = [2], merged to [1, 2, 3]. When all domains are selected, rows are filtered by
   * managed domain id instead.
   */
  private Criteria updateUserGroupCriteriaWithSelectedIds(Criteria criteria,
      JacReportParameterDto params) {
    if(!params.getIsAllDomainsSelected()) {
      Collection<Long> userGroupIds = new ArrayList<Long>();
      if (!CollectionUtils.isEmpty(params.getIds())) {
        for (Long id : params.getIds()) {
          for (Long subId : getUserGroupIdListHierarchy(id)) {
            // Duplicate ids are dropped with a linear contains check, so overlapping hierarchies
            // add each group only once.
            if (!userGroupIds.contains(subId)) {
              userGroupIds.add(subId);
            }
          }
        }
        criteria.add(Restrictions.in(JAC_GROUPING_USER_ID, userGroupIds));
      } else {
        logger.warn("Empty user group ids list");
        // No ids selected: the restriction narrows to group id 0 and a warning is logged.
        criteria.add(Restrictions.eq(JAC_GROUPING_USER_ID, NULL_ID));
      }
    } else {
      if(!CollectionUtils.isEmpty(params.getManagedDomainIds())) {
        criteria.add(Restrictions.in(USER_GROUP_MD_ID, params.getManagedDomainIds()));
      } else {
        // All domains selected but no managed domain ids: the restriction narrows to domain id 0.
        criteria.add(Restrictions.eq(USER_GROUP_MD_ID, NULL_ID));
      }
    }
    return criteria;
  }

  /**
   * User ids from the parameters are used as they are, with no hierarchy expansion; an empty or
   * null list narrows the query to user id 0.
   */
  private Criteria updateUserCriteriaWithSelectedIds(Criteria criteria,
      JacReportParameterDto params) {
    Collection<Long> userIds = params.getIds();
    if (!CollectionUtils.isEmpty(userIds)) {
      criteria.add(Restrictions.in(USER_ID_JOB_RECORD, userIds));
    } else {
      logger.warn("Empty user ids list");
      criteria.add(Restrictions.eq(USER_ID_JOB_RECORD, NULL_ID));
    }
    return criteria;
  }

  private boolean isGroupingTypeValid(JacGroupingTypeEnum groupingType) {
    return groupingType != null && (groupingType.equals(JacGroupingTypeEnum.USER) || groupingType.equals(
        JacGroupingTypeEnum.USER_GROUP));
  }

  /**
   * Paging applies only when both start and limit are present, and the time window only when both
   * bounds are present; the bounds are inclusive.
   */
  private Criteria updateCriteriaWithInitialRestrictions(Criteria criteria, Calendar from, Calendar to,
      Integer start, Integer limit) {
    if (start != null && limit != null) {
      criteria.setFirstResult(start).setMaxResults(limit);
    }
    if (from != null && to != null) {
      // When from equals to, the lower bound becomes midnight of the current day in the default
      // time zone and the upper bound stays at to. Calendar.set here does not reset the
      // millisecond field, which keeps the value from getInstance().
      if (from.equals(to)) {
        Calendar calendar = Calendar.getInstance();
        Calendar fromToday = Calendar.getInstance();
        fromToday.set(calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        criteria.add(Restrictions.ge("time", fromToday))
            .add(Restrictions.le("time", to));
      } else {
        criteria.add(Restrictions.ge("time", from))
            .add(Restrictions.le("time", to));
      }
    }
    criteria.add(Restrictions.eq(DEVICE_GROUP_IS_DYNAMIC_PROJECTION_PROPERTY, false));
    return criteria;
  }

  /**
   * Sixteen sums of the embedded usage counters, each aliased by a UsageProperties id; those
   * aliases become the keys of the row maps.
   */
  private ProjectionList getDetailedProjections() {
    return Projections.projectionList()
        .add(Projections.sum("usageCounters.printSimplexMono")
            .as(UsageProperties.JacsReportsPrintMonoSimplexProperty.getId()))
        .add(Projections.sum("usageCounters.printDuplexMono")
            .as(UsageProperties.JacsReportsPrintMonoDuplexProperty.getId()))
        .add(Projections.sum("usageCounters.printSimplexColor")
            .as(UsageProperties.JacsReportsPrintColorSimplexProperty.getId()))
        .add(Projections.sum("usageCounters.printDuplexColor")
            .as(UsageProperties.JacsReportsPrintColorDuplexProperty.getId()))
        .add(Projections.sum("usageCounters.copySimplexMono")
            .as(UsageProperties.JacsReportsCopyMonoSimplexProperty.getId()))
        .add(Projections.sum("usageCounters.copyDuplexMono")
            .as(UsageProperties.JacsReportsCopyMonoDuplexProperty.getId()))
        .add(Projections.sum("usageCounters.copySimplexColor")
            .as(UsageProperties.JacsReportsCopyColorSimplexProperty.getId()))
        .add(Projections.sum("usageCounters.copyDuplexColor")
            .as(UsageProperties.JacsReportsCopyColorDuplexProperty.getId()))
        .add(Projections.sum("usageCounters.faxMono")
            .as(UsageProperties.JacsReportsFaxMonoProperty.getId()))
        .add(Projections.sum("usageCounters.faxColor")
            .as(UsageProperties.JacsReportsFaxColorProperty.getId()))
        .add(Projections.sum("usageCounters.scan")
            .as(UsageProperties.JacsReportsScanProperty.getId()))
        .add(Projections.sum("usageCounters.totalSmall")
            .as(UsageProperties.JacsReportsTotalSmallProperty.getId()))
        .add(Projections.sum("usageCounters.totalLarge")
            .as(UsageProperties.JacsReportsTotalLargeProperty.getId()))
        .add(Projections.sum("usageCounters.totalMono")
            .as(UsageProperties.JacsReportsTotalMonoProperty.getId()))
        .add(Projections.sum("usageCounters.totalColor")
            .as(UsageProperties.JacsReportsTotalColorProperty.getId()))
        .add(Projections.sum("usageCounters.totalTotal")
            .as(UsageProperties.JacsReportsTotalTotalProperty.getId()));

  }

  /**
   * Groups by user id, account, name, device account and user type, so one output row covers each
   * distinct combination of these five.
   */
  private ProjectionList getUserProjections() {
    return Projections.projectionList()
        .add(Projections.groupProperty(USER_ID_JOB_RECORD)
            .as(UsageProperties.JacsReportsUserResourceIdProperty.getId()))
        .add(Projections.groupProperty(USER_ACCOUNT_JOB_RECORD)
            .as(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId()))
        .add(Projections.groupProperty(USER_NAME_JOB_RECORD)
            .as(IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId()))
        .add(Projections.groupProperty(USER_DEVICE_ACCOUNT_JOB_RECORD)
            .as(UsageProperties.JacsReportsUserIdProperty.getId()))
        .add(Projections.groupProperty(USER_TYPE_JOB_RECORD)
            .as(UsageProperties.JacsReportsUserTypeProperty.getId()));
  }

  /**
   * Groups by group name, path ids, path and group id, giving one row for each user group.
   */
  private ProjectionList getUserGroupProjections() {
    return Projections.projectionList()
        .add(Projections.groupProperty(JAC_GROUPING_USER_NAME)
            .as(UsageProperties.JacsReportsUserGroupNameProperty.getId()))
        .add(Projections.groupProperty(JAC_GROUPING_USER_PATH_IDS)
            .as(UsageProperties.JacsReportsUserGroupPathIdsProperty.getId()))
        .add(Projections.groupProperty(JAC_GROUPING_USER_PATH)
            .as(UsageProperties.JacsReportsUserGroupPathProperty.getId()))
        .add(Projections.groupProperty(JAC_GROUPING_USER_ID)
            .as(UsageProperties.JacsReportsUserGroupIdProperty.getId()));
  }

  /**
   * Returns a new list with every projection of the first list followed by every projection of the
   * second; neither input list is changed.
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
   * Returns the parent id followed by all descendant ids in depth-first order. When the parent
   * group is not found, it logs a warning and returns an empty list, so that id adds no
   * restriction values.
   */
  private Collection<Long> getUserGroupIdListHierarchy(Long parentId) {
    IListingService<IUserGroup> listingService = listingManagerService.getService(IUserGroup.class.getName());
    IUserGroup parentGroup = listingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), parentId);
    Collection<Long> result = new ArrayList<Long>();
    if (parentGroup != null) {
      result.add(parentId);
      for (IUserGroup userGroup : getUserGroupListHierarchy(parentGroup)) {
        result.add(userGroup.getResourceId());
      }
    } else {
      logger.warn("Can't get user group hierarchy for parent id: " + parentId
          + ". No group with such id exists.");
    }
    return result;
  }

  /**
   * Recursive pre-order walk: each non-null child is added, then its own descendants; null
   * children and a null parent contribute nothing.
   */
  private Collection<IUserGroup> getUserGroupListHierarchy(IUserGroup parentGroup) {
    Collection<IUserGroup> result = new ArrayList<IUserGroup>();
    if (parentGroup != null) {
      for (IUserGroup currGroup : parentGroup.getChildren()) {
        if (currGroup != null) {
          result.add(currGroup);
          result.addAll(getUserGroupListHierarchy(currGroup));
        }
      }
    }
    return result;
  }
}
