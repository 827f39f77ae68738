/*
 * Manages named event logs per managed domain through the event log DAO: creating, clearing and
 * deleting logs, and deleting chosen entries. Each site-facing call first maps the site's host id
 * to a managed domain id. It then checks the requested log id against the ids that domain already
 * holds, raising OperationNotPermitted when the id is present for a create or absent for the other
 * operations. The class also listens for managed domain events and seeds the predefined system
 * logs for each new domain; initialized() seeds them for domain id -1. A failure to resolve the
 * domain is logged, and the operation is skipped without an exception.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.log.IEventLogManagerService;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class EventLogManagerServiceImpl implements IEventLogManagerService, EventHandler {

  private LogService                 logService;
  private IEventLogServiceDao        eventLogServiceDao;
  private IListingManagerService     listingManagerService;

  public EventLogManagerServiceImpl(LogService logService, IEventLogServiceDao eventLogServiceDao,
      IListingManagerService listingManagerService) {
    // logService is used at once in this constructor, so a null logService fails construction with
    // a NullPointerException.
    this.logService = logService;
    this.eventLogServiceDao = eventLogServiceDao;
    this.listingManagerService = listingManagerService;
    this.logService.log(LogService.LOG_INFO, "EventLogManagerServiceImpl(constructor)");
  }

  /**
   * Must run once after construction to seed the system logs under domain id -1.
   * createEventLogSettings skips ids already present, so repeated calls add nothing.
   */
  public void initialized() {
    createEventLogSettings(-1L);
    logService.log(LogService.LOG_INFO, "IEventLogManagerService(initialized)");
  }

  public void createLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId,
      String description) throws LogException {
    // A null setting is a caller error rather than a logging error, so it surfaces as
    // IllegalArgumentException and not as LogException.
    if (xoaSiteConnectionSetting == null) {
      throw new IllegalArgumentException("xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
    }
    try {
      long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());

      Collection<String> tmpLogIds = null;
      // getLogIds resolves the same domain a second time. It returns an empty list instead of
      // throwing when that lookup fails.
      tmpLogIds = getLogIds(xoaSiteConnectionSetting);
      // A null result from the DAO skips the create without raising anything.
      if (tmpLogIds != null) {
        if (tmpLogIds.contains(logId)) {

          logService.log(LogService.LOG_ERROR,
              "EventLogManagerServiceImpl(createLog) Operation not permitted as logId exists: "
                  + logId);
          throw new LogException(XoahSpiReqMesssageCodes.LoggingExists,
              LogException.LogExceptionCode.OperationNotPermitted,
              XoahSpiReqMesssageCodes.LoggingExists.getMessageFormat().format(null));
        } else {
          eventLogServiceDao.createLog(logId, description, managedDomainId);
        }
      }
    } catch (ListingException e) {
      // The ListingException is logged and swallowed, so the caller sees a normal return even
      // though no log was created.
      logService.log(LogService.LOG_ERROR,"Unable to retrieve managedDomainId for site "+xoaSiteConnectionSetting.getHostId(), e);
    }
  }

  public void deleteLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId)
      throws LogException {
    if (xoaSiteConnectionSetting == null) {
      throw new IllegalArgumentException("xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
    }
    try {
      long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());
      Collection<String> tmpLogIds = null;
      tmpLogIds = getLogIds(xoaSiteConnectionSetting);
      if (tmpLogIds != null) {

        if (!tmpLogIds.contains(logId)) {
          logService.log(LogService.LOG_ERROR,
              "EventLogManagerServiceImpl(deleteLog) Operation not permitted as logId does not exist: "
                  + logId);
          throw new LogException(XoahSpiReqMesssageCodes.LoggingDoesNotExists,
              LogException.LogExceptionCode.OperationNotPermitted,
              XoahSpiReqMesssageCodes.LoggingDoesNotExists.getMessageFormat().format(null));
        } else {
          // Entries are cleared before the log itself is deleted. clearEventLog repeats the null
          // check and the existence check, both of which have already passed here.
          clearEventLog(xoaSiteConnectionSetting, logId);
          eventLogServiceDao.deleteLog(logId, managedDomainId);
        }
      }
    } catch (ListingException e) {
      logService.log(LogService.LOG_ERROR,"Unable to retrieve managedDomainId for site "+xoaSiteConnectionSetting.getHostId(), e);
    }
  }

  public void deleteLogEntries(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId,
      Collection<Long> eventEntryResourceIdList) throws LogException {
    // A site's log id must exist within the site's domain before its entries are removed; the
    // console names no site (null) and deletes the entries it lists for its own domain.
    if (xoaSiteConnectionSetting != null) {
      // Unlike the other operations, a null id list here counts as a missing log and raises
      // OperationNotPermitted.
      Collection<String> tmpLogIds = getLogIds(xoaSiteConnectionSetting);
      if (tmpLogIds == null || !tmpLogIds.contains(logId)) {
        logService.log(LogService.LOG_ERROR,
            "EventLogManagerServiceImpl(deleteLogEntries) Operation not permitted as logId does not exist: "
                + logId);
        throw new LogException(XoahSpiReqMesssageCodes.LoggingDoesNotExists,
            LogException.LogExceptionCode.OperationNotPermitted,
            XoahSpiReqMesssageCodes.LoggingDoesNotExists.getMessageFormat().format(null));
      }
    }
    // When the site is null, no id check runs. The DAO call receives only the log id and entry
    // ids, with no domain id.
    eventLogServiceDao.deleteLogEntries(logId, eventEntryResourceIdList);
  }

  public Collection<String> getLogIds(IXoaSiteConnectionSetting xoaSiteConnectionSetting) {
    if (xoaSiteConnectionSetting == null) {
      throw new IllegalArgumentException("xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
    }

    // Stays empty when the domain cannot be resolved, so callers see no log ids rather than an
    // exception.
    Collection<String> logIds = Collections.emptyList();
    try {
      long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());
      logIds = eventLogServiceDao.getLogIds(managedDomainId);
    } catch (ListingException e) {
      logService.log(LogService.LOG_ERROR,"Unable to retrieve managedDomainId for site "+xoaSiteConnectionSetting.getHostId(), e);
    }
    return logIds;
  }

  public void clearEventLog(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String logId)
      throws LogException {
    if (xoaSiteConnectionSetting == null) {
      throw new IllegalArgumentException("xoaSiteConnectionSetting must not be null. Provide site Id from where the call is originating.");
    }
    
    try {
      long managedDomainId = getManagedDomainId(xoaSiteConnectionSetting.getHostId());

      Collection<String> tmpLogIds = null;
      tmpLogIds = getLogIds(xoaSiteConnectionSetting);
      if (tmpLogIds != null) {
        if (!tmpLogIds.contains(logId)) {

          logService.log(LogService.LOG_ERROR,
              "EventLogManagerServiceImpl(clearEventLog) Operation not permitted as logId does not exist: "
                  + logId);
          throw new LogException(XoahSpiReqMesssageCodes.LoggingDoesNotExists,
              LogException.LogExceptionCode.OperationNotPermitted,
              XoahSpiReqMesssageCodes.LoggingDoesNotExists.getMessageFormat().format(null));
        } else {
          eventLogServiceDao.clearEventLog(logId, managedDomainId);
        }
      }
    } catch (ListingException e) {
      logService.log(LogService.LOG_ERROR,"Unable to retrieve managedDomainId for site "+xoaSiteConnectionSetting.getHostId(), e);
    }
    
  }

  public String getAlgorithm() {
    return "com.samsung.solution.xoah.spireq.central.business";
  }

  public String getId() {
    return EventLogManagerServiceImpl.class.getName();
  }
  
  public String getProviderId() {
    return "Samsung.UniThru";
  }

  public String getServiceClassName() {
    return IEventLogManagerService.class.getName();
  }

  /**
   * This is an event forwarder for Manage domain. It creates the system event logs for a newly added
   * managed domain.  
   */
  @Override
  public void handleEvent(Event event) {
    // Events whose EventResourceKey property is not an IManagedDomain are rejected with
    // IllegalArgumentException, which propagates to the event dispatcher.
    Object resource = event.getProperty("EventResourceKey"); 
    if (resource instanceof IManagedDomain) {  
      // Only topics ending in ADDED seed logs, using the new domain's resource id. A DELETED topic
      // is only logged, and this handler leaves that domain's logs untouched.
      if(event.getTopic().endsWith("ADDED")) {
        logService.log(LogService.LOG_DEBUG,"Managed domain added event received");
        IManagedDomain managedDomain = (IManagedDomain)resource;
        long mdID = managedDomain.getResourceId();
        createEventLogSettings(mdID);
      } 
      if(event.getTopic().endsWith("DELETED")) {
        logService.log(LogService.LOG_DEBUG,"Managed domain removed event received");
      }
    } else {
      throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
    }
  }

  /**
   * Add the predefined system logs of the given managed domain to the database if they are missing.
   */
  private void createEventLogSettings(long managedDomainId) {
    //Adding predefined system logs into the database.
    for (IEventLogService.SystemEventLogIds logId : IEventLogService.SystemEventLogIds.values()){
      // The id list is fetched again for each system log id, so a log created in an earlier
      // iteration is seen by the later checks.
      Collection<String> dbLogIdList = eventLogServiceDao.getLogIds(managedDomainId);
      if (!dbLogIdList.contains(logId.toString())) {
        // A failure creating one system log is logged, and the loop continues with the remaining
        // ids.
        try{
          eventLogServiceDao.createLog(logId.toString(), "System " + logId.toString() + " event log.",managedDomainId);
        }catch(Exception e){
          logService.log(LogService.LOG_ERROR,"IEventLogService(initialized) error: " + e.getMessage(), e);
        }
      }
    }
  }

  /**
   * This will find the associated managed domain Id that host belongs to.
   * @param host
   * @return managed domain Id of host assigned
   * @throws ListingException if unable to get siteManager for managed domain.
   */
  private long getManagedDomainId(String host) throws ListingException {
    
    // The host id is matched against the site Name property, and the first matching site's managed
    // domain id is used.
    IListingService<IXoaSite> sitemanageListingService = listingManagerService.getService(IXoaSite.class.getName());
    Object criterion = sitemanageListingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId() , host);
    List<Object> criteria = new ArrayList<Object>();
    criteria.add(criterion);
    
    Iterator<IXoaSite> iterator = sitemanageListingService.getIterator(criteria);

    if (iterator!= null && iterator.hasNext()) {
      IXoaSite xoaSite = iterator.next();
      return xoaSite.getManagedDomainResourceId() ;
    }

    // When no site matches, or the iterator is null, the domain id comes from
    // ManagedDomainFromXoaContextRetriever instead.
    return ManagedDomainFromXoaContextRetriever.getManagedDomainIdFromXoaContext();
  }

}
