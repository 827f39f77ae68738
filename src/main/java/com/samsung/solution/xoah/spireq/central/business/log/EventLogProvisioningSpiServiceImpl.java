package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

/**
 * Custom implementation for log provisioning. It removes the log entries of the requested managed domain (or logged
 * without a managed domain) that fall outside the requested time period.
 * 
 */
public class EventLogProvisioningSpiServiceImpl implements IDataProvisioningSpiService {

    // Service dependencies
    private IXoaContextHolderService xoaContextHolderService;
    private IListingManagerService listingManagerService;
    private LogService logService;
    private IEventLogServiceDao eventLogServiceDao;

    // constructor
    public EventLogProvisioningSpiServiceImpl(LogService logService, IListingManagerService listingManagerService,
            IEventLogServiceDao eventLogServiceDao, IXoaContextHolderService xoaContextHolderService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.eventLogServiceDao = eventLogServiceDao;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    public String getResourceClassName() {
        return "net.xoaframework.provisioning.IHistory";
    }

    public String getId() {
        return EventLogProvisioningSpiServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    /**
     * Deletes events from log list that don't fall between the requested time period.
     * 
     * @param startTime
     *            start time
     * @param endTime
     *            end time
     * @see net.xoaframework.spi.provisioning.IDataProvisioningSpiService#cleanup(java.util.Calendar,
     *      java.util.Calendar)
     * @throws DataProvisioningException
     */
    @Override
    public void cleanup(Calendar startTime, Calendar endTime) throws DataProvisioningException {

        // return if either startTime or endTime is null
        if ((startTime == null) || (endTime == null)) {
            // A missing bound means no period can be built, so nothing is deleted.
            return;
        }

        // get required managed domain ID from context to clean up
        long managedDomainId = getManagedDomainIdFromContext();

        // Get a reference to the new listing
        IListingService<IEventLogEntry> listingService = listingManagerService
                .getService(IEventLogEntry.class.getName());

        // Criteria are passed to the listing service as plain objects; each entry narrows the
        // result, so the two below combine as an AND.
        List<Object> filterCriterions = new ArrayList<Object>();

        // time specific filter
        filterCriterions.add(Restrictions.not(Restrictions.between("eventTimeStamp", startTime.getTime(),
                endTime.getTime())));

        // filter it with managed domain is -1 that means it was logged during the spi initialization and another one is
        // with managed domain id for which cleanup is called.
        filterCriterions.add(Restrictions.in(IEventLogEntry.IEventLogEntryPropertyIds.ManagedDomainResourceId.getId(),
                new Long[] {managedDomainId, -1l }));

        // sorting criterion.
        // sort by event time.
        List<ListingOrder> listingOrders = new Vector<ListingOrder>();
        // Entries are listed oldest first by event timestamp.
        listingOrders.add(new ListingOrder("eventTimeStamp", true));

        try {
            // Offset 0 with Integer.MAX_VALUE as the page size fetches every matching entry in one
            // listing rather than a page of it.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, listingOrders,
                    filterCriterions, null);
            // get all the log entries which fall outside the requested time period and remove them.
            List<IEventLogEntry> resultSet = listingService.getListing(queryFilter);
            // Nothing lies outside the period for this domain, so no delete call is made.
            if ((resultSet == null) || (resultSet.size() == 0)) {
                return;
            }

            // A TreeSet drops duplicate resource ids and keeps them in ascending order before the
            // bulk delete.
            Set<Long> dbIds = new TreeSet<Long>();
            for (IEventLogEntry eventLogEntry : resultSet) {
                dbIds.add(eventLogEntry.getResourceId());
            }
            // A single delete call covers all collected ids; a LogException from it is swallowed
            // below, so a failed delete leaves the entries in place without an error.
            eventLogServiceDao.deleteLogEntries("", dbIds);

        } catch (ListingException e) {
            // Listing failures are logged and not rethrown, so cleanup never fails the
            // provisioning call for this reason.
            logService.log(LogService.LOG_ERROR,
                    "EventLogProvisioningSpiServiceImpl.cleanup Exception while listing log entries. Reason:"
                            + e.getMessage());
        } catch (LogException e) {
            // continue with out any exception as the provisioning just deletes 0 log entries in case of any exception.
        }
    }

    /**
     * Returns active managed domain from xoacontext.
     * 
     * @return managed domain id else 0
     */
    private long getManagedDomainIdFromContext() {
        // Returns 0 when there is no context or no managed domain, unlike
        // ManagedDomainFromXoaContextRetriever, which returns -1; with 0 the cleanup filter
        // matches ids 0 and -1.
        long managedDomainId = 0;
        IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
        if ((xoaContext != null) && (xoaContext.getManagedDomain() != null)) {
            managedDomainId = xoaContext.getManagedDomain().getResourceId();
        }
        return managedDomainId;
    }

    /**
     * Logs that the service has been initialized.
     *
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "EventLogProvisioningSpiServiceImpl initialized");
    }

}
