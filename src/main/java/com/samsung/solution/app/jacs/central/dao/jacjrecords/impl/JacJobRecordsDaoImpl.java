/*
 * Persists job accounting records for print, copy, scan and fax jobs along with their per-type
 * companion rows, deletes them again in dependency order, and builds aggregated usage rows for
 * reports, charts and analysis views. Every write and lookup goes straight to the Hibernate
 * session bound to the current Spring transaction, so each public method that uses the session is
 * annotated @Transactional. The report path runs getList, then getListByType, then one of
 * getListReport, getListChart or getListAnalysis. Devices are resolved through the listing manager
 * service, job records are summed per device in batched criteria queries, and each result row is
 * handed to a post-processor command before optional in-memory sorting and paging.
 * processJacJobRecordsFact instead turns one usage sample into facts, one per device group, for
 * the fact aggregator.
 */
package com.samsung.solution.app.jacs.central.dao.jacjrecords.impl;

import com.samsung.solution.app.jacs.central.dao.common.ListSplitter;
import com.samsung.solution.app.jacs.central.dao.report.impl.AllPostProcessor;
import com.samsung.solution.app.jacs.central.dao.report.impl.FaxPostProcessor;
import com.samsung.solution.app.jacs.central.dao.report.impl.ListPostProcessorCommand;
import com.samsung.solution.app.jacs.central.dao.report.impl.PrintPostProcessor;
import com.samsung.solution.app.jacs.central.dao.report.impl.ScanPostProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.report.JobTypeEnum;
import com.samsung.solution.app.jacs.central.localapi.business.report.String2PropertyTransformer;
import com.samsung.solution.app.jacs.central.localapi.business.report.UsageProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageCounters;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageRecord;
import com.samsung.solution.app.jacs.central.localapi.model.JobRecordFact;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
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
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * All instance state is the four final collaborators set in the constructor. Per-call data lives
 * in local variables and in the transaction-bound session.
 */
public class JacJobRecordsDaoImpl implements IJacJobRecordsDao {
    private static final Logger logger = LoggerFactory.getLogger(JacJobRecordsDaoImpl.class);

    /**
     * Each alias names both the criteria alias for the joined per-type association and the prefix
     * of its summed properties. For example, PRINT_ALIAS joins "printJobRecords" as "print" and
     * sums properties such as "print.simplexColor".
     */
    private static final String ALL_ALIAS = "all";
    private static final String PRINT_ALIAS = "print";
    private static final String COPY_ALIAS = "copy";
    private static final String SCAN_ALIAS = "scan";
    private static final String FAX_ALIAS = "fax";
    /**
     * Appended to an alias to form the association path joined in
     * updateCriteriaWithInitialRestrictions, so each alias and its mapped association name must
     * stay in step.
     */
    private static final String ASSOCIATION_PATH_SUFFIX = "JobRecords";
    /**
     * Job record properties grouped by in getDeviceProjections; grouping by the two together
     * splits the sums per device.
     */
    private static final String DEVICE_SERIAL_PROJECTION_PROPERTY = "serial";
    private static final String DEVICE_MAC_PROJECTION_PROPERTY = "mac";


    /**
     * A single backslash in Java source. It separates ids and names in group paths, and the domain
     * from the account in LDAP device accounts.
     */
    private static final String GROUP_DELIMITER = "\\";
    /**
     * IP address and host name are device listing properties, not job record columns, so addOrder
     * never passes them to the database. Rows sorted by them are ordered and paged in memory after
     * all batches are read.
     */
    private static final Collection<String> NON_SORTABLE_PROPERTY_IDS = Collections.unmodifiableCollection(Arrays.asList(IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.HostName.getId()));

    /**
     * Property id used with getResourceById for every device, user, user group and LDAP server
     * lookup in this class.
     */
    private static final String RESOURCE_ID_PROPERTY_ID = IResource.IResourcePropertyIds.ResourceId.getId();

    /**
     * Raw property name read off an LDAP user to find the server whose domain prefixes the device
     * account.
     */
    private static final String USER_LISTING_SERVICE_LDAP_SERVER_ID = "LdapServerId";
    private static final IProperty<?> LDAP_DOMAIN_PROPERTY = new PropertyImpl<>("domain");
    /**
     * Holds the user kind. Its values "LocalUser" and "LdapUser" are matched case-insensitively in
     * getUserDeviceAccount and getUserType.
     */
    private static final IProperty<String> USER_TYPE_PROPERTY = new PropertyImpl<>("type");


    private static final IProperty<?> GROUP_PARENT_PROPERTY = new PropertyImpl<>("parent");
    /**
     * Normalised user type strings written into each JobRecordFact.
     */
    private static final String USER_TYPE_LOCAL = "LOCAL";
    private static final String USER_TYPE_LDAP = "LDAP";
    private static final String ID_PROPERTY_NAME = "id";
    /**
     * Job type strings compared case-sensitively with the record's type in deleteJacJobRecords to
     * choose which companion rows to remove.
     */
    public static final String PRINT = "Print";
    public static final String COPY = "Copy";
    public static final String FAX = "Fax";
    public static final String SCAN = "Scan";

    private final SessionFactory sessionFactory;
    /**
     * Resolves devices, users, user groups and LDAP server settings by resource id, and is also
     * passed to each report post-processor.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Consulted only for local users, to find their device account name.
     */
    private final IDeviceAccountPropertiesDao deviceAccountDao;
    /**
     * Receives one JobRecordFact per device group in processJacJobRecordsFact.
     */
    private final IFactAggregator factAggregator;


    public JacJobRecordsDaoImpl(SessionFactory sessionFactory, IListingManagerService listingManagerService,
                                IDeviceAccountPropertiesDao deviceAccountDao, IFactAggregator factAggregator) {
        this.sessionFactory = sessionFactory;
        this.listingManagerService = listingManagerService;
        this.deviceAccountDao = deviceAccountDao;
        this.factAggregator = factAggregator;
    }

    /**
     * Saves all records in one transaction and returns the generated id of the last one, or null
     * when the list is empty. A failure on any element is rethrown as JacException. rollbackFor
     * then rolls back every save in the call, including work in an outer transaction joined
     * through REQUIRED.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public Long saveJacJobRecords(List<IJacJobRecords> jacJobRecordsList) throws JacException {
        Long id = null;
        // Checked before the try so that a null list is reported as InvalidArguments rather than
        // being wrapped as Unknown.
        if (jacJobRecordsList == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacJobRecordsList is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            for (IJacJobRecords jobRecords : jacJobRecordsList) {
                // session.save returns the generated identifier as Serializable. The cast assumes
                // a Long id and otherwise throws ClassCastException, which the catch below wraps.
                id = (Long) session.save(jobRecords);
            }

        } catch (Exception e) {
            logger.error("Error saving IJacJobRecords", e);
            // Only the cause's message goes into the JacException; the full stack trace is in the
            // log line above.
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error saving the JAC job records " + e.getMessage());
        }
        return id;
    }

    @Override
    @Transactional
    public List<IJacJobRecords> getJacJobRecordsForDevice(String serailNumber, String macAddress) throws JacException {
        List<IJacJobRecords> jacJobRecordsList;
        final Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(JacJobRecordsImpl.class);
        criteria.add(Restrictions.eq("serial", serailNumber));
        criteria.add(Restrictions.eq("mac", macAddress));
        jacJobRecordsList = (List<IJacJobRecords>) ObjectUtils.uncheckedCast(criteria.list());
        return jacJobRecordsList;
    }


    /**
     * Same pattern as the other single-entity savers. A null argument is rejected as
     * InvalidArguments before any session use, and any exception from save becomes an Unknown
     * JacException, which rolls the transaction back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacPrintJobs(IJacPrintJobs jacPrintJobs) throws JacException {
        if (jacPrintJobs == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacPrintJobs  is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacPrintJobs);
        } catch (Exception e) {
            // Concatenating the exception logs only its toString, without a stack trace.
            logger.error("DB Error: JacJobRecordsDaoImpl (saveJacPrintJobs) Error saving IJacPrintJobs: " + e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacPrintJobs" + e.getMessage());
        }
    }

    /**
     * Persists one scan job row; deleteJacJobRecords finds it again only for records of type SCAN.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacScanJobs(IJacScanJobs jacScanJobs) throws JacException {
        if (jacScanJobs == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacScanjobs is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacScanJobs);
        } catch (Exception e) {
            logger.error("Error saving IJacScanJobs", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacScanJobs" + e.getMessage());
        }
    }

    /**
     * Persists a color counter row. deleteJacJobRecords looks this row up by an id equal to the
     * job record id, for every job type.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacColorCounters(IJacColorCounters jacColorCounters) throws JacException {
        if (jacColorCounters == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: Color Counters is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacColorCounters);
        } catch (Exception e) {
            logger.error("Error saving IJacColorCounters", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding Jac Color Counters Jobs" + e.getMessage());
        }
    }

    /**
     * Persists one copy job row, found again by the job record id only when the record's type is
     * COPY.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacCopyJobs(IJacCopyJobs jacCopyJobs) throws JacException {
        if (jacCopyJobs == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacPrintJobs is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacCopyJobs);
        } catch (Exception e) {
            logger.error("DB Error: JacJobRecordsDaoImpl (saveJacCopyJobs) Error saving IJacCopyJobs: " + e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding JacCopyJobs" + e.getMessage());
        }
    }

    /**
     * Persists one fax job row, found again in deleteJacJobRecords only for FAX records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacFaxJobs(IJacFaxJobs jacFaxJobs) throws JacException {
        if (jacFaxJobs == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacFaxJobs  cannot be null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacFaxJobs);
        } catch (Exception e) {
            logger.error("DB Error: JacJobRecordsDaoImpl (saveJacFaxJobs) Error saving IJacFaxJobs: " + e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacFaxJobs" + e.getMessage());
        }
    }

    /**
     * Fax number rows are looked up by their jobRecordId property, so a fax job may have several,
     * and all of them are deleted together.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacFaxNumbers(IJacFaxNumbers jacFaxNumbers) throws JacException {
        if (jacFaxNumbers == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacFaxNumbers is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacFaxNumbers);
        } catch (Exception e) {
            logger.error("Error saving IJacFaxNumbers: ", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding JacFaxNumbers" + e.getMessage());
        }
    }

    /**
     * Email rows are tied to a job through jobRecordId; deleteJacJobRecords removes them for both
     * scan and fax records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacCentralEmails(IJacEmail jacCentralEmails) throws JacException {
        if (jacCentralEmails == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacCentralEmails is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacCentralEmails);
        } catch (Exception e) {
            logger.error("Error saving IJacFaxNumbers", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding JacCentralEmails" + e.getMessage());
        }
    }

    /**
     * Persists a group info row. deleteJacJobRecords finds these rows through their jobRecord
     * association rather than by id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void createJacGroupInfo(IJacRecordGroupInfo jacGroupInfo) throws JacException {
        if (jacGroupInfo == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacGroupInfo  is null");
        }
        // Only HibernateException is caught and wrapped here. Any other runtime exception leaves
        // the method unchanged and, under Spring's default rules, still rolls the transaction
        // back.
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacGroupInfo);
        } catch (HibernateException he) {
            logger.error("DB Error: JacJobRecordsDaoImpl (createJacGroups) Error saving IJacGroupInfo: " + he);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacGroupInfo" + he.getMessage());
        }
    }

    /**
     * Dispatches on job type to the alias, sum projections and post-processor for that type, then
     * on report type in getListByType. A NullPointerException anywhere beneath, including from a
     * null params or a null job type in the switch, is logged and turns into an empty list; other
     * exceptions propagate.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public List<Map<String, String>> getList(JacReportParameterDto params) throws AbstractBaseException {

        try {
            switch (params.getJobType()) {
            case All:
                return getListByType(params, ALL_ALIAS, getProjectionsForAll(), new AllPostProcessor(listingManagerService));
            case Print:
                return getListByType(params, PRINT_ALIAS, getProjectionsForPrint(), new PrintPostProcessor(listingManagerService));
            case Copy:
                // Copy reuses PrintPostProcessor. Its projections carry the same UsageProperties
                // ids as print, so the row keys the processor reads are the same.
                return getListByType(params, COPY_ALIAS, getProjectionsForCopy(), new PrintPostProcessor(listingManagerService));
            case Fax:
                return getListByType(params, FAX_ALIAS, getProjectionsForFax(), new FaxPostProcessor(listingManagerService));
            case Scan:
                return getListByType(params, SCAN_ALIAS, getProjectionsForScan(), new ScanPostProcessor(listingManagerService));
            }
        } catch (NullPointerException exception) {
            logger.error(exception.getMessage(), exception);
        }
        // Reached after a caught NullPointerException, or for a job type that has no case above.
        return Collections.emptyList();
    }

    /**
     * Saves one JacAllJobRecords totals row, which deleteJacJobRecords later removes by an id
     * equal to the job record id. A failure is logged twice, once with the bare message, before
     * being wrapped.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveAllJobRecords(IJacAllJobRecords allJobRecords) throws JacException {
        if (allJobRecords == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: allJobRecords is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(allJobRecords);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.error("Error saving IJacAllJobRecords", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error saving the allJobRecords" + e.getMessage());
        }
    }


    /**
     * Removes each job record together with every row stored for it, all within one transaction.
     * Ids with no job record are skipped silently. Type-specific rows are chosen by the record's
     * type string. Color counters, the All totals and sheets, and group info rows are removed for
     * every type, and the record itself goes last.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void deleteJacJobRecords(List<? extends Number> jobrecordIds) throws JacException {
        // An empty list is accepted and does nothing.
        if (jobrecordIds == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: job records ids are null");
        }

        // getCurrentSession returns the session bound to this transaction, so fetching it once per
        // id still yields one session for the whole loop.
        for (final Number jobrecordId : jobrecordIds) {
            final Session session = sessionFactory.getCurrentSession();

            // These getters are called on this instance, not through the Spring proxy, so their
            // own @Transactional settings do not apply; they run in this method's transaction.
            final JacJobRecordsImpl record = getJobReocrdById(jobrecordId);
            if (record != null) {
                // Matching is exact and case-sensitive. A type outside the four constants removes
                // only the shared rows after these blocks.
                if (record.getJobType().equals(PRINT)) {
                    // Print job, report and report-sheets rows use the job record id as their own
                    // id, so each is a single-row lookup that may return null.
                    final JacPrintJobs jacPrintJobs = getPrintJobById(jobrecordId);
                    if (jacPrintJobs != null) {
                        session.delete(jacPrintJobs);
                    }
                    final JacPrintJobsReport jacPrintJobsReport = getPrintJobReportById(jobrecordId);
                    if (jacPrintJobsReport != null) {
                        session.delete(jacPrintJobsReport);
                    }
                    final JacPrintJobsReportSheets jacPrintJobsReportSheets = getPrintJobReportSheetsById(jobrecordId);
                    if (jacPrintJobsReportSheets != null) {
                        session.delete(jacPrintJobsReportSheets);
                    }
                }
                if (record.getJobType().equals(COPY)) {
                    final JacCopyJobs jacCopyJobs = getCopyJobById(jobrecordId);
                    if (jacCopyJobs != null) {
                        session.delete(jacCopyJobs);
                    }
                    final JacCopyJobsReport jacCopyJobsReport = getCopyJobReportById(jobrecordId);
                    if (jacCopyJobsReport != null) {
                        session.delete(jacCopyJobsReport);
                    }
                    final JacCopyJobsReportSheets jacCopyJobsReportSheets = getCopyJobReportSheetsById(jobrecordId);
                    if (jacCopyJobsReportSheets != null) {
                        session.delete(jacCopyJobsReportSheets);
                    }
                }
                // Scan records also own email rows. These are found by jobRecordId and deleted one
                // by one before the scan job rows.
                if (record.getJobType().equals(SCAN)) {
                    final List<JacEmail> emailList = getEmailsById(jobrecordId);
                    if (emailList != null && emailList.size() > 0) {
                        for (final JacEmail email : emailList) {
                            session.delete(email);
                        }
                    }
                    final JacScanJobs jacScanJobs = getScanJobById(jobrecordId);
                    if (jacScanJobs != null) {
                        session.delete(jacScanJobs);
                    }

                    final JacScanJobsReport jacScanJobsReport = getScanJobReportById(jobrecordId);
                    if (jacScanJobsReport != null) {
                        session.delete(jacScanJobsReport);
                    }
                    final JacScanJobsReportSheets jacScanJobsReportSheets = getScanJobReportSheetsById(jobrecordId);
                    if (jacScanJobsReportSheets != null) {
                        session.delete(jacScanJobsReportSheets);
                    }
                }
                // Fax records own both email rows and fax number rows; both lists are removed
                // before the fax job, report and sheets rows.
                if (record.getJobType().equals(FAX)) {
                    final List<JacEmail> emailList = getEmailsById(jobrecordId);
                    if (emailList != null && emailList.size() > 0) {
                        for (final JacEmail email : emailList) {
                            session.delete(email);
                        }
                    }
                    final List<JacFaxNumbers> faxNumbersList = getFaxNumbersById(jobrecordId);
                    if (faxNumbersList != null && faxNumbersList.size() > 0) {
                        for (final JacFaxNumbers faxNumbers : faxNumbersList) {
                            session.delete(faxNumbers);
                        }
                    }
                    final JacFaxJobs jacFaxJobs = getFaxJobById(jobrecordId);
                    if (jacFaxJobs != null) {
                        session.delete(jacFaxJobs);
                    }
                    final JacFaxJobsReport jaFaxJobsReport = getFaxJobReportById(jobrecordId);
                    if (jaFaxJobsReport != null) {
                        session.delete(jaFaxJobsReport);
                    }
                    final JacFaxJobsReportSheets jaFaxJobsReportSheets = getFaxJobReportSheetsById(jobrecordId);
                    if (jaFaxJobsReportSheets != null) {
                        session.delete(jaFaxJobsReportSheets);
                    }
                }
                // Shared rows: any record type may have color counters and All totals and sheets
                // under its id, and each is deleted only when present.
                final JacColorCounters colorCounters = getColorCountersById(jobrecordId);
                if (colorCounters != null) {
                    session.delete(colorCounters);
                }
                final JacAllJobRecords allJobRecords = getAllJobRecordsJobId(jobrecordId);
                if (allJobRecords != null) {
                    session.delete(allJobRecords);
                }

                final JacAllJobRecordsSheets allJobRecordsSheets = getAllJobRecordsSheetsJobId(jobrecordId);
                if (allJobRecordsSheets != null) {
                    session.delete(allJobRecordsSheets);
                }
                // The group info row of the record refers to it.
                for (final Object groupInfo : session.createCriteria(JacRecordGroupInfo.class)
                        .add(Restrictions.eq("jobRecord", record)).list()) {
                    session.delete(groupInfo);
                }
                // Deleted last, after every row looked up by its id or referring to it through
                // jobRecord.
                session.delete(record);
            }
        }
    }


    /**
     * Returns the record with this id, or null when there is none; uniqueResult throws if more
     * than one row matches. longValue lets callers pass any Number, so an Integer 7 becomes 7L to
     * compare with the long id.
     */
    @Override
    @Transactional
    public JacJobRecordsImpl getJobReocrdById(Number id) throws JacException {

        final Session session = sessionFactory.getCurrentSession();

        final Criteria criteria = session.createCriteria(JacJobRecordsImpl.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacJobRecordsImpl) criteria.uniqueResult();
    }


    /**
     * The color counter row whose id equals the job record id, or null.
     */
    @Override
    @Transactional
    public JacColorCounters getColorCountersById(Number id) throws JacException {

        final Session session = sessionFactory.getCurrentSession();

        final Criteria criteria = session.createCriteria(JacColorCounters.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacColorCounters) criteria.uniqueResult();
    }

    /**
     * The copy job row keyed by the job record id, or null when the record has none.
     */
    @Override
    @Transactional
    public JacCopyJobs getCopyJobById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacCopyJobs.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacCopyJobs) criteria.uniqueResult();
    }


    /**
     * The print job row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacPrintJobs getPrintJobById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacPrintJobs.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacPrintJobs) criteria.uniqueResult();
    }

    /**
     * The scan job row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacScanJobs getScanJobById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacScanJobs.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacScanJobs) criteria.uniqueResult();
    }

    /**
     * Unlike the single-row getters, this filters on jobRecordId and returns every email row of
     * the job, or an empty list when there are none.
     */
    @Override
    @Transactional
    public List<JacEmail> getEmailsById(Number id) throws JacException {
        List<JacEmail> emails;
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacEmail.class);
        criteria.add(Restrictions.eq("jobRecordId", id.longValue()));
        emails = (List<JacEmail>) ObjectUtils.uncheckedCast(criteria.list());
        return emails;
    }

    /**
     * The fax job row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacFaxJobs getFaxJobById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacFaxJobs.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacFaxJobs) criteria.uniqueResult();
    }

    /**
     * All fax number rows whose jobRecordId matches; there may be several or none.
     */
    @Override
    @Transactional
    public List<JacFaxNumbers> getFaxNumbersById(Number id) throws JacException {
        List<JacFaxNumbers> faxNumbers;
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacFaxNumbers.class);
        criteria.add(Restrictions.eq("jobRecordId", id.longValue()));
        faxNumbers = (List<JacFaxNumbers>) ObjectUtils.uncheckedCast(criteria.list());
        return faxNumbers;
    }

    /**
     * The All-types totals row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacAllJobRecords getAllJobRecordsJobId(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacAllJobRecords.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacAllJobRecords) criteria.uniqueResult();
    }

    /**
     * Returns one more than the highest jacId stored for this MAC and serial, or 1 for a device
     * with no records. For example, stored ids 3, 17 and 41 give 42.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public long getNextJacId(final String serail, final String mac) {
        long jacId = 1;

        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(JacJobRecordsImpl.class);
        criteria.add(Restrictions.eq("mac", mac));
        criteria.add(Restrictions.eq("serial", serail));
        // SQL MAX over no rows yields null, which the check below maps to the default of 1.
        final Long jacDbId = (Long) criteria.setProjection(Projections.max("jacId")).uniqueResult();
        if (jacDbId != null) {
            jacId = jacDbId;
            jacId++;
        }
        return jacId;
    }

    /**
     * Saves the print report row. Any exception from the save becomes an Unknown JacException and
     * triggers a rollback.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacPrintJobsReport(IJacPrintJobsReport jacPrintJobsReport) throws JacException {
        if (jacPrintJobsReport == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacPrintJobsReport  is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacPrintJobsReport);
        } catch (Exception e) {
            logger.error("Error saving IJacPrintJobsReport", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacPrintJobsReport" + e.getMessage());
        }
    }

    /**
     * Saves the copy report row, which getCopyJobReportById finds again by the job record id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacCopyJobsReport(IJacCopyJobsReport jacCopyJobsReport) throws JacException {
        if (jacCopyJobsReport == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacPrintJobsReport is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacCopyJobsReport);
        } catch (Exception e) {
            logger.error("Error saving IJacCopyJobsReport", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding JacCopyJobsReport" + e.getMessage());
        }
    }

    /**
     * Saves the fax report row, which is removed together with the fax job in deleteJacJobRecords.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacFaxJobsReport(IJacFaxJobsReport jacFaxJobsReport) throws JacException {
        if (jacFaxJobsReport == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacFaxJobsReport  cannot be null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacFaxJobsReport);
        } catch (Exception e) {
            logger.error("Error saving IJacFaxJobsReport", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacFaxJobsReport" + e.getMessage());
        }
    }

    /**
     * Saves the scan report row, which is removed together with the scan job in
     * deleteJacJobRecords.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacScanJobsReport(IJacScanJobsReport jacScanJobsReport) throws JacException {
        if (jacScanJobsReport == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacScanjobsReport is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacScanJobsReport);
        } catch (Exception e) {
            logger.error("Error saving IJacScanJobsReport", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacScanJobsReport" + e.getMessage());
        }
    }


    /**
     * The print report row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacPrintJobsReport getPrintJobReportById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacPrintJobsReport.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacPrintJobsReport) criteria.uniqueResult();
    }

    /**
     * The copy report row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacCopyJobsReport getCopyJobReportById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacCopyJobsReport.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacCopyJobsReport) criteria.uniqueResult();
    }

    /**
     * The scan report row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacScanJobsReport getScanJobReportById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacScanJobsReport.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacScanJobsReport) criteria.uniqueResult();
    }

    /**
     * The fax report row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacFaxJobsReport getFaxJobReportById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacFaxJobsReport.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacFaxJobsReport) criteria.uniqueResult();
    }

    /**
     * Maps each column id string to an IProperty with String2PropertyTransformer and returns the
     * collection that CollectionUtils.collect builds.
     */
    @SuppressWarnings("unchecked")
    public Collection<IProperty<?>> getProperties(Collection<String> columnIds) {
        return (Collection<IProperty<?>>) ObjectUtils.uncheckedCast(CollectionUtils.collect(columnIds, String2PropertyTransformer.INSTANCE));
    }

    /**
     * Saves the All-types sheet totals row. Like saveAllJobRecords, it logs the cause twice before
     * wrapping it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveAllJobRecordsSheets(IJacAllJobRecordsSheets allJobRecordsSheets) throws JacException {
        if (allJobRecordsSheets == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: allJobRecordsSheets is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(allJobRecordsSheets);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            logger.error("Error saving IJacAllJobRecordsSheets", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error saving the allJobRecordsSheets" + e.getMessage());
        }
    }

    /**
     * Saves the print report-sheets row, which deleteJacJobRecords finds by the job record id for
     * PRINT records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacPrintJobsReportSheets(IJacPrintJobsReportSheets jacPrintJobsReportSheets) throws JacException {
        if (jacPrintJobsReportSheets == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacPrintJobsReportSheets is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacPrintJobsReportSheets);
        } catch (Exception e) {
            logger.error("Error saving IJacPrintJobsReportSheets", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacPrintJobsReportSheets" + e.getMessage());
        }
    }

    /**
     * Saves the copy report-sheets row, found again only for COPY records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacCopyJobsReportSheets(IJacCopyJobsReportSheets jacCopyJobsReportSheets) throws JacException {
        if (jacCopyJobsReportSheets == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: jacCopyJobsReportSheets is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacCopyJobsReportSheets);
        } catch (Exception e) {
            logger.error("Error saving IJacCopyJobsReportSheets", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacCopyJobsReportSheets" + e.getMessage());
        }
    }

    /**
     * Saves the fax report-sheets row, found again only for FAX records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacFaxJobsReportSheets(IJacFaxJobsReportSheets jacFaxJobsReportSheets) throws JacException {
        if (jacFaxJobsReportSheets == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacFaxJobsReport  cannot be null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacFaxJobsReportSheets);
        } catch (Exception e) {
            logger.error("Error saving IJacFaxJobsReportSheets", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacFaxJobsReportSheets" + e.getMessage());
        }
    }

    /**
     * Saves the scan report-sheets row, found again only for SCAN records.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void saveJacScanJobsReportSheets(IJacScanJobsReportSheets jacScanJobsReportSheets) throws JacException {
        if (jacScanJobsReportSheets == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: JacScanjobsReport is null");
        }
        try {
            final Session session = sessionFactory.getCurrentSession();
            session.save(jacScanJobsReportSheets);
        } catch (Exception e) {
            logger.error("Error saving IJacScanJobsReportSheets", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error adding jacScanJobsReportSheets" + e.getMessage());
        }
    }


    /**
     * The All-types sheet totals row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacAllJobRecordsSheets getAllJobRecordsSheetsJobId(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacAllJobRecordsSheets.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacAllJobRecordsSheets) criteria.uniqueResult();
    }

    /**
     * The print report-sheets row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacPrintJobsReportSheets getPrintJobReportSheetsById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacPrintJobsReportSheets.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacPrintJobsReportSheets) criteria.uniqueResult();
    }

    /**
     * The copy report-sheets row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacCopyJobsReportSheets getCopyJobReportSheetsById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacCopyJobsReportSheets.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacCopyJobsReportSheets) criteria.uniqueResult();
    }

    /**
     * The scan report-sheets row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacScanJobsReportSheets getScanJobReportSheetsById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacScanJobsReportSheets.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacScanJobsReportSheets) criteria.uniqueResult();
    }

    /**
     * The fax report-sheets row keyed by the job record id, or null.
     */
    @Override
    @Transactional
    public JacFaxJobsReportSheets getFaxJobReportSheetsById(Number id) throws JacException {
        final Session session = sessionFactory.getCurrentSession();
        final Criteria criteria = session.createCriteria(JacFaxJobsReportSheets.class);
        criteria.add(Restrictions.eq(ID_PROPERTY_NAME, id.longValue()));
        return (JacFaxJobsReportSheets) criteria.uniqueResult();
    }

    /**
     * Loads the device, the user and the user's group through the listing services, computes the
     * group paths, and sends one JobRecordFact per device group to the aggregator. A device in
     * three groups yields three facts, and a device in none yields no fact. A user without a group
     * is logged and skipped without an exception. Only failures inside the try become
     * JacException; the lookups before it propagate their own exceptions.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void processJacJobRecordsFact(DetailedUsageCounters counters, Long deviceId, Long userId, Calendar timestamp) throws JacException {
        // The device and the user are each fetched by resource id from their own listing service,
        // which is keyed by interface class name.
        final IDevice device = (IDevice) listingManagerService.getService(IDevice.class.getName()).getResourceById(RESOURCE_ID_PROPERTY_ID, deviceId);
        final IXoaUserDetails user = (IXoaUserDetails) listingManagerService.getService(IXoaUserDetails.class.getName()).getResourceById(
                RESOURCE_ID_PROPERTY_ID, userId);
        final IUserGroup group = user.getGroup();
        if (group == null) {
            logger.error("Error processing job record fact, group is null");
            return;
        }
        // The user's group is fetched again by its resource id from the IUserGroup listing
        // service. That instance, not user.getGroup(), supplies the ids, names, paths and managed
        // domain written into the facts.
        final IUserGroup userGroup = (IUserGroup) listingManagerService.getService(IUserGroup.class.getName()).getResourceById(
                RESOURCE_ID_PROPERTY_ID, group.getResourceId());
        // Index 0 holds the backslash-joined id path and index 1 the name path. For user groups
        // the root is always included.
        final String[] userGroupPaths = calculateGroupPaths(userGroup);
        // Every group the device belongs to produces its own fact.
        Collection<IDeviceGroup> deviceGroups = device.getGroups();

        try {
            // The account and the user type are computed once, outside the loop, and shared by all
            // facts of this call.
            String userDeviceAccount = getUserDeviceAccount(user);
            final String userType = getUserType(user);
            for (final IDeviceGroup deviceGroup : deviceGroups) {
                final String deviceGroupName = deviceGroup.getName();
                // For static device groups the path starts below the root; dynamic auto groups
                // keep the root.
                final String[] deviceGroupPaths = calculateGroupPaths(deviceGroup);

                factAggregator.processFact(new JobRecordFact(deviceId, device.getPropertyValue(IDeviceProperties.HostName), device
                        .getPropertyValue(IDeviceProperties.IpAddress), deviceGroup.getResourceId(), deviceGroupName,
                        deviceGroup.isDynamicAutoGroup(), deviceGroupPaths[0], deviceGroupPaths[1], userId, user.getAccountId(),
                        user.getName(), userDeviceAccount, userType, userGroup.getResourceId(), userGroup.getName(), userGroupPaths[0],
                        userGroupPaths[1], userGroup.getManagedDomainResourceId(), timestamp, counters));
            }
        } catch (Exception e) {
            // Any failure, including one from the aggregator for a later group, ends the loop, so
            // earlier groups may already have been processed.
            logger.error("Error processing job record fact", e);
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Error processing job record fact: " + e.getMessage());
        }
    }

    /**
     * Builds a DetailedUsageRecord query from the given criteria, all combined by AND, and returns
     * the matching ids in result order. After logging, it returns null for a null list, for any
     * element that is null or not a Hibernate Criterion, or for a null record in the result. An
     * empty list means nothing matched.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public List<Long> getDetailedUsageAggregateRecordIdsByCriteria(List<Object> criteriaList) {
        if (criteriaList == null) {
            logger.error("Criteria for getting of detailed usage aggregate record ids is null");
            return null;
        }
        final Criteria recordCriteria = sessionFactory.getCurrentSession().createCriteria(DetailedUsageRecord.class);
        for (final Object criterion : criteriaList) {
            // instanceof is false for null, so a null element also falls into the else branch.
            if ((criterion != null) && (criterion instanceof Criterion)) {
                recordCriteria.add((Criterion) criterion);
            } else {
                logger.error("Some criterion set for getting of detailed usage aggregate record ids is null");
                return null;
            }
        }
        final List<DetailedUsageRecord> records = (List<DetailedUsageRecord>) ObjectUtils.uncheckedCast(recordCriteria.list());
        if (records == null) {
            logger.error("Error when getting of detailed usage aggregate record ids by given criteria");
            return null;
        }
        final List<Long> recordIds = new ArrayList<>();
        for (final DetailedUsageRecord record : records) {
            if (record == null) {
                logger.error("Detailed usage aggregate record is null");
                return null;
            }
            recordIds.add(record.getId());
        }
        return recordIds;
    }

    /**
     * Deletes the DetailedUsageRecord rows whose ids are listed; they are loaded with one in-query
     * and removed one by one through the session. Ids with no row are skipped without error, since
     * the query simply returns fewer records. A null list is rejected, and an empty one returns at
     * once.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    public void deleteDetailedUsageAggregateRecords(List<? extends Number> detailedUsageRecordIds) throws JacException {
        if (detailedUsageRecordIds == null) {
            throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "DB Error: detailed usage record ids are null");
        }
        // Returning here also avoids building an in-restriction with no values.
        if (detailedUsageRecordIds.isEmpty()) {
            logger.debug("No detailed usage records to delete");
            return;
        }

        final Session session = sessionFactory.getCurrentSession();

        final Criteria recordCriteria = session.createCriteria(DetailedUsageRecord.class);
        recordCriteria.add(Restrictions.in(ID_PROPERTY_NAME, detailedUsageRecordIds));
        final List<DetailedUsageRecord> detailedUsageAggregateRecords = (List<DetailedUsageRecord>) ObjectUtils.uncheckedCast(recordCriteria
                .list());
        if (detailedUsageAggregateRecords == null) {
            throw new JacException(null, JacException.JACExceptionCode.Unknown, "Unknown DB Error: can't get records data from DB");
        }
        for (final DetailedUsageRecord record : detailedUsageAggregateRecords) {
            if (record == null) {
                throw new JacException(null, JacException.JACExceptionCode.InvalidArguments,
                        "DB Error: no detailed usage aggregate records with given ids");
            }

            session.delete(record);
        }
    }

    /**
     * Builds the id path and name path of a device group from the top down. Example: with Root(1)
     * > Floor(5) > Printers(9), starting at a static Printers gives 5\9 and Floor\Printers. A
     * dynamic auto Printers gives 1\5\9, root included. A static root itself yields two empty
     * strings.
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    private String[] calculateGroupPaths(IDeviceGroup currGroup) {
        final StringBuilder resultIds = new StringBuilder();
        final StringBuilder resultNames = new StringBuilder();
        // The dynamic flag is read only from the starting group; ancestors are walked the same way
        // whatever their own flag.
        if (!currGroup.isDynamicAutoGroup()) {
            // the root group of a static hierarchy is left out of the path
            while (currGroup != null && currGroup.getParent() != null) {
                currGroup = updatePathsAndCurrentGroup(currGroup, resultIds, resultNames);
            }
        } else {
            while (currGroup != null) {
                currGroup = updatePathsAndCurrentGroup(currGroup, resultIds, resultNames);
            }
        }
        // Trimming removes the delimiter left after the deepest segment, which was inserted first.
        return new String[] { getStringWithoutLastSymbol(resultIds), getStringWithoutLastSymbol(resultNames) };
    }

    /**
     * Prepends the group's id and name, each followed by the delimiter, and returns the parent, so
     * each call moves the caller one level up.
     */
    private IDeviceGroup updatePathsAndCurrentGroup(IDeviceGroup currGroup, StringBuilder resultIds, StringBuilder resultNames) {
        resultIds.insert(0, currGroup.getResourceId() + GROUP_DELIMITER);
        resultNames.insert(0, currGroup.getName() + GROUP_DELIMITER);
        return currGroup.getParent();
    }

    /**
     * User groups always include every ancestor up to the root. For example, Staff(2) under
     * Company(1) gives 1\2 and Company\Staff, and a null group gives two empty strings.
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JacException.class)
    private String[] calculateGroupPaths(IUserGroup currGroup) {
        final StringBuilder resultIds = new StringBuilder();
        final StringBuilder resultNames = new StringBuilder();

        while (currGroup != null) {
            resultIds.insert(0, currGroup.getResourceId() + GROUP_DELIMITER);
            resultNames.insert(0, currGroup.getName() + GROUP_DELIMITER);
            currGroup = currGroup.getParent();
        }
        return new String[] { getStringWithoutLastSymbol(resultIds), getStringWithoutLastSymbol(resultNames) };
    }

    /**
     * Drops the final character, which is the trailing delimiter left by the path builders. An
     * empty builder comes back as an empty string. The builder is modified in place.
     */
    private String getStringWithoutLastSymbol(StringBuilder stringBuilder) {
        final int currentStringLength = stringBuilder.length();
        if (currentStringLength != 0) {
            stringBuilder.deleteCharAt(currentStringLength - 1);
        }
        return stringBuilder.toString();
    }

    private String getUserDeviceAccount(IXoaUserDetails userDetails) throws ListingException {
        if (userDetails != null) {
            final String userType = userDetails.getPropertyValue(USER_TYPE_PROPERTY);
            if ("LocalUser".equalsIgnoreCase(userType)) {
                final DeviceAccountProperties deviceAccount = deviceAccountDao.getDeviceAccountPropertiesForUser(userDetails.getResourceId());
                if (deviceAccount != null && deviceAccount.getAccount() != null) {
                    return deviceAccount.getAccount();
                }
            } else if ("LdapUser".equalsIgnoreCase(userType)) {
                // The server id comes from a raw property lookup and is cast to Long. A missing
                // property leaves the plain account id.
                final Long ldapServerId = (Long) userDetails.getProperty(USER_LISTING_SERVICE_LDAP_SERVER_ID);
                if (ldapServerId != null) {
                    final ILdapServerSettings ldapServerSettings = getLdapSettings(ldapServerId);
                    if (ldapServerSettings != null) {
                        final String domain = (String) ldapServerSettings.getPropertyValue(LDAP_DOMAIN_PROPERTY);
                        // A null or empty domain falls back to the plain account id below, so no
                        // leading backslash is produced.
                        if (domain != null && !domain.isEmpty()) {
                            return domain + GROUP_DELIMITER + userDetails.getAccountId();
                        }
                    }
                }
                return userDetails.getAccountId();
            }
        }
        return "";
    }

    /**
     * Maps the stored user kind to LOCAL or LDAP for the fact. Anything else, null included, logs
     * a warning and yields an empty string.
     */
    private String getUserType(IXoaUserDetails user) {
        final String userTypePropertyValue = user.getPropertyValue(USER_TYPE_PROPERTY);
        if ("LocalUser".equalsIgnoreCase(userTypePropertyValue)) {
            return USER_TYPE_LOCAL;
        } else if ("LdapUser".equalsIgnoreCase(userTypePropertyValue)) {
            return USER_TYPE_LDAP;
        } else {
            logger.warn("User type is empty");
            return "";
        }
    }

    /**
     * Returns null for a null id without touching the listing service; otherwise it returns the
     * settings with that resource id.
     */
    private ILdapServerSettings getLdapSettings(Long ldapServerId) {
        if (ldapServerId != null) {
            final IListingService<ILdapServerSettings> ldapIListingService = listingManagerService.getService(ILdapServerSettings.class
                    .getName());
            return ldapIListingService.getResourceById(RESOURCE_ID_PROPERTY_ID, ldapServerId);
        }
        return null;
    }

    /**
     * Picks the query shape from the report type. Charts accumulate per device only for Print and
     * Copy; other job types get one summed row per device batch. Report types without a case here
     * give an empty list.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, String>> getListByType(JacReportParameterDto params, String alias, ProjectionList projections,
            ListPostProcessorCommand command) throws ListingException, JacException {
        switch (params.getJacReportType()) {
        case Report:
            return getListReport(params, alias, projections, command);
        case Chart:
            return getListChart(params, alias, projections, command, (params.getJobType() == JobTypeEnum.Print ||
                    params.getJobType() == JobTypeEnum.Copy));
        case Analysis:
            return getListAnalysis(params, alias, projections, command);
        }
        return Collections.emptyList();
    }

    /**
     * Report rows: one row per device, grouped by serial and MAC, holding the summed counters for
     * the date range. Each row is enriched with the requested device columns and then finished by
     * the post-processor command. Devices are queried in batches from the splitters, and the
     * results of all batches are appended in order.
     */
    private List<Map<String, String>> getListReport(final JacReportParameterDto params, final String alias, ProjectionList projections,
            ListPostProcessorCommand command) throws ListingException {
        // Collects the target devices' serials and MACs and a serial-to-device map; explicit
        // device ids take precedence over the group selection.
        final DeviceProps props = getDevicesProps(params);
        // Device grouping projections go first, so each row is keyed by the serial and MAC aliases
        // that the lookups below read.
        projections = concatProjections(getDeviceProjections(), projections);
        final ListSplitter<String> serialNumbersSplitter = new ListSplitter<>(props.getSerialNumbers());
        final ListSplitter<String> macAddressesSplitter = new ListSplitter<>(props.getMacAddresses());
        List<Map<String, String>> result = new ArrayList<>();
        List<String> snCurrent;
        // Each getNext yields the next list of serial numbers until it returns null. The MAC
        // splitter is advanced once per pass, so its lists are taken in step with the serial
        // lists.
        while ((snCurrent = serialNumbersSplitter.getNext()) != null) {
            final Criteria criteria = getCriteriaWithInitialRestrictions(params.getDateFrom(), params.getDateTo(), params.getPagingStart(),
                    params.getPagingLimit(), alias);
            // Serial and MAC are each tested for membership in their own list from the current
            // pass.
            criteria.add(Restrictions.and(Restrictions.in("serial", snCurrent), Restrictions.in("mac", macAddressesSplitter.getNext())));
            criteria.setProjection(projections);
            // Database ordering applies within each batch only. IP address and host name are
            // skipped by addOrder and handled after the loop.
            addOrder(criteria, params.getSortBy(), params.getSortType());
            // Each row becomes a map keyed by projection alias: device property ids for serial and
            // MAC, and UsageProperties ids for the sums.
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
            for (final Map<Object, Object> resource : list) {
                Map<String, String> entry = new HashMap<>();
                // Device column values are copied into the entry before the command runs, so the
                // command receives them in the same map.
                entry.putAll(getDeviceSettings(resource, params.getColumnProperties(), props));
                String sn = org.apache.commons.lang.ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), "");
                // If a row's serial is missing from the device map, get returns null and this call
                // throws NullPointerException, which getList turns into an empty result.
                command.execute(entry, resource, props.getDevicesMap().get(sn).getManagedDomainResourceId());
                result.add(entry);
            }
        }
        // Only when sorting by IP address or host name, which the database could not order, are
        // all rows sorted in memory and then cut to the requested page.
        if (NON_SORTABLE_PROPERTY_IDS.contains(params.getSortBy())) {
            sortJobRecords(result, params.getSortBy(), params.getSortType());
            result = cutList(result, params.getPagingStart(), params.getPagingLimit());
        }
        return result;
    }

    /**
     * Chart rows. With accumulate, device grouping is added and each row is tied to its device's
     * managed domain. Without it, each batch query sums over all its devices into a single row,
     * and the command gets a null managed domain. The serial and MAC restriction is added only
     * when accumulate is false. Rows from all batches go through ListSplitter.reduce before being
     * returned.
     */
    private List<Map<String, String>> getListChart(final JacReportParameterDto params, final String alias, ProjectionList projections,
            ListPostProcessorCommand command, final boolean accumulate) throws ListingException {
        final DeviceProps props = getDevicesProps(params);
        if (accumulate) {
            projections = concatProjections(getDeviceProjections(), projections);
        }
        final ListSplitter<String> serialNumbersSplitter = new ListSplitter<>(props.getSerialNumbers());
        final ListSplitter<String> macAddressesSplitter = new ListSplitter<>(props.getMacAddresses());
        List<Map<String, String>> result = new ArrayList<>();
        List<String> snCurrent;
        while ((snCurrent = serialNumbersSplitter.getNext()) != null) {
            final Criteria criteria = getCriteriaWithInitialRestrictions(params.getDateFrom(), params.getDateTo(), params.getPagingStart(),
                    params.getPagingLimit(), alias);
            if (!accumulate) {
                criteria.add(Restrictions.and(Restrictions.in("serial", snCurrent), Restrictions.in("mac", macAddressesSplitter.getNext())));
            }
            criteria.setProjection(projections);
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            final List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
            for (final Map<Object, Object> resource : list) {
                // Stays null for non-accumulating charts, whose rows carry no serial to look up.
                Long md = null;
                final Map<String, String> entry = new HashMap<>();
                if (accumulate) {
                    String sn = org.apache.commons.lang.ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), "");
                    md = props.getDevicesMap().get(sn).getManagedDomainResourceId();
                }
                command.execute(entry, resource, md);
                result.add(entry);
            }
        }
        return ListSplitter.reduce(result);
    }

    /**
     * Analysis rows are built exactly as report rows: device-grouped sums, device columns, the
     * command, and in-memory sorting and paging for IP address or host name.
     */
    private List<Map<String, String>> getListAnalysis(final JacReportParameterDto params, final String alias, ProjectionList projections,
            ListPostProcessorCommand command) throws ListingException {
        final DeviceProps props = getDevicesProps(params);
        projections = concatProjections(getDeviceProjections(), projections);

        final ListSplitter<String> serialNumbersSplitter = new ListSplitter<>(props.getSerialNumbers());
        final ListSplitter<String> macAddressesSplitter = new ListSplitter<>(props.getMacAddresses());

        List<Map<String, String>> result = new ArrayList<>();
        List<String> snCurrent;
        while ((snCurrent = serialNumbersSplitter.getNext()) != null) {
            final Criteria criteria = getCriteriaWithInitialRestrictions(params.getDateFrom(), params.getDateTo(), params.getPagingStart(),
                    params.getPagingLimit(), alias);
            criteria.add(Restrictions.and(Restrictions.in("serial", snCurrent), Restrictions.in("mac", macAddressesSplitter.getNext())));
            criteria.setProjection(projections);
            addOrder(criteria, params.getSortBy(), params.getSortType());
            criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
            List<Map<Object, Object>> list = ObjectUtils.uncheckedCast(criteria.list());
            for (final Map<Object, Object> resource : list) {
                Map<String, String> entry = new HashMap<>();
                entry.putAll(getDeviceSettings(resource, params.getColumnProperties(), props));
                String sn = org.apache.commons.lang.ObjectUtils.toString(resource.get(IDeviceProperties.SerialNumber.getId()), "");
                command.execute(entry, resource, props.getDevicesMap().get(sn).getManagedDomainResourceId());
                result.add(entry);
            }
        }
        if (NON_SORTABLE_PROPERTY_IDS.contains(params.getSortBy())) {
            sortJobRecords(result, params.getSortBy(), params.getSortType());
            result = cutList(result, params.getPagingStart(), params.getPagingLimit());
        }
        return result;
    }

    /**
     * Starts a fresh job record criteria from the current session and applies paging, the date
     * range and the per-type join.
     */
    private Criteria getCriteriaWithInitialRestrictions(final Calendar from, final Calendar to, final Integer start, final Integer limit,
            final String alias) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(JacJobRecordsImpl.class);
        return updateCriteriaWithInitialRestrictions(criteria, from, to, start, limit, alias);
    }

    /**
     * Paging is applied only when both start and limit are given, and the endTime range only when
     * both bounds are given; a missing bound means no date filter at all.
     */
    private Criteria updateCriteriaWithInitialRestrictions(Criteria criteria, final Calendar from, final Calendar to, final Integer start,
            final Integer limit, final String alias) {
        if (start != null && limit != null) {
            criteria.setFirstResult(start).setMaxResults(limit);
        }
        if (from != null && to != null) {
            // Example: with from and to both equal to today 14:30, the range becomes today
            // 00:00:00 up to 14:30, in the JVM default time zone. The day used is the current
            // date, not the date held in from.
            if (from.equals(to)) {
                // equal bounds: take everything since the start of the current day
                Calendar calendar = Calendar.getInstance();
                Calendar fromToday = Calendar.getInstance();
                fromToday.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                criteria.add(Restrictions.ge("endTime", fromToday.getTime())).add(Restrictions.le("endTime", to.getTime()));
            } else {
                criteria.add(Restrictions.ge("endTime", from.getTime())).add(Restrictions.le("endTime", to.getTime()));
            }
        }
        // Joins the per-type association; for example, alias "scan" joins "scanJobRecords" as
        // "scan". createAlias uses an inner join by default, so only records that have a row of
        // that type are counted.
        criteria.createAlias(alias + ASSOCIATION_PATH_SUFFIX, alias);
        criteria.setFetchMode(alias, FetchMode.JOIN);
        return criteria;
    }


    /**
     * Resolves the target devices and records each one's serial, its MAC and a serial-to-device
     * entry. The serial and MAC lists are filled in the same order, and a repeated serial keeps
     * the last device in the map.
     */
    private DeviceProps getDevicesProps(final JacReportParameterDto params) throws ListingException {
        DeviceProps props = new DeviceProps();
        final Collection<Long> deviceIds = params.getIds();
        final Collection<IDevice> devices;
        // Null or empty device ids select devices by the single group id, narrowed to the managed
        // domains when any are given.
        if (CollectionUtils.isEmpty(deviceIds)) {
            devices = getDevicesForGroup(Arrays.asList(params.getGroupId()), params.getManagedDomainIds());
        } else {
            devices = getDevices(deviceIds);
        }
        for (final IDevice device : devices) {
            String sn = device.getPropertyValue(IDeviceProperties.SerialNumber);
            props.addSerialNumber(sn);
            props.addDevice(sn, device);
            props.addMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
        }
        return props;
    }

    /**
     * Lists the devices whose resource id is in the given collection, through the device listing
     * service.
     */
    @SuppressWarnings("unchecked")
    private List<IDevice> getDevices(Collection<Long> deviceIds) throws ListingException {
        final IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        final IRestrictionFactory factory = listingService.getRestrictionFactory();
        final List<Object> restrictions = new ArrayList<>();
        restrictions.add(factory.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
        final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getListing(queryFilter);
    }


    /**
     * Builds the requested device columns for one result row. The device is found by the row's
     * serial alias, and each column property's value is stored as a string, or an empty string for
     * null. A serial with no device gives an empty map.
     */
    private Map<String, String> getDeviceSettings(final Map<Object, Object> resource, final Collection<IProperty<?>> columnProperties,
            final DeviceProps deviceProps) throws ListingException {
        final Map<String, String> entry = new HashMap<>();
        final IDevice device = deviceProps.getDevicesMap().get(resource.get(IDeviceProperties.SerialNumber.getId()));
        if (device != null) {
            for (final IProperty<?> property : columnProperties) {
                entry.put(property.getId(), org.apache.commons.lang.ObjectUtils.toString(device.getPropertyValue(property), ""));
            }
        }
        return entry;
    }

    /**
     * Lists devices belonging to any of the given groups via AllGroupResourceIds. The managed
     * domain filter is added only for a non-empty domain collection.
     */
    @SuppressWarnings("unchecked")
    private List<IDevice> getDevicesForGroup(Collection<Long> groupIds, Collection<Long> mdIds) throws ListingException {
        final IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        final IRestrictionFactory factory = listingService.getRestrictionFactory();
        final List<Object> restrictions = new ArrayList<>();
        restrictions.add(factory.in(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupIds));
        if (CollectionUtils.isNotEmpty(mdIds)) {
            restrictions.add(factory.in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdIds));
        }
        final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getListing(queryFilter);
    }


    /**
     * Groups by serial and MAC and aliases them with the device property ids. This makes the sums
     * per device and lets rows be matched to devices by serial.
     */
    private ProjectionList getDeviceProjections() {
        return Projections.projectionList()
                .add(Projections.groupProperty(DEVICE_SERIAL_PROJECTION_PROPERTY).as(IDeviceProperties.SerialNumber.getId()))
                .add(Projections.groupProperty(DEVICE_MAC_PROJECTION_PROPERTY).as(IDeviceProperties.MacAddress.getId()));
    }

    /**
     * Six sums across all job types, with the print and copy sums split into color and mono.
     */
    private ProjectionList getProjectionsForAll() {
        return Projections.projectionList()
                .add(Projections.sum(ALL_ALIAS + ".printColor").as(UsageProperties.JacsReportsPrintColorProperty.getId()))
                .add(Projections.sum(ALL_ALIAS + ".printMono").as(UsageProperties.JacsReportsPrintMonoProperty.getId()))
                .add(Projections.sum(ALL_ALIAS + ".copyColor").as(UsageProperties.JacsReportsCopyColorProperty.getId()))
                .add(Projections.sum(ALL_ALIAS + ".copyMono").as(UsageProperties.JacsReportsCopyMonoProperty.getId()))
                .add(Projections.sum(ALL_ALIAS + ".scan").as(UsageProperties.JacsReportsScanProperty.getId()))
                .add(Projections.sum(ALL_ALIAS + ".fax").as(UsageProperties.JacsReportsFaxProperty.getId()));
    }

    /**
     * Ten print sums: simplex and duplex in color and mono, the paper sizes A3, A4, letter, legal
     * and other, and staples.
     */
    private ProjectionList getProjectionsForPrint() {
        return Projections.projectionList()
                .add(Projections.sum(PRINT_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".a3Paper").as(UsageProperties.JacsReportsA3Property.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".a4Paper").as(UsageProperties.JacsReportsA4Property.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".letter").as(UsageProperties.JacsReportsLetterProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".legal").as(UsageProperties.JacsReportsLegalProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".otherPaper").as(UsageProperties.JacsReportsOtherPaperProperty.getId()))
                .add(Projections.sum(PRINT_ALIAS + ".staple").as(UsageProperties.JacsReportsStapleProperty.getId()));
    }

    /**
     * The same ten columns and aliases as print, read from the copy association.
     */
    private ProjectionList getProjectionsForCopy() {
        return Projections.projectionList()
                .add(Projections.sum(COPY_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".a3Paper").as(UsageProperties.JacsReportsA3Property.getId()))
                .add(Projections.sum(COPY_ALIAS + ".a4Paper").as(UsageProperties.JacsReportsA4Property.getId()))
                .add(Projections.sum(COPY_ALIAS + ".letter").as(UsageProperties.JacsReportsLetterProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".legal").as(UsageProperties.JacsReportsLegalProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".otherPaper").as(UsageProperties.JacsReportsOtherPaperProperty.getId()))
                .add(Projections.sum(COPY_ALIAS + ".staple").as(UsageProperties.JacsReportsStapleProperty.getId()));
    }

    /**
     * Eleven scan sums: simplex and duplex by color, then one per destination (email, FTP, SMB,
     * WebDAV, application, USB and others).
     */
    private ProjectionList getProjectionsForScan() {
        return Projections.projectionList()
                .add(Projections.sum(SCAN_ALIAS + ".simplexColor").as(UsageProperties.JacsReportsSimplexColorProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".simplexMono").as(UsageProperties.JacsReportsSimplexMonoProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".duplexColor").as(UsageProperties.JacsReportsDuplexColorProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".duplexMono").as(UsageProperties.JacsReportsDuplexMonoProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".email").as(UsageProperties.JacsReportsEmailProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".ftp").as(UsageProperties.JacsReportsFtpProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".smb").as(UsageProperties.JacsReportsSmbProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".webDAV").as(UsageProperties.JacsReportsWebDAVProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".application").as(UsageProperties.JacsReportsApplicationProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".usb").as(UsageProperties.JacsReportsUsbProperty.getId()))
                .add(Projections.sum(SCAN_ALIAS + ".others").as(UsageProperties.JacsReportsOthersProperty.getId()));
    }

    /**
     * Two fax sums, color and mono.
     */
    private ProjectionList getProjectionsForFax() {
        return Projections.projectionList()
                .add(Projections.sum(FAX_ALIAS + ".color").as(UsageProperties.JacsReportsColorProperty.getId()))
                .add(Projections.sum(FAX_ALIAS + ".mono").as(UsageProperties.JacsReportsMonoProperty.getId()));
    }


    /**
     * Returns a new list with all projections of the first list followed by those of the second;
     * neither input is changed.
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
     * Cuts an in-memory page out of the sorted rows. Example with 25 rows: start 20 and limit 10
     * give rows 20 to 24, start 25 gives an empty sublist, and start 30 gives a new empty list.
     * Without both start and limit, the list is returned as is. A sublist is a view backed by the
     * input list.
     */
    private List<Map<String, String>> cutList(List<Map<String, String>> list, Integer pagingStart, Integer pagingLimit) {
        if (pagingStart != null && pagingLimit != null) {
            final int from = validateFrom(pagingStart);
            final int to = validateTo(pagingLimit, pagingStart);
            final int totalCount = list.size();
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
        return list;
    }

    /**
     * A null or negative start becomes 0.
     */
    private int validateFrom(final Integer startIndex) {
        if (startIndex == null || startIndex < 0) {
            return 0;
        }
        return startIndex;
    }

    /**
     * Returns the exclusive end index, start plus limit. A null or negative limit gives -1.
     */
    private int validateTo(final Integer maxResult, final Integer startIndex) {
        if (maxResult == null || maxResult < 0) {
            return -1;
        }
        return maxResult + startIndex;
    }

    /**
     * Sorts in place. Any sortType other than "asc", null included, sorts descending.
     */
    private void sortJobRecords(List<Map<String, String>> list, String sortBy, String sortType) {
        Collections.sort(list, new DeviceComparator(sortBy, "asc".equals(sortType)));
    }

    /**
     * Adds a database order when both sort arguments are set, except for IP address and host name.
     * Any sortType other than "desc" sorts ascending.
     */
    private void addOrder(final Criteria criteria, final String sortBy, final String sortType) {
        if (sortBy != null && sortType != null) {
            if (NON_SORTABLE_PROPERTY_IDS.contains(sortBy)) {
                return;
            }
            if (sortType.equals("desc")) {
                criteria.addOrder(Order.desc(sortBy));
            } else {
                criteria.addOrder(Order.asc(sortBy));
            }
        }
    }

    /**
     * Orders result rows by IP address when the sort field is the IP property, otherwise by host
     * name. Descending order is produced by swapping the arguments.
     */
    private static class DeviceComparator implements Comparator<Map<String, String>> {
        private final boolean asc;
        private final String sortField;

        private DeviceComparator(String sortField, boolean asc) {
            this.sortField = sortField;
            this.asc = asc;
        }

        @Override
        public int compare(Map<String, String> device1, Map<String, String> device2) {
            if (IDeviceProperties.IpAddress.getId().equals(sortField)) {
                final String ip1 = device1.get(IDeviceProperties.IpAddress.getId());
                final String ip2 = device2.get(IDeviceProperties.IpAddress.getId());
                return asc ? sortIp(ip1, ip2) : sortIp(ip2, ip1);
            }
            // Since only the two non-sortable ids reach this comparator, every field other than IP
            // address here is the host name.
            final String hostName1 = device1.get(IDeviceProperties.HostName.getId());
            final String hostName2 = device2.get(IDeviceProperties.HostName.getId());
            return asc ? sort(hostName1, hostName2) : sort(hostName2, hostName1);
        }

        /**
         * Plain string order. A null first value ranks lower before the second is examined, and a
         * null second value ranks higher.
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

        private int sortIp(String ip1, String ip2) {
            if (ip1 == null) {
                return -1;
            }
            if (ip2 == null) {
                return 1;
            }
            if (ip1.equals(ip2)) {
                return 0;
            }
            return toNumeric(ip1).compareTo(toNumeric(ip2));
        }

        private Long toNumeric(String ip) {
            final String[] ipOct = ip.split("\\.");
            if (ipOct.length != 4) {
                return 0L;
            }
            return (Long.parseLong(ipOct[0]) << 24) + (Long.parseLong(ipOct[1]) << 16) + (Long.parseLong(ipOct[2]) << 8)
                    + Long.parseLong(ipOct[3]);
        }
    }


    /**
     * Per-request device data for the report path. Each getter returns a fresh copy, so callers
     * cannot change the collected lists or map.
     */
    private static class DeviceProps {
        private List<String> serialNumbers = new ArrayList<>();
        private List<String> macAddresses = new ArrayList<>();
        private Map<String, IDevice> devicesMap = new HashMap<>();

        public void addSerialNumber(String sn) {
            serialNumbers.add(sn);
        }

        public List<String> getSerialNumbers() {
            return new ArrayList<>(serialNumbers);
        }

        public void addMacAddress(String mac) {
            macAddresses.add(mac);
        }

        public List<String> getMacAddresses() {
            return new ArrayList<>(macAddresses);
        }

        public Map<String, IDevice> getDevicesMap() {
            // A new HashMap is built on every call, including the per-row calls in the report
            // loops.
            return new HashMap<>(devicesMap);
        }

        public void addDevice(String sn, IDevice device) {
            devicesMap.put(sn, device);
        }
    }
}
