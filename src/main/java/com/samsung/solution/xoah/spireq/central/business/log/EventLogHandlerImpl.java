package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventLogReplyObject;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.log.LogException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Receives event log entries from sites and stores them in the datastore.
 */
public class EventLogHandlerImpl implements IReplier<EventDTO, EventLogReplyObject> {

  private LogService logService;
  private IListingManagerService    listingManagerService;

  public EventLogHandlerImpl(final LogService logService, 
      IListingManagerService listingManagerService) {
    this.logService = logService;
    this.listingManagerService = listingManagerService;
  }

  /**
   * Failures are reported inside the reply object rather than thrown. A null DTO gets an Unknown
   * LogException and nothing is stored.
   */
  @Override
  public EventLogReplyObject onRequest(
      IXoaSiteConnectionSetting xoaSiteConnectionSetting, EventDTO eventDTO) {
    
    EventLogReplyObject eventLogReplyObject = new EventLogReplyObject();
    EventLogHelper eventLogHelper = new EventLogHelper();
    long mdId = -1;

    if (eventDTO == null) {
      LogException logException = new LogException(null, 
          LogException.LogExceptionCode.Unknown, 
          new NullPointerException("EventDTO is null."));
      eventLogReplyObject.setLogException(logException);
      return eventLogReplyObject;
    }
    try {

      String hostId= xoaSiteConnectionSetting.getHostId();
      // The entry is stamped with the sender's managed domain and its site display name before
      // storing. The cast assumes the entry is a BeEvent.
      mdId = getManagedDomainId(hostId);

      BeEvent eventLogEntry = (BeEvent) eventDTO.getEventLogEntry(); 
      eventLogEntry.setManagedDomainResourceId(mdId);
      
      eventLogEntry.setComputer(getSiteManagerDisplayName(eventDTO.getEventLogEntry().getComputer()));

      eventLogHelper.addEventToDatastore(eventDTO);

    } catch (LogException e) {
      eventLogReplyObject.setLogException(e);
      logService.log(LogService.LOG_ERROR, "Exception occurred while adding event log entry. Reason: " + e.getMessage(), e);
    } catch (ListingException e) {
      LogException logException = new LogException(null, 
          LogException.LogExceptionCode.Unknown, 
          e);
      eventLogReplyObject.setLogException(logException);
      logService.log(LogService.LOG_ERROR, "Exception occurred while adding event log entry. Reason: " + e.getMessage(), e);
    }

    return eventLogReplyObject;
  }

  /**
   * This gets the display name of the given siteManager name.
   * 
   * @param internalName the name of the siteManager.
   * @return the display name, or "Unknown" if no site matches.
   * @throws ListingException
   */
  private String getSiteManagerDisplayName(String internalName) throws ListingException {
   
    IListingService<IXoaSite> sitemanageListingService = listingManagerService.getService(IXoaSite.class.getName());
    Object criterion = sitemanageListingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId() , internalName);
    List<Object> criteria = new ArrayList<Object>();
    criteria.add(criterion);
    
    Iterator<IXoaSite> iterator = sitemanageListingService.getIterator(criteria);

    // A name with no matching site yields "Unknown" rather than an error.
    if (iterator!= null && iterator.hasNext()) {
      IXoaSite xoaSite = iterator.next();
      return xoaSite.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME);
    }

    return "Unknown";
  }

  /**
   * This gets the resource id the given sitemanager name.
   * 
   * @param siteManager the name of the siteManager to return the Id for.
   * @return the resource id, or null if none is found.
   * @throws ListingException 
   */
  private Long getSiteManagerId(String siteManager) throws ListingException {
    
    IListingService<IXoaSite> listingService = 
      listingManagerService.getService(IXoaSite.class.getName());

    if (listingService != null) {

      IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
      
      List<Object> criteriaList = new ArrayList<Object>();
      criteriaList.add(restrictionFactory.eq(IXoaSite.IXoaSitePropertyIds.Name.getId() , siteManager));

      Iterator<IXoaSite> iterator = listingService.getIterator(criteriaList);

      // Unlike the display-name lookup, this assumes the iterator is non-null.
      if (iterator.hasNext()) {
        IXoaSite xoaSite = iterator.next();
        return xoaSite.getResourceId();
      }

    }
      
    return null;
  }

  /**
   * This is will get the default managed domain from the database.
   * @return the id of the "Default" managed domain, or -1 if none is found.
   * @throws ListingException
   */
  private long getDefaultManagedDomainId() throws ListingException {
    long defaultMdId = -1;

    IListingService<IManagedDomain> managedDomainListingService = 
      listingManagerService.getService(IManagedDomain.class.getName());

    if (managedDomainListingService != null) {
      // The domain is matched by the literal name "Default". When several match, the first is
      // used.
      List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");

      if (mdList != null && mdList.size() > 0) {
        defaultMdId = mdList.get(0).getResourceId();
      }
    }

    return defaultMdId; 
  }

  /**
   * This gets the managed domains that are associated with the given siteManager
   * @param siteManager the siteManager to return the managed domain Ids that are 
   * associated with it.
   * @return the managed domain Ids who is associated to the siteManager.
   */
  private List<Long> getManagedDomainsForSiteManager(String siteManager) throws ListingException {
    IListingService<IManagedDomain> listingService = 
      listingManagerService.getService(IManagedDomain.class.getName());
    
    // An empty list is returned when the managed domain service is unavailable.
    List<Long> result = Collections.emptyList();
    
    if (listingService != null) {

      IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
      List<Object> criteriaList = new ArrayList<Object>();

      // Filters domains through the siteManagers association by the site's resource id, which may
      // be null when the site is unknown.
      criteriaList.add(restrictionFactory.eq("siteManagers.resourceId", getSiteManagerId(siteManager)));

      Iterator<IManagedDomain> iterator = listingService.getIterator(criteriaList);

      result= new ArrayList<Long>();
      while (iterator.hasNext()) {
        IManagedDomain item = iterator.next();
        result.add(item.getResourceId());
      }

      
    }

    return result;
  }

  /**
   * This will find the associated managed domain Id that host belongs to.
   * @param host
   * @return the first associated managed domain Id, otherwise the default one.
   * @throws ListingException
   */
  private long getManagedDomainId(String host) throws ListingException {
    List<Long> managedDomainIds = getManagedDomainsForSiteManager(host);

    // When the host belongs to several domains, only the first one returned is used.
    if (managedDomainIds.size() > 0) {
      return managedDomainIds.get(0);
    } else {
      return getDefaultManagedDomainId();
    }

  }


}
