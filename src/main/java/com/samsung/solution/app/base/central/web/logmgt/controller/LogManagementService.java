package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.web.logmgt.entities.LogDTO;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogDetailInfo;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogManagerService;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class implements all business logic for Log management UI
 * 
 *
 */
public class LogManagementService implements ILogManagementService {
    /** A log service instance. */
    private LogService logService;

    /** Listing service to get log list */
    private IListingManagerService listingManagerService;

    /**
     * A event log manager service instance, which is a back-end business
     * service that provides functionalities for unified storage of
     * Log/Event/Monitoring information
     */
    private IEventLogManagerService eventLogManagerService;

    private IMessageCodeManagerService messageCodeManagerService;

    private IXoaContextHolderService xoaContextHolderService;

    private InstanceSettingsService instanceSettingsService;
    private static final String LogManagement_EVENT_TYPE_INFORMATION = "logmgt.eventtype.information";
    private static final String LogManagement_EVENT_TYPE_WARNING = "logmgt.eventtype.warning";
    private static final String LogManagement_EVENT_TYPE_ERROR = "logmgt.eventtype.error";
    private static final String LogManagement_EVENT_TYPE_SUCCESSAUDIT = "logmgt.eventtype.successaudit";
    private static final String LogManagement_EVENT_TYPE_FAILUREAUDIT = "logmgt.eventtype.failureaudit";
    private static final String LOGMGMT_LOGID_APPLICATION = "logmgt.logid.application";
    private static final String LOGMGMT_LOGID_SECURITY = "logmgt.logid.security";

    /**
     * APPLICATION and SECURITY match stored log ids by name and map them to the locale keys sent
     * to the UI. getLogIdDetails maps those keys back to log ids.
     */
    private enum StoragePolicyLocalizationEnum {
        RollOver("LOGMGMT_STORAGE_ROLLOVER"), ManualClear("LOGMGMT_STORAGE_MANUAL"), APPLICATION(
                "LOGMGMT_LOGID_APPLICATION"), SECURITY("LOGMGMT_LOGID_SECURITY");

        private String localeKey;

        StoragePolicyLocalizationEnum(String localeKey) {
            this.localeKey = localeKey;
        }

        public String getLocaleKey() {
            return this.localeKey;
        }
    }

    /**
     * Constructor to inject the services that are used by this layer.
     * 
     * @param logService
     *            A log service instance.
     * @param listingManagerService
     *            A listing manager service instance.
     * @param eventLogManagerService
     *            A event log manager service instance, which is a back-end
     *            business service that provides functionalities for unified
     *            storage of Log/Event/Monitoring information
     * @param messageCodeManagerService
     *            A message code manager service instance
     * @param xoaContextHolderService
     *            A xoa context holder service instance
     * @param instanceSettingsService
     *            The settings of this server's instance
     */
    public LogManagementService(LogService logService, IListingManagerService listingManagerService,
            IEventLogManagerService eventLogManagerService, IMessageCodeManagerService messageCodeManagerService,
            IXoaContextHolderService xoaContextHolderService, InstanceSettingsService instanceSettingsService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.eventLogManagerService = eventLogManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
        this.instanceSettingsService = instanceSettingsService;
    }

    /**
     * Gets the log list which is specified by search,filter and page.
     * 
     * @param logModelParams
     *            The log setting bean instance, which contains search filter
     *            and page.
     * @return ListWithTotal<LogDTO> type object which contains log list and
     *         total log count.
     */
    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<LogDTO> getLogList(LogListSettings logModelParams) {
        List<LogDTO> uiLogs = new ArrayList<LogDTO>();
        long total = 0;
        try {
            IListingService<IEventLogEntry> listingService = listingManagerService.getService(IEventLogEntry.class
                    .getName());
            // The page number is passed as-is as the first argument of the query filter, together
            // with the page size.
            int from = logModelParams.getPageNumber();
            List<ListingOrder> orderList = createOrderList(logModelParams);
            List<Object> restrictions = createCriteria(logModelParams);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, logModelParams.getPageSize(),
                    orderList, restrictions);

            List<IEventLogEntry> logs = listingService.getListing(queryFilter);
            total = listingService.getTotal(queryFilter);

            for (IEventLogEntry log : logs) {
                uiLogs.add(LogDTO.createFrom(log));
            }
            // translate event type and log id to locale.
            for (LogDTO logDto : uiLogs) {
                IMessageCode messageCode = null;
                if (logDto.getEventType() != null) {
                    if (logDto.getEventType().equals(EventTypeEnum.Information.name())) {
                        // Every event type uses the same message type and severity; only the key
                        // picks the text shown.
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_INFORMATION);
                    } else if (logDto.getEventType().equals(EventTypeEnum.Warning.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_WARNING);
                    } else if (logDto.getEventType().equals(EventTypeEnum.Error.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_ERROR);
                    } else if (logDto.getEventType().equals(EventTypeEnum.SuccessAudit.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_SUCCESSAUDIT);
                    } else if (logDto.getEventType().equals(EventTypeEnum.FailureAudit.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_FAILUREAUDIT);
                    }

                    if (messageCode != null) {
                        // The message has no arguments, hence format(null); an event type with no
                        // matching key keeps its stored name.
                        logDto.setEventType(messageCode.getMessageFormat().format(null));
                    }

                    // Reset so that a code found for the event type cannot be applied to the log
                    // id when neither APPLICATION nor SECURITY matches.
                    messageCode = null;
                    String logId = logDto.getLogId();
                    // Compared case-insensitively with the enum constant names, so a stored
                    // "Application" or "application" both match APPLICATION. The log id is only
                    // translated for entries whose event type is non-null, because this step sits
                    // inside that check.
                    if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.APPLICATION.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LOGMGMT_LOGID_APPLICATION);
                    } else if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.SECURITY.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LOGMGMT_LOGID_SECURITY);
                    }

                    if (messageCode != null) {
                        logDto.setLogId(messageCode.getMessageFormat().format(null));
                    }
                }
            }

        } catch (ListingException e) {
            // Any listing failure is logged and swallowed. Because the DTOs are built only after
            // getTotal succeeds, the caller then gets an empty list with a total of 0.
            logService.log(LogService.LOG_ERROR, "LogManagementService.getLogList " + "Failed to get log list. "
                    + "Reason: " + e.getMessage());
        }
        return new ListWithTotal<LogDTO>(uiLogs, total);
    }

    /**
     * This service is used to get list of all log ids,which ignores pagination.
     * 
     * @param logModelParams
     *            The log setting bean instance, which contains search filter.
     * @return List of logIds in the collection
     */
    @Override
    public List<Long> listAllLogsIds(LogListSettings logModelParams) throws ListingException {
        List<Long> listIds = null;

        try {
            IListingService<IEventLogEntry> listingService = listingManagerService.getService(IEventLogEntry.class
                    .getName());
            List<ListingOrder> orderList = createOrderList(logModelParams);
            List<Object> restrictions = createCriteria(logModelParams);

            // Starts at 0 with a page size of -1 so that, per this method's contract, all matching
            // entries are returned regardless of paging. The filter and order are built the same
            // way as in getLogList.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, orderList, restrictions);

            List<IEventLogEntry> logs = listingService.getListing(queryFilter);

            listIds = new ArrayList<Long>();

            if (logs != null) {
                for (IEventLogEntry log : logs) {
                    if (null != log) {
                        listIds.add(log.getResourceId());
                    }
                }
            }
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR, "listAllLogsIds " + "Failed to list of logIds. " + "Reason: "
                    + e.getMessage());
        }
        // Still null if the listing failed before the list was created, since the exception is
        // logged rather than rethrown. Callers must handle a null result as well as an empty one.
        return listIds;
    }

    /**
     * Get default managed domain 
     * 
     * @return default managed domain id.
     */
    private long getDefaultManagedDomain() {
        // Stays -1 when the listing service is not available within the 30000 wait, when the wait
        // is interrupted, or when no domain named "Default" exists.
        long defaultMdId = -1;

        IListingService<IManagedDomain> managedDomainListingService = null;
        try {
            managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), 30000);
        } catch (InterruptedException e) {
            logService.log(LogService.LOG_INFO,
                    "LogManagementService.getDefaultManagedDomain "
                            + "InterruptedException while listing default Managed Domain", e);
        }
        if (managedDomainListingService != null) {
            List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(
                    IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
            // If more than one domain is named "Default", the first one returned is used.
            if (mdList != null && mdList.size() > 0) {
                defaultMdId = mdList.get(0).getResourceId();
            }
        }
        return defaultMdId;
    }

    /**
     * Creates the query restrictions from the search text, the event type
     * filter and the selected managed domain.
     *
     */
    private List<Object> createCriteria(LogListSettings logModelParams) {
        // Creating restrictions
        List<Object> restrictions = new Vector<Object>();

        if (logModelParams.getSearch() != null && logModelParams.getSearch().length() > 0) {

            // Wrapped for a substring match that ilike makes case-insensitive. For example, "err"
            // becomes "%err%" and matches "Error" in any of the columns below.
            String search = "%" + logModelParams.getSearch() + "%";

            // An entry matches if any one of the seven columns contains the search text.
            restrictions.add(Restrictions.or(
                    Restrictions.or(
                            Restrictions.or(Restrictions.ilike("category", search),
                                    Restrictions.ilike("computer", search)),
                            Restrictions.or(Restrictions.ilike("description", search),
                                    Restrictions.ilike("event", search))),
                    Restrictions.or(
                            Restrictions.or(Restrictions.ilike("source", search),
                                    Restrictions.ilike("userId", search)),
                            Restrictions.ilike("logId", search))));
        }

        // Filter values must equal the UI labels exactly, including "Success audit" and "Failure
        // audit" with a space. An unknown value adds no event type restriction.
        if (logModelParams.getFilter() != null && !logModelParams.getFilter().equals("All")) {
            String filter = logModelParams.getFilter();

            if (filter.equals("Information")) {

                restrictions.add(Restrictions.eq("eventType",
                        EventTypeEnum.Information));
            } else if (filter.equals("Warning")) {

                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.Warning));
            } else if (filter.equals("Error")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.Error));
            } else if (filter.equals("Success audit")) {

                restrictions.add(Restrictions.eq("eventType",
                        EventTypeEnum.SuccessAudit));
            } else if (filter.equals("Failure audit")) {

                restrictions.add(Restrictions.eq("eventType",
                        EventTypeEnum.FailureAudit));
            }
        }

        long managedDomainId = logModelParams.getManagedDomainResourceId();

        // A value of 0 or less means no domain was chosen, so the domain of the current context is
        // used. If there is no context domain, the original value is kept and still used in the
        // restriction.
        if (managedDomainId <= 0) {
            IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
            if (xoaContext != null && xoaContext.getManagedDomain() != null) {
                IManagedDomain managedDomain = xoaContext.getManagedDomain();

                if (managedDomain != null) {
                    managedDomainId = managedDomain.getResourceId();
                }
            }
        }

        Criterion criterion = Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                managedDomainId);
        Object criteria = criterion;

        // Looked up on every query, so each list request may wait on the managed domain listing
        // service.
        long defaultMdId = getDefaultManagedDomain();

        // For the default domain, entries stored with a domain id of -1 are also shown. If no
        // default domain is found, defaultMdId is -1; a requested id of -1 then adds a duplicate
        // condition, which has no effect.
        if (managedDomainId == defaultMdId) {
            Criterion orCriterion = Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), -1L);
            criteria = Restrictions.or(criterion, orCriterion);
        }

        // Always added, so every query is limited to a single managed domain.
        restrictions.add(criteria);

        return restrictions;
    }

    /**
     * Creates ordering list for query filter which is used to decide the order
     * of query results.
     * 
     * @param logModelParams
     *            The log setting bean instance.
     * 
     * @return List<ListingOrder> type object which is used to decide the order
     *         of query results.
     */
    private List<ListingOrder> createOrderList(LogListSettings logModelParams) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();

        // The order column comes straight from the settings. Without one, entries are sorted by
        // event time stamp, newest first.
        if (logModelParams.getOrderColumn() != null) {

            orderList.add(new ListingOrder(logModelParams.getOrderColumn(), logModelParams.getAscending()));
        } else {
            orderList.add(new ListingOrder(IEventLogEntry.IEventLogEntryPropertyIds.EventTimeStamp.getId(), false));
        }
        return orderList;
    }

    /**
     * Gets the details for the given localized log id.
     * 
     * @param logId
     *            The localized log id key.
     * @return LogDetailInfo holding the matching system event log id, or an
     *         empty id if none matches.
     */
    @Override
    public LogDetailInfo getLogIdDetails(String logId) {
        String logIdTemp = "";
        // Compared with locale keys, not log ids: "LOGMGMT_LOGID_APPLICATION" yields the
        // Application system log id. Any other input yields an empty id. The argument must not be
        // null.
        if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.APPLICATION.getLocaleKey())) {
            logIdTemp = IEventLogService.SystemEventLogIds.Application.name();
        } else if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.SECURITY.getLocaleKey())) {
            logIdTemp = IEventLogService.SystemEventLogIds.Security.name();
        }
        return new LogDetailInfo(logIdTemp);
    }

    /**
     * Get all the logIds to which we have entries stored Log Id is mapped to
     * application/system name; For an example, if we have entries of XOA which
     * are mapped to Log Id named “XOA”
     * 
     * @return Collection<String> type collection with localized full names of
     *         logids.
     */
    @Override
    public Collection<String> getLogIdList() {

        List<String> logIds = new ArrayList<String>();

        // The console's call comes from the central server itself, which is no site: its logs are those of the
        // managed domain the console works in.
        Collection<String> collection = this.eventLogManagerService.getLogIds(instanceSettingsService.getInstance()
                .getConnectionSetting());

        for (String logId : collection) {
            String localizedId = logId;
            try {
                // The stored id is upper-cased before lookup, so "application" becomes APPLICATION
                // and then "LOGMGMT_LOGID_APPLICATION". The mixed-case constants RollOver and
                // ManualClear can never be matched this way.
                localizedId = StoragePolicyLocalizationEnum.valueOf(logId.toUpperCase()).getLocaleKey();
            } catch (IllegalArgumentException e) {
                // no localized key for this log id: keep it as stored
            }
            logIds.add(localizedId);
        }

        return logIds;
    }

    /**
     * clears the selected logs passed as List.
     * 
     * @param logIdList
     *            List of logId.
     * 
     */
    @Override
    public void deleteSelectedLogs(List<? extends Number> logIdList) {
        List<Long> longLogIdList = new ArrayList<Long>();
        try {
            if (null != logIdList) {
                for (Number logId : logIdList) {
                    // Every Number is narrowed with longValue, so fractional values are truncated.
                    // A null element in the list would throw a NullPointerException.
                    longLogIdList.add(logId.longValue());
                }
            }
            // Called even when logIdList is null, with an empty list.
            this.eventLogManagerService.deleteLogEntries(null, null, longLogIdList);
        } catch (LogException e) {
            // The failure is logged without its cause and is not rethrown, so callers see no
            // error.
            this.logService.log(LogService.LOG_ERROR, "deleteLogs");
        }
    }

    /**
     * Gets the enum value for the given search string.
     * 
     * @return EventTypeEnum.
     */
    public EventTypeEnum getSearchEventTypeEnum(String search) {
        for (EventTypeEnum eventTypeEnum : EventTypeEnum.values()) {
            // Returns the first constant in declaration order whose lower-cased name contains the
            // search text. Search text with upper-case letters never matches, and a null search
            // throws a NullPointerException.
            if (eventTypeEnum.name().toLowerCase().contains(search)) {
                return eventTypeEnum;
            }
        }
        // No constant contains the search text.
        return null;
    }

}
