/*
 * Builds usage reports from stored job records with Hibernate Criteria queries that sum
 * per-job-type counters, grouped by user, user group or nothing. getList picks a projection set
 * and a post-processor from the job type, and getListByType then picks a query path from the user
 * type and report type. User-based paths first turn user resource ids into stored login strings
 * through the user listing service, device-account and LDAP lookups. They cache those users in
 * usersMap so that putUserAccountInfo can add account id and name to each row. Each raw aggregated
 * row goes to the post-processor with a managed-domain id, which fills the string map that is
 * returned.
 */
package com.samsung.solution.app.jacs.central.dao.report.impl;

import com.samsung.solution.app.jacs.central.dao.common.InExpressionIgnoringCase;
import com.samsung.solution.app.jacs.central.dao.common.ListSplitter;
import com.samsung.solution.app.jacs.central.dao.common.RecordsUtil;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.report.JacGroupingTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.report.IJacUserUsageDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stateful DAO: besides its injected services it holds usersMap, which the user-id resolution
 * fills and the row enrichment later reads.
 */
public class JacUserUsageDaoImpl implements IJacUserUsageDao
{
    private static final Logger logger = Logger.getLogger(JacUserUsageDaoImpl.class);

    /**
     * Appended to a job-type alias to name the association on the job record entity, so "print"
     * plus this gives "printJobRecords", which is joined under the alias "print".
     */
    private static final String ASSOCIATION_PATH_SUFFIX = "JobRecords";

    /**
     * These aliases name both the joined association (with the suffix) and the prefix of each
     * summed column, such as "copy.simplexColor"; "all" is used only by getList.
     */
    private static final String ALL_ALIAS = "all";
    private static final String PRINT_ALIAS = "print";
    private static final String COPY_ALIAS = "copy";
    private static final String SCAN_ALIAS = "scan";
    private static final String FAX_ALIAS = "fax";

    /**
     * Grouping and filter properties on the job record: the stored login, the user type (compared
     * with "LDAP" in getUserDetails) and the user group.
     */
    protected static final String USER_LOGIN_JOB_RECORD = "userLogin";
    protected static final String USER_TYPE_JOB_RECORD = "userType";
    protected static final String USER_GROUP_JOB_RECORD = "userGroup";

    /**
     * Properties of the record group info entity, which links a user group (name, path, id) to one
     * job record reached through "jobRecord" and aliased "jr".
     */
    protected static final String JAC_GROUPING_USER_NAME = "userGroupName";
    protected static final String JAC_GROUPING_USER_PATH = "userGroupPath";
    protected static final String JAC_GROUPING_USER_ID = "userGroupId";
    protected static final String JAC_GROUPING_JOB_RECORD = "jobRecord";
    protected static final String JOB_RECORD_ALIAS = "jr";

    /**
     * Managed-domain id passed to the post-processor by both group-summary paths, which do not
     * look one up from a user or group.
     */
    private static final Long DEFAULT_MANAGED_DOMAIN = 1L;//TODO: hardcoded

    /**
     * Value of the job record's userType column that marks LDAP logins, and the listing property
     * that links a user to its LDAP server.
     */
    private static final String LDAP_USER_TYPE = "LDAP";
    private static final String LDAP_SERVER_ID_PROPERTY = "ldapServerId";

    private final SessionFactory sessionFactory;
    private final IListingManagerService listingManagerService;
    private final IDeviceAccountPropertiesDao deviceAccountDao;

    /**
     * Property key read from user details to get an LDAP user's server id, which is then cast to
     * Long.
     */
    private static final String USER_LISTING_SERVICE_LDAP_SERVER_ID = "LdapServerId";

    /**
     * Listing properties: the domain configured on an LDAP server and the user type, which
     * getUserAccountList compares with "LocalUser" and "LdapUser" ignoring case.
     */
    private final static IProperty<?> ldapDomainProperty = new PropertyImpl("domain");
    private final static IProperty<String> userTypeProperty = new PropertyImpl("type");
    /**
     * Maps each resolved login string to its user details. getUserAccountList fills it and
     * putUserAccountInfo reads it. This class only adds entries, so a lookup can also find
     * accounts cached by earlier calls on the same instance.
     */
    private final Map<String, IXoaUserDetails> usersMap = new HashMap<>();

    public JacUserUsageDaoImpl(SessionFactory sessionFactory, IListingManagerService listingManagerService, IDeviceAccountPropertiesDao deviceAccountDao)
    {
        this.sessionFactory = sessionFactory;
        this.listingManagerService = listingManagerService;
        this.deviceAccountDao = deviceAccountDao;
    }

    /**
     * Returns one map per (userType, userLogin) pair, each holding the summed print, copy, fax and
     * scan counters under keys like "print.simplexColor". The four associations are left-joined,
     * so a record without, say, a fax child still counts toward its other totals. In SQL, the sum
     * over a column that is missing in every row of a group is null. The current session comes
     * from the surrounding read-only transaction.
     */
    @Transactional(readOnly = true)
    @Override
    public List<Map<String, Object>> getUsageByUsers(Long deviceId, String deviceIp, String deviceMac, String deviceSerial)
    {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(JacJobRecordsImpl.class);

        // LEFT_JOIN is set explicitly here, whereas updateCriteriaWithInitialRestrictions uses the
        // two-argument createAlias, which gives an inner join.
        criteria.createAlias(PRINT_ALIAS + ASSOCIATION_PATH_SUFFIX, PRINT_ALIAS, CriteriaSpecification.LEFT_JOIN);
        criteria.createAlias(COPY_ALIAS + ASSOCIATION_PATH_SUFFIX, COPY_ALIAS, CriteriaSpecification.LEFT_JOIN);
        criteria.createAlias(FAX_ALIAS + ASSOCIATION_PATH_SUFFIX, FAX_ALIAS, CriteriaSpecification.LEFT_JOIN);
        criteria.createAlias(SCAN_ALIAS + ASSOCIATION_PATH_SUFFIX, SCAN_ALIAS, CriteriaSpecification.LEFT_JOIN);

        final ProjectionList projections = Projections.projectionList();

        // These two group-by columns give one output row per user type and login combination, so
        // the same login under two types yields two rows.
        projections.add(Projections.groupProperty(USER_TYPE_JOB_RECORD).as(UsageProperties.JacsReportsUserTypeProperty.getId()));
        projections.add(Projections.groupProperty(USER_LOGIN_JOB_RECORD).as(UsageProperties.JacsReportsUserIdProperty.getId()));

        // Each sum is aliased with its own path so that the result map keys show both job type and
        // counter.
        projections.add(Projections.sum(PRINT_ALIAS + ".simplexColor").as(PRINT_ALIAS + ".simplexColor"));
        projections.add(Projections.sum(PRINT_ALIAS + ".simplexMono").as(PRINT_ALIAS + ".simplexMono"));
        projections.add(Projections.sum(PRINT_ALIAS + ".duplexColor").as(PRINT_ALIAS + ".duplexColor"));
        projections.add(Projections.sum(PRINT_ALIAS + ".duplexMono").as(PRINT_ALIAS + ".duplexMono"));
        projections.add(Projections.sum(PRINT_ALIAS + ".a3Paper").as(PRINT_ALIAS + ".a3Paper"));
        projections.add(Projections.sum(PRINT_ALIAS + ".a4Paper").as(PRINT_ALIAS + ".a4Paper"));
        projections.add(Projections.sum(PRINT_ALIAS + ".letter").as(PRINT_ALIAS + ".letter"));
        projections.add(Projections.sum(PRINT_ALIAS + ".legal").as(PRINT_ALIAS + ".legal"));
        projections.add(Projections.sum(PRINT_ALIAS + ".otherPaper").as(PRINT_ALIAS + ".otherPaper"));

        projections.add(Projections.sum(COPY_ALIAS + ".simplexColor").as(COPY_ALIAS + ".simplexColor"));
        projections.add(Projections.sum(COPY_ALIAS + ".simplexMono").as(COPY_ALIAS + ".simplexMono"));
        projections.add(Projections.sum(COPY_ALIAS + ".duplexColor").as(COPY_ALIAS + ".duplexColor"));
        projections.add(Projections.sum(COPY_ALIAS + ".duplexMono").as(COPY_ALIAS + ".duplexMono"));
        projections.add(Projections.sum(COPY_ALIAS + ".a3Paper").as(COPY_ALIAS + ".a3Paper"));
        projections.add(Projections.sum(COPY_ALIAS + ".a4Paper").as(COPY_ALIAS + ".a4Paper"));
        projections.add(Projections.sum(COPY_ALIAS + ".letter").as(COPY_ALIAS + ".letter"));
        projections.add(Projections.sum(COPY_ALIAS + ".legal").as(COPY_ALIAS + ".legal"));
        projections.add(Projections.sum(COPY_ALIAS + ".otherPaper").as(COPY_ALIAS + ".otherPaper"));

        // Fax stores color and mono only. Aliasing them as simplexColor and simplexMono puts the
        // fax totals under the same key suffixes as the other job types.
        projections.add(Projections.sum(FAX_ALIAS + ".color").as(FAX_ALIAS + ".simplexColor"));
        projections.add(Projections.sum(FAX_ALIAS + ".mono").as(FAX_ALIAS + ".simplexMono"));

        projections.add(Projections.sum(SCAN_ALIAS + ".simplexColor").as(SCAN_ALIAS + ".simplexColor"));
        projections.add(Projections.sum(SCAN_ALIAS + ".simplexMono").as(SCAN_ALIAS + ".simplexMono"));
        projections.add(Projections.sum(SCAN_ALIAS + ".duplexColor").as(SCAN_ALIAS + ".duplexColor"));
        projections.add(Projections.sum(SCAN_ALIAS + ".duplexMono").as(SCAN_ALIAS + ".duplexMono"));

        criteria.setProjection(projections);
        // A device id takes precedence: when it is given, the ip, mac and serial arguments are
        // ignored. Otherwise each non-empty one adds an equality filter, and if all are empty no
        // device filter applies and every record is aggregated.
        if (deviceId != null)
        {
            criteria.add(Restrictions.eq("jacId", deviceId));
        }
        else
        {
            if (StringUtils.isNotEmpty(deviceIp))
            {
                criteria.add(Restrictions.eq("ip", deviceIp));
            }

            if (StringUtils.isNotEmpty(deviceMac))
            {
                criteria.add(Restrictions.eq("mac", deviceMac));
            }

            if (StringUtils.isNotEmpty(deviceSerial))
            {
                criteria.add(Restrictions.eq("serial", deviceSerial));
            }
        }

        // ALIAS_TO_ENTITY_MAP turns each row into a map from the projection aliases above to the
        // summed values. This is why every projection carries an alias.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return criteria.list();
    }

    /**
     * Dispatches on job type, pairing a projection set with the post-processor that reads its
     * aliases. A null job type fails at the switch with a NullPointerException, and an unlisted
     * value reaches the default and throws.
     */
    @Transactional(readOnly = true)
    @Override
    public List<Map<String, String>> getList(JacReportParameterDto parameters) throws AbstractBaseException
    {
        switch (parameters.getJobType())
        {
            case All:
                // The "all" projections sum per-job-type totals stored on the allJobRecords
                // association rather than detailed counters.
                return getListByType(parameters, ALL_ALIAS, getProjectionsForAll(), new AllPostProcessor(listingManagerService));
            case Print:
                return getListByType(parameters, PRINT_ALIAS, getProjectionsForPrint(), new PrintPostProcessor(listingManagerService));
            case Copy:
                return getListByType(parameters, COPY_ALIAS,  getProjectionsForCopy(), new PrintPostProcessor(listingManagerService));
            case Fax:
                return getListByType(parameters, FAX_ALIAS, getProjectionsForFax(), new FaxPostProcessor(listingManagerService));
            case Scan:
                return getListByType(parameters, SCAN_ALIAS, getProjectionsForScan(), new ScanPostProcessor(listingManagerService));
            default:
                throw new RuntimeException("No job type available.");
        }
    }

    /**
     * Chooses the query path from user type and report type. For Report and Analysis, group-by
     * columns are put before the job sums so that rows split per user or group. Chart paths mostly
     * pass the sums alone, which aggregates the matched records into totals. Report types not
     * listed return an empty list, and an unlisted user type throws JacException.
     */
    private List<Map<String, String>> getListByType(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command) throws ListingException, JacException
    {
        switch (parameters.getUserType())
        {
            case User:
                switch (parameters.getJacReportType())
                {
                    case Report:
                    case Analysis:
                        // concatProjections builds a new list, so the job-type projection list
                        // passed in stays unchanged.
                        projections = concatProjections(getUserProjections(), projections);
                        return getListUserReport(parameters, alias, projections, command);
                    case Chart:
                        // No group-by columns are added, so each query yields a single summed row.
                        return getListUserChart(parameters, alias, projections, command);
                    default:
                        return Collections.emptyList();
                }
            case UserSummary:
                switch (parameters.getJacReportType())
                {
                    case Report:
                    case Analysis:
                        // Adds userGroup as a third group-by column, so one user's totals split
                        // across the groups their records carry.
                        projections = concatProjections(getUserProjections().add(Projections.groupProperty(
                                USER_GROUP_JOB_RECORD).as(UsageProperties.JacsReportsUserGroupProperty.getId())), projections);
                        return getListUserSummaryReport(parameters, alias, projections, command);
                    case Chart:
                        return getListUserChart(parameters, alias, projections, command);
                    default:
                        return Collections.emptyList();
                }
            case UserGroup:
                switch (parameters.getJacReportType())
                {
                    case Report:
                    case Analysis:
                        // The projections are left as the bare sums because getListUserGroupReport
                        // adds its own grouping columns depending on the grouping type.
                        return getListUserGroupReport(parameters, alias, projections, command);
                    case Chart:
                        return getListUserGroupChart(parameters, alias, projections, command);
                    default:
                        return Collections.emptyList();
                }
            case UserGroupSummary:
                switch (parameters.getJacReportType())
                {
                    case Report:
                    case Analysis:
                        // Groups by user group name, path and id on the record group info entity.
                        projections = concatProjections(getUserGroupProjections(), projections);
                        return getListUserGroupSummaryReport(parameters, alias, projections, command);
                    case Chart:
                        // Groups by nothing, so it sums every job record in the date range.
                        return getListUserGroupSummaryChart(parameters, alias, projections, command);
                    default:
                        return Collections.emptyList();
                }
            default:
                // JacException's first argument is passed as null here.
                throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "Illegal arguments passed. No matching user type available");
        }
    }

    /**
     * Per-user report. The ids are user resource ids. They are turned into stored login strings,
     * and the records are then queried one sublist of logins at a time, each with a fresh
     * criteria. An empty id collection throws before any lookup.
     */
    private List<Map<String, String>> getListUserReport(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        if (CollectionUtils.isEmpty(parameters.getIds()))
        {
            throw new IllegalArgumentException("Empty user ids list");
        }
        List<Map<String, String>> result = new ArrayList<>();
        ListSplitter<String> userIdsSplitter = getUserIdsSplitter(parameters.getIds());
        // Only the first user's managed-domain id is looked up, and that value is passed to the
        // post-processor for every row of every sublist.
        Long userId = parameters.getIds().iterator().next();//must be not empty
        Long mdId = getMdIdForUser(userId);
        List<String> userIdsCurrent;
        // getNext returns null once the logins are used up, which ends the loop. If no id resolved
        // to a login, no query runs and the result is empty.
        while ((userIdsCurrent = userIdsSplitter.getNext()) != null)
        {
            Criteria criteria = getCriteriaWithInitialRestrictions(parameters.getDateFrom(), parameters.getDateTo(),
                          parameters.getPagingStart(), parameters.getPagingLimit(), alias);
            // Matches records whose login is in the current sublist, using the login strings made
            // by getUserAccountList, which for LDAP users include both the domain-qualified and
            // the bare form.
            criteria.add(new InExpressionIgnoringCase(USER_LOGIN_JOB_RECORD, userIdsCurrent));
            criteria.setProjection(projections);
            // Ordering and the paging set in the initial restrictions apply to each sublist's
            // query on its own, so rows are ordered within a sublist, not across the whole result.
            RecordsUtil.addOrder(criteria, parameters.getSortBy(), parameters.getSortType());
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            List<Map<Object, Object>> list = criteria.list();

            for (Map<Object, Object> resource : list)
            {
                Map<String, String> entry = new HashMap<>();
                RecordsUtil.putUserIdAndType(entry, resource);
                // Passing null makes putUserAccountInfo look the login up in usersMap, which
                // getUserIdsSplitter filled a few lines above. Calling it without that step leaves
                // the account id and name out.
                putUserAccountInfo(entry, resource, null);
                command.execute(entry, resource, mdId);
                result.add(entry);
            }
        }
        
        return result;
    }

    /**
     * Chart variant of the per-user path: the same login resolution and batching, but with no
     * grouping, ordering or account columns. Each sublist's query gives one summed row, and the
     * rows from all sublists are passed through ListSplitter.reduce before returning.
     */
    private List<Map<String, String>> getListUserChart(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        if (CollectionUtils.isEmpty(parameters.getIds()))
        {
            throw new IllegalArgumentException("Empty user ids list");
        }
        List<Map<String, String>> result = new ArrayList<>();
        ListSplitter<String> userIdsSplitter = getUserIdsSplitter(parameters.getIds());
        Long userId = parameters.getIds().iterator().next();
        Long mdId = getMdIdForUser(userId);
        List<String> userIdsCurrent;
        while ((userIdsCurrent = userIdsSplitter.getNext()) != null)
        {
            Criteria criteria = getCriteriaWithInitialRestrictions(parameters.getDateFrom(), parameters.getDateTo(),
                    parameters.getPagingStart(), parameters.getPagingLimit(), alias);
            criteria.add(new InExpressionIgnoringCase(USER_LOGIN_JOB_RECORD, userIdsCurrent));
            criteria.setProjection(projections);
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            List<Map<Object, Object>> list = criteria.list();

            for (Map<Object, Object> resource : list)
            {
                Map<String, String> entry = new HashMap<>();
                command.execute(entry, resource, mdId);
                result.add(entry);
            }
        }
        
        return ListSplitter.reduce(result);
    }

    /**
     * Same as getListUserReport, except the projections also group by userGroup and each row gets
     * the group column as well. The shared managed-domain id again comes from the first user id
     * only.
     */
    private List<Map<String, String>> getListUserSummaryReport(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        if (CollectionUtils.isEmpty(parameters.getIds()))
        {
            throw new IllegalArgumentException("Empty user ids list");
        }
        List<Map<String, String>> result = new ArrayList<>();
        ListSplitter<String> userIdsSplitter = getUserIdsSplitter(parameters.getIds());
        Long userId = parameters.getIds().iterator().next();//must be not empty
        Long mdId = getMdIdForUser(userId);
        List<String> userIdsCurrent;
        while ((userIdsCurrent = userIdsSplitter.getNext()) != null)
        {
            Criteria criteria = getCriteriaWithInitialRestrictions(parameters.getDateFrom(), parameters.getDateTo(),
                                                                   parameters.getPagingStart(), parameters.getPagingLimit(), alias);
            criteria.add(new InExpressionIgnoringCase(USER_LOGIN_JOB_RECORD, userIdsCurrent));
            criteria.setProjection(projections);
            RecordsUtil.addOrder(criteria, parameters.getSortBy(), parameters.getSortType());
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            List<Map<Object, Object>> list = criteria.list();

            for (Map<Object, Object> resource : list)
            {
                Map<String, String> entry = new HashMap<>();
                RecordsUtil.putUserIdAndType(entry, resource);
                putUserAccountInfo(entry, resource, null);
                // Adds the userGroup value that the extra group-by column put into the row.
                RecordsUtil.putUserGroup(entry, resource);
                command.execute(entry, resource, mdId);
                result.add(entry);
            }
        }
        
        return result;
    }

    /**
     * User-group report. Each requested group id is expanded to itself and all descendant groups,
     * and the record group info rows linked to any of those ids are aggregated. With USER_GROUP
     * grouping there is one row per group, with a managed-domain id from that group. With USER
     * grouping (also the default when none is given) there is one row per user and group name,
     * with a managed-domain id from the user resolved for that row.
     */
    private List<Map<String, String>> getListUserGroupReport(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
        throws ListingException, JacException
    {
        if (CollectionUtils.isEmpty(parameters.getIds()))
        {
            throw new IllegalArgumentException("Empty user group ids list");
        }
        List<Map<String, String>> result = new ArrayList<>();
        Criteria criteria = null;
        JacGroupingTypeEnum groupingType = parameters.getGroupingType();
        if (groupingType == null)
        {
            groupingType = JacGroupingTypeEnum.USER;
        }
        switch (groupingType)
        {
            // Group-by columns are on the group info root, so they need no alias prefix.
            case USER_GROUP:
                projections = concatProjections(getUserGroupProjections(), projections);
                break;
            case USER:
                // the user's rows with the user group their records are counted for
                projections = concatProjections(getUserProjections(JOB_RECORD_ALIAS).add(Projections.groupProperty(
                        JAC_GROUPING_USER_NAME).as(UsageProperties.JacsReportsUserGroupProperty.getId())), projections);
                break;
            default:
                throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
        }

        // The date range, paging and job-type association join are applied to the joined job
        // record, not to the group info root.
        criteria = getGroupCriteria(parameters.getDateFrom(), parameters.getDateTo(),
                parameters.getPagingStart(), parameters.getPagingLimit(), alias);

        // Builds the id list without repeats. For example, requesting groups 10 and 11, where 11
        // is a child of 10, gives [10, 11] rather than [10, 11, 11].
        Collection<Long> userGroupIds = new ArrayList<>();
        for (Long id : parameters.getIds())
        {
            for (Long subId : getUserGroupIdListHierarchy(id))
            {
                if (!userGroupIds.contains(subId))
                {
                    userGroupIds.add(subId);
                }
            }
        }
        // userGroupIds is never empty here, because getUserGroupIdListHierarchy always includes
        // the requested id itself.
        criteria.add(Restrictions.in(JAC_GROUPING_USER_ID, userGroupIds));
        criteria.setProjection(projections);
        RecordsUtil.addOrder(criteria, parameters.getSortBy(), parameters.getSortType());
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = criteria.list();
        for (Map<Object, Object> resource : list)
        {
            // mdId is set per row here, unlike the batched user paths, which pass one value for
            // all rows.
            Long mdId = null;
            Map<String, String> entry = new HashMap<>();
            switch (groupingType)
            {
                case USER_GROUP:
                    RecordsUtil.putUserGroupInfo(entry, resource);
                    // ObjectUtils.toString turns a missing id into "", which Long.valueOf rejects,
                    // so a row without a group id takes the catch branch.
                    String userGroupIdStr = ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserGroupIdProperty.getId()));
                    try
                    {
                        Long userGroupId = Long.valueOf(userGroupIdStr);
                        mdId = getMdIdForUserGroup(userGroupId);
                    }
                    catch (NumberFormatException nfe)
                    {
                        // On a bad id the method logs it and returns only the rows collected so
                        // far; the remaining rows are not processed.
                        logger.error(MessageFormat.format("Wrong user group id: {0}", userGroupIdStr));
                        return result;
                    }
                    break;
                case USER:
                    IXoaUserDetails userDetails = getUserDetails(resource);
                    // getUserDetails returns null when the login can't be resolved. The row is
                    // still emitted, with a null managed-domain id and no account id or name from
                    // putUserAccountInfo.
                    mdId = userDetails == null ? null : userDetails.getManagedDomainResourceId();
                    RecordsUtil.putUserGroup(entry, resource);
                    RecordsUtil.putMacAddrAndSerialNum(entry, resource);
                    RecordsUtil.putUserIdAndType(entry, resource);
                    putUserAccountInfo(entry, resource, userDetails);
                    break;
                default:
                    throw new IllegalArgumentException(MessageFormat.format("Wrong grouping type: {0}", groupingType));
            }
            // Called for every row in both grouping modes, after the mode-specific columns are in
            // place.
            command.execute(entry, resource, mdId);
            result.add(entry);
        }
        
        return result;
    }

    /**
     * Chart variant for user groups. It sums the records of the requested groups and their
     * descendants into totals with no group-by. The managed-domain id comes from the first
     * requested group only.
     */
    private List<Map<String, String>> getListUserGroupChart(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        if (CollectionUtils.isEmpty(parameters.getIds()))
        {
            throw new IllegalArgumentException("Empty user group ids list");
        }
        Criteria criteria = null;
        List<Map<String, String>> result = new ArrayList<>();
        criteria = getGroupCriteria(parameters.getDateFrom(), parameters.getDateTo(),
                parameters.getPagingStart(), parameters.getPagingLimit(), alias);

        // Ids are appended without removing repeats. An IN list with a repeated value matches the
        // same rows as without it.
        Collection<Long> userGroupIds = new ArrayList<>();
        for (Long id : parameters.getIds())
        {
            userGroupIds.addAll(getUserGroupIdListHierarchy(id));
        }
        criteria.add(Restrictions.in(JAC_GROUPING_USER_ID, userGroupIds));
        criteria.setProjection(projections);
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = criteria.list();
        // Precondition: the non-empty check above guarantees that this element exists.
        Long userGroupId = parameters.getIds().iterator().next();
        Long mdId = getMdIdForUserGroup(userGroupId);

        for (Map<Object, Object> resource : list)
        {
            Map<String, String> entry = new HashMap<>();
            command.execute(entry, resource, mdId);
            result.add(entry);
        }

        return result;
    }

    /**
     * Summary over all user groups: there is no id filter, so every group with records in the date
     * range gets one row. Rows are sorted by group id ascending and the fixed default
     * managed-domain id is passed for each.
     */
    private List<Map<String, String>> getListUserGroupSummaryReport(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        Long mdId = DEFAULT_MANAGED_DOMAIN;
        Criteria criteria = getGroupCriteria(parameters.getDateFrom(), parameters.getDateTo(),
                parameters.getPagingStart(), parameters.getPagingLimit(), alias);
        List<Map<String, String>> result = new ArrayList<>();
        // setProjection returns the same criteria, so the order is added to it directly.
        criteria.setProjection(projections).addOrder(Order.asc(JAC_GROUPING_USER_ID));
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = criteria.list();

        for (Map<Object, Object> resource : list)
        {
            Map<String, String> entry = new HashMap<>();
            RecordsUtil.putUserGroupInfo(entry, resource);
            command.execute(entry, resource, mdId);
            result.add(entry);
        }
        
        return result;
    }

    /**
     * Sums every job record in the date range into totals without reference to groups. It queries
     * the job record entity directly and passes the fixed default managed-domain id.
     */
    private List<Map<String, String>> getListUserGroupSummaryChart(JacReportParameterDto parameters, String alias, ProjectionList projections, ListPostProcessorCommand command)
            throws ListingException
    {
        Long mdId = DEFAULT_MANAGED_DOMAIN;
        Criteria criteria = getCriteriaWithInitialRestrictions(parameters.getDateFrom(), parameters.getDateTo(),
                parameters.getPagingStart(), parameters.getPagingLimit(), alias);
        List<Map<String, String>> result = new ArrayList<>();
        criteria.setProjection(projections);
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map<Object, Object>> list = criteria.list();

        for (Map<Object, Object> resource : list)
        {
            Map<String, String> entry = new HashMap<>();
            command.execute(entry, resource, mdId);
            result.add(entry);
        }
        
        return result;
    }

    /**
     * Resolves the ids to login strings and wraps them for batched querying. As a side effect it
     * fills usersMap, which the report paths rely on afterwards.
     */
    private ListSplitter<String> getUserIdsSplitter(Collection<Long> ids) throws ListingException
    {
        List<String> userAccountList = getUserAccountList(ids);
        return new ListSplitter<>(userAccountList);
    }
    
    /**
     * Maps user resource ids to the login strings stored on job records. A local user contributes
     * its device account name. An LDAP user contributes its bare account id and, when its server
     * has a non-empty domain, also "domain\accountId". Ids without user details, local users
     * without a device account, and users of any other type add nothing. Each added string is also
     * put into usersMap.
     */
    private List<String> getUserAccountList(Collection<Long> ids) throws ListingException
    {
        List<String> userAccountList = new ArrayList<>();
        for (Long userId : ids)
        {
            IXoaUserDetails userDetails = getUserDetail(userId);
            if (userDetails != null)
            {
                // The "type" listing property decides the branch. It is compared ignoring case,
                // unlike the job record's userType value checked in getUserDetails.
                String userType = userDetails.getPropertyValue(userTypeProperty);
                if ("LocalUser".equalsIgnoreCase(userType))
                {
                    DeviceAccountProperties deviceAccount = deviceAccountDao.getDeviceAccountPropertiesForUser(userId);
                    if (deviceAccount != null && deviceAccount.getAccount() != null)
                    {
                        userAccountList.add(deviceAccount.getAccount());
                        usersMap.put(deviceAccount.getAccount(), userDetails);
                    }
                }
                else if ("LdapUser".equalsIgnoreCase(userType))
                {
                    // The stored property is cast to Long, so it must be a Long or null. A null
                    // server id skips the qualified form but still adds the bare account id below.
                    Long ldapServerId = (Long) userDetails.getProperty(USER_LISTING_SERVICE_LDAP_SERVER_ID);
                    if (ldapServerId != null)
                    {
                        ILdapServerSettings ldapServerSettings = getLdapSettings(ldapServerId);
                        if (ldapServerSettings != null)
                        {
                            final String domain = (String) ldapServerSettings.getPropertyValue(ldapDomainProperty);
                            if (domain != null && !domain.isEmpty())
                            {
                                // A single backslash joins domain and account, the form
                                // getUserDetails later splits apart.
                                String ldapUserAccount = domain + '\\' + userDetails.getAccountId();
                                userAccountList.add(ldapUserAccount);
                                usersMap.put(ldapUserAccount, userDetails);
                            }
                        }
                    }
                    // The bare account id is added for every LDAP user, so records stored with or
                    // without the domain prefix both match.
                    usersMap.put(userDetails.getAccountId(), userDetails);
                    userAccountList.add(userDetails.getAccountId());
                }
            }
        }

        return userAccountList;
    }

    /**
     * Finds the user behind one aggregated row from its login and user type columns, returning
     * null if either column is empty or any lookup step finds nothing. LDAP rows go through the
     * server with the matching domain and a listing query. Other rows go through the device
     * account for the login.
     */
    private IXoaUserDetails getUserDetails(Map<Object, Object> resource) throws JacException, ListingException
    {
        String jacUserLogin = ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserIdProperty.getId()));
        String jacUserType = ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserTypeProperty.getId()));

        // ObjectUtils.toString gives "" for a null value, so a missing column is caught here as
        // empty.
        if (StringUtils.isEmpty(jacUserLogin) || StringUtils.isEmpty(jacUserType))
        {
            return null;
        }

        IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());
        // An exact, case-sensitive match against "LDAP".
        if (LDAP_USER_TYPE.equals(jacUserType))
        {
            // LDAP logins are stored as "domain\login"
            String[] userLParts = jacUserLogin.split("\\\\");
            if (userLParts.length != 2)
            {
                logger.error("Unable to get LDAP user info");
                return null;
            }
            String userDomain = userLParts[0];
            String userLogin = userLParts[1];
            ILdapServerSettings ldapServer = getLdapServerByDomain(userDomain);
            if (ldapServer == null)
            {
                logger.error("No LDAP server specified for LDAP user");
                return null;
            }
            // Matches on both account id and LDAP server id, so the same account name on a
            // different server is not picked.
            IRestrictionFactory factory = userListingService.getRestrictionFactory();
            List<Object> criteria = Arrays.<Object>asList(factory.eq(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), userLogin),
                    factory.eq(LDAP_SERVER_ID_PROPERTY, ldapServer.getResourceId()));
            // Arguments 0 and -1 are passed as the first two query-filter values along with the
            // two restrictions.
            IQueryFilter queryFilter = userListingService.instanceQueryFilter(0, -1, null, criteria);
            List<IXoaUserDetails> users = userListingService.getListing(queryFilter);
            if (users.isEmpty())
            {
                logger.error("Unable to get LDAP user info");
                return null;
            }

            // If several users match, the first in listing order is used.
            return users.iterator().next();
        }
        
        // If more than one device account shares the login, the first one's user id is used.
        Collection<DeviceAccountProperties> accountProperties = deviceAccountDao.getDeviceAccountPropertiesByAccount(jacUserLogin);
        if (accountProperties == null || accountProperties.isEmpty())
        {
            logger.error("Unable to get Device Account");
            return null;
        }
        return userListingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), accountProperties.iterator().next().getUserId());
    }

    /**
     * Returns the first LDAP server whose configured domain equals the given one ignoring case, or
     * null if the domain is null or no server matches.
     */
    private ILdapServerSettings getLdapServerByDomain(String domain)
    {
        if (domain == null)
        {
            return null;
        }
        // Never null, so the loop is safe even when no LDAP listing service is registered.
        List<ILdapServerSettings> ldapServerList = getLdapServerList();
        for (ILdapServerSettings ldapServer : ldapServerList)
        {
            final String serverDomain = (String) ldapServer.getPropertyValue(new PropertyImpl("domain"));
            if (domain.equalsIgnoreCase(serverDomain))
            {
                return ldapServer;
            }
        }

        return null;
    }

    /**
     * Returns an empty list when the LDAP listing service is missing or its listing is null, so
     * callers can iterate without null checks.
     */
    private List<ILdapServerSettings> getLdapServerList()
    {
        IListingService<ILdapServerSettings> ldapListingServce = listingManagerService.getService(ILdapServerSettings.class.getName());
        List<ILdapServerSettings> listing;
        if (ldapListingServce != null && (listing = ldapListingServce.getListing()) != null)
        {
            return listing;
        }

        return Collections.emptyList();
    }

    /**
     * Returns null for a null id. Otherwise it fetches the LDAP server by resource id.
     */
    private ILdapServerSettings getLdapSettings(Long ldapServerId)
    {
        if (ldapServerId != null)
        {
            IListingService<ILdapServerSettings> ldapIListingService = listingManagerService.getService(ILdapServerSettings.class.getName());
            return ldapIListingService.getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId.getId(), ldapServerId);
        }

        return null;
    }

    /**
     * Job record criteria with the date range, paging and the inner join on the given job-type
     * association.
     */
    private Criteria getCriteriaWithInitialRestrictions(Calendar from, Calendar to, Integer start, Integer limit, String alias)
    {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(JacJobRecordsImpl.class);

        return updateCriteriaWithInitialRestrictions(criteria, from, to, start, limit, alias);
    }

    /**
     * Criteria rooted at the record group info entity. The shared restrictions go on a subcriteria
     * for the linked job record (alias "jr"), so job-type columns are reached through it and user
     * columns through "jr.".
     */
    private Criteria getGroupCriteria(Calendar from, Calendar to, Integer start, Integer limit, String alias)
    {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(JacRecordGroupInfo.class);
        criteria.setFetchMode(JOB_RECORD_ALIAS, FetchMode.JOIN);
        // createCriteria with an alias joins the association, which lets "jr.userLogin" and the
        // job-type alias resolve in projections.
        Criteria jrCriteria = criteria.createCriteria(JAC_GROUPING_JOB_RECORD, JOB_RECORD_ALIAS);
        updateCriteriaWithInitialRestrictions(jrCriteria, from, to, start, limit, alias);

        return criteria;
    }

    /**
     * Applies the shared restrictions to a root criteria or subcriteria and returns it. Paging is
     * set only when both start and limit are given. from and to must be non-null because both are
     * dereferenced.
     */
    private Criteria updateCriteriaWithInitialRestrictions(Criteria criteria, Calendar from, Calendar to, Integer start, Integer limit, String alias)
    {
        if ((start != null) && (limit != null))
        {
            criteria.setFirstResult(start).setMaxResults(limit);
        }

        // Equal bounds are read as "today": the lower bound becomes midnight of the current day in
        // the default time zone and the upper bound stays at to. For example, from = to = 15:00
        // today filters endTime to between 00:00:00 today and 15:00.
        if (from.equals(to))
        {
            final Calendar calendar = Calendar.getInstance();
            final Calendar fromToday = Calendar.getInstance();
            // Calendar.set with year through second leaves the millisecond field as it was.
            fromToday.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            // Both bounds are inclusive.
            criteria.add(Restrictions.ge("endTime", fromToday.getTime())).add(Restrictions.le("endTime", to.getTime()));
        }
        else
        {
		criteria.add(Restrictions.ge("endTime", from.getTime())).add(Restrictions.le("endTime", to.getTime()));
        }

        // The two-argument createAlias is an inner join, so only records that have this job type's
        // association row are included.
        criteria.createAlias(alias + ASSOCIATION_PATH_SUFFIX, alias);
        criteria.setFetchMode(alias, FetchMode.JOIN);

        return criteria;
    }

    /**
     * Fetches user details by resource id from the user listing service, which may return null.
     */
    private IXoaUserDetails getUserDetail(Long userId)
    {
	IListingService<IXoaUserDetails> listingService = listingManagerService.getService(IXoaUserDetails.class.getName());

	return listingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
    }
    
    /**
     * Sums the per-job-type totals on the "all" association under the report property ids that
     * AllPostProcessor reads.
     */
    private ProjectionList getProjectionsForAll()
    {
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum(ALL_ALIAS + ".printColor").as(UsageProperties.JacsReportsPrintColorProperty.getId()));
        projectionList.add(Projections.sum(ALL_ALIAS + ".printMono").as(UsageProperties.JacsReportsPrintMonoProperty.getId()));
        projectionList.add(Projections.sum(ALL_ALIAS + ".copyColor").as(UsageProperties.JacsReportsCopyColorProperty.getId()));
        projectionList.add(Projections.sum(ALL_ALIAS + ".copyMono").as(UsageProperties.JacsReportsCopyMonoProperty.getId()));
        projectionList.add(Projections.sum(ALL_ALIAS + ".scan").as(UsageProperties.JacsReportsScanProperty.getId()));
        projectionList.add(Projections.sum(ALL_ALIAS + ".fax").as(UsageProperties.JacsReportsFaxProperty.getId()));

        return projectionList;
    }
    
    /**
     * Print counters: sides, color, paper size and stapling. The aliases are shared with the copy
     * and scan sets, so one post-processor can read either.
     */
    private ProjectionList getProjectionsForPrint()
    {
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum(PRINT_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".a3Paper").as(UsageProperties.JacsReportsA3Property.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".a4Paper").as(UsageProperties.JacsReportsA4Property.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".letter").as(UsageProperties.JacsReportsLetterProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".legal").as(UsageProperties.JacsReportsLegalProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".otherPaper").as(UsageProperties.JacsReportsOtherPaperProperty.getId()));
        projectionList.add(Projections.sum(PRINT_ALIAS + ".staple").as(UsageProperties.JacsReportsStapleProperty.getId()));

        return projectionList;
    }
    
    /**
     * The same counters and aliases as print, taken from the copy association.
     */
    private ProjectionList getProjectionsForCopy()
    {
        final ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.sum(COPY_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".a3Paper").as(UsageProperties.JacsReportsA3Property.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".a4Paper").as(UsageProperties.JacsReportsA4Property.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".letter").as(UsageProperties.JacsReportsLetterProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".legal").as(UsageProperties.JacsReportsLegalProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".otherPaper").as(UsageProperties.JacsReportsOtherPaperProperty.getId()));
        projectionList.add(Projections.sum(COPY_ALIAS + ".staple").as(UsageProperties.JacsReportsStapleProperty.getId()));

        return projectionList;
    }
    
    /**
     * Scan counters by sides and color, then by destination. The WebDAV sum uses a literal alias
     * rather than a report property id.
     */
    private ProjectionList getProjectionsForScan()
    {
        final ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.sum(SCAN_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".email").as(UsageProperties.JacsReportsEmailProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".ftp").as(UsageProperties.JacsReportsFtpProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".smb").as(UsageProperties.JacsReportsSmbProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".webDAV").as("WebDAV"));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".application").as(UsageProperties.JacsReportsApplicationProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".usb").as(UsageProperties.JacsReportsUsbProperty.getId()));
        projectionList.add(Projections.sum(SCAN_ALIAS + ".others").as(UsageProperties.JacsReportsOthersProperty.getId()));

        return projectionList;
    }
    
    /**
     * Fax has only color and mono counters, exposed under their own report property ids.
     */
    private ProjectionList getProjectionsForFax()
    {
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum(FAX_ALIAS + ".color").as(UsageProperties.JacsReportsColorProperty.getId()));
        projectionList.add(Projections.sum(FAX_ALIAS + ".mono").as(UsageProperties.JacsReportsMonoProperty.getId()));

        return projectionList;
    }
    
    /**
     * Group-by columns for user type and login on a job record root.
     */
    private ProjectionList getUserProjections()
    {
        return getUserProjections("");
    }
    
    /**
     * Group-by user type and login. A non-empty alias becomes a path prefix, so "jr" gives
     * "jr.userType". The aliases stay the same either way, so row readers need not know which root
     * was used.
     */
    private ProjectionList getUserProjections(String alias)
    {
        alias = (StringUtils.isEmpty(alias)) ? "" : (alias + '.');
        return Projections.projectionList()
                          .add(Projections.groupProperty(alias + USER_TYPE_JOB_RECORD).as(UsageProperties.JacsReportsUserTypeProperty.getId()))
                          .add(Projections.groupProperty(alias + USER_LOGIN_JOB_RECORD).as(UsageProperties.JacsReportsUserIdProperty.getId()));
    }
    
    /**
     * Group-by columns on the record group info root. Grouping by name, path and id together gives
     * one row per group even when names repeat.
     */
    private ProjectionList getUserGroupProjections()
    {
        return Projections.projectionList()
                          .add(Projections.groupProperty(JAC_GROUPING_USER_NAME).as(UsageProperties.JacsReportsUserGroupNameProperty.getId()))
                          .add(Projections.groupProperty(JAC_GROUPING_USER_PATH).as(UsageProperties.JacsReportsUserGroupPathProperty.getId()))
                          .add(Projections.groupProperty(JAC_GROUPING_USER_ID).as(UsageProperties.JacsReportsUserGroupIdProperty.getId()));
    }

    /**
     * Returns a new list with every projection from the first list followed by every projection
     * from the second. Order matters: grouping columns are passed first so they come before the
     * sums. Neither argument is changed.
     */
    private ProjectionList concatProjections(ProjectionList prjList1, ProjectionList prjList2)
    {
        ProjectionList result = Projections.projectionList();
        for (int i = 0; i < prjList1.getLength(); i++)
        {
            result.add(prjList1.getProjection(i));
        }
        for (int i = 0; i < prjList2.getLength(); i++)
        {
            result.add(prjList2.getProjection(i));
        }

        return result;
    }

    /**
     * Managed-domain id of a user by resource id, or null when the user is not found.
     */
    private Long getMdIdForUser(Long userId) throws ListingException
    {
        IListingService<IXoaUserDetails> listingService = listingManagerService.getService(IXoaUserDetails.class.getName());
        IXoaUserDetails userDetails = listingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
        if (userDetails == null)
        {
            return null;
        }

        return userDetails.getManagedDomainResourceId();
    }

    /**
     * Adds account id and name to a report row. It uses the given user details or, if null, the
     * details cached in usersMap under the row's login. If neither is available the row is left
     * without them.
     */
    private void putUserAccountInfo(Map<String, String> entry, Map<Object, Object> resource, IXoaUserDetails userDetails) throws ListingException
    {
        IXoaUserDetails jacUserDetails = userDetails;
        if (jacUserDetails == null)
        {
            // A missing login becomes "", which matches only if that key had been cached.
            String jacUserAccount = ObjectUtils.toString(resource.get(UsageProperties.JacsReportsUserIdProperty.getId()), "");
            jacUserDetails = usersMap.get(jacUserAccount);
        }
        if (jacUserDetails == null)
        {
            return;
        }
        entry.put(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), jacUserDetails.getAccountId());
        entry.put(IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(), jacUserDetails.getName());
    }

    /**
     * Managed-domain id of a user group by resource id, or null when the group is not found.
     */
    private Long getMdIdForUserGroup(Long userGroupId) throws ListingException
    {
        IListingService<IUserGroup> listingService = listingManagerService.getService(IUserGroup.class.getName());
        IUserGroup userGroup = listingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userGroupId);
        if (userGroup == null)
        {
            return null;
        }

        return userGroup.getManagedDomainResourceId();
    }

    /**
     * Returns the parent id followed by the ids of all its descendants, depth first. For example,
     * 10 with children 11 (itself the parent of 12) and 13 gives [10, 11, 12, 13].
     */
    private Collection<Long> getUserGroupIdListHierarchy(Long parentId)
    {
        IListingService<IUserGroup> listingService = listingManagerService.getService(IUserGroup.class.getName());
        IUserGroup parentGroup = listingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), parentId);
        Collection<Long> result = new ArrayList<>();
        // The requested id is always included, even when no group with that id exists.
        result.add(parentId);
        for (IUserGroup userGroup : parentGroup == null ? Collections.<IUserGroup>emptyList() : getUserGroupListHierarchy(parentGroup))
        {
            result.add(userGroup.getResourceId());
        }

        return result;
    }

    /**
     * Collects every descendant of the group by recursion, adding each child before that child's
     * own subtree.
     */
    private Collection<IUserGroup> getUserGroupListHierarchy(IUserGroup parentGroup)
    {
        Collection<IUserGroup> result = new ArrayList<>();
        for (IUserGroup currGroup : parentGroup.getChildren())
        {
            result.add(currGroup);
            result.addAll(getUserGroupListHierarchy(currGroup));
        }

        return result;
    }
}
