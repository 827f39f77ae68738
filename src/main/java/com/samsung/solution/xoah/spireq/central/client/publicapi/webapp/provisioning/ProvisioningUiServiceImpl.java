/*
 * Saves data-provisioning settings and starts the cleanup work they call for. saveProvisioningInfo
 * walks a list of DataProvisionInfoExt entries. For each one it asks the provisioning manager for
 * a cleanup provision that fits the entry's cleanup method, then inserts, updates or deletes the
 * stored entry through the DAO. Afterwards it removes the monthly scheduled task when the last
 * managed domain it read has no monthly entry left. Manual cleanup installs a context that looks
 * up the managed domain by id. The listing manager serves the domain lookup, the entry queries and
 * the scheduled-task lookup, while the provider manager supplies the services that
 * cleanModelGroups filters.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.provisioning;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt.CleanupMethodEnum;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants.RETENTION_PERIOD;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants.TRIGGER_TYPE;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.manageddomain.IManagedDomain.IManagedDomainPropertyIds;
import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.provisioning.DataProvisionInfo;
import net.xoaframework.provisioning.DataProvisioningEnum;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.provisioning.IDataProvisioningManagerService;
import net.xoaframework.provisioning.IDataProvisioningService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.apache.commons.jxpath.JXPathContext;
import org.osgi.service.log.LogService;

public class ProvisioningUiServiceImpl {
		
	/**
	 * The constructor sets all these collaborators once and nothing in this class reassigns them;
	 * the methods use them without null checks.
	 */
	private ITaskSchedulerService taskSchedulerService;
	private IDataProvisioningManagerService dataProvisioningManagerService;
	private IProvisioningDao provisioningDao;
	private LogService logService;
	private IListingManagerService listingManagerService;
	private IProviderManagerService providerManagerService;
	private IXoaContextHolderSpiService xoaContextHolderSpiService;
   
   /**
    * The debug log call at the end goes through logService, so a null log service makes
    * construction fail with a NullPointerException.
    */
   public ProvisioningUiServiceImpl(LogService logService_p,
            IDataProvisioningManagerService dataProvisioningManagerService_p,
            ITaskSchedulerService taskSchedulerService_p,
            IProvisioningDao provisioningDao_p, 
            IListingManagerService listingManagerService_p, 
            IProviderManagerService providerManagerService_p,IXoaContextHolderSpiService xoaContextHolderSpiService_p) {
        
        this.logService = logService_p;
        this.dataProvisioningManagerService = dataProvisioningManagerService_p;
        this.taskSchedulerService = taskSchedulerService_p;
        this.provisioningDao = provisioningDao_p;
        this.listingManagerService = listingManagerService_p;
        this.providerManagerService = providerManagerService_p;
        this.xoaContextHolderSpiService=xoaContextHolderSpiService_p;
        logService.log(LogService.LOG_DEBUG, "ProvisioningUiServiceImpl");
        
    }
   
   
   /**
    * Each entry is handled by its cleanup method. An id of 0 means the entry was never stored, so
    * it is inserted rather than updated or deleted. The first failing entry ends the save, and its
    * failure reaches the caller as a DataProvisioningException.
    */
   public void saveProvisioningInfo(List<DataProvisionInfoExt> dataProvisionInfoExtList_p) throws DataProvisioningException {

       // Holds the managed domain of the entry read most recently; the finally block checks
       // monthly tasks for this one domain only. For example, entries for domains 5 and then 7
       // lead to a check of domain 7 alone.
       long managedDomainId = 0;
       
       try {
           if (dataProvisionInfoExtList_p == null
                   || dataProvisionInfoExtList_p.size() == 0) {
               return;
           }

           for (DataProvisionInfoExt dataProvisionInfoExt : dataProvisionInfoExtList_p) {
               managedDomainId = dataProvisionInfoExt.getManagedDomainResourceId();
               CleanupMethodEnum cleanupMethodEnum = dataProvisionInfoExt.getCleanupMethodEnum();
               
               
               // A null cleanup method throws NullPointerException here, which the catch below
               // passes on and which ends processing of the rest of the list.
               switch (cleanupMethodEnum) {
               // make one cleanup call, then delete the stored provisioning info
               case PROVISIONING_CLEANUP_DISABLED:
                   {
                       String resourceClassName = dataProvisionInfoExt.getResourceClassName();
                       // No trigger type is passed here, while the scheduled case passes the
                       // trigger type of its retention period.
                       DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(null,
                               DataProvisioningEnum.Cleanup, resourceClassName);
                       dataProvisioningManagerService
                               .createSchedulableProvision(dataProvisionInfo);

                       // Here an entry with id 0 gets only the cleanup call and is neither deleted
                       // nor saved.
                       if (dataProvisionInfoExt.getId() != 0) {
                           provisioningDao
                                   .deleteProvisioningInfo(dataProvisionInfoExt);
                       }
                       break;
                   }
               case PROVISIONING_CLEANUP_SCHEDULED:
                   {
                   // schedule the cleanup with the trigger type of the retention period

                       String retentionPeriod = dataProvisionInfoExt
                               .getDataRetentionPeriod();
                       
                       // valueOf throws IllegalArgumentException if the stored period is not a
                       // RETENTION_PERIOD constant name. The catch below passes it on, and later
                       // entries are skipped.
                       RETENTION_PERIOD period = RETENTION_PERIOD
                               .valueOf(retentionPeriod);
                       
                       String resourceClassName = dataProvisionInfoExt.getResourceClassName();
                       // The retention period maps to the trigger type, which is used for the
                       // provision and also stored on the entry.
                       String triggerType = period.getTriggerType();
                       DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(
                               triggerType, DataProvisioningEnum.Cleanup,
                               resourceClassName);
                       dataProvisioningManagerService
                               .createSchedulableProvision(dataProvisionInfo);
                       

                       // Start and next run both take the moment of saving, so a rescheduled entry
                       // counts its period from now, not from an earlier start.
                       Calendar startTime = Calendar.getInstance();
                       dataProvisionInfoExt.setStartTime(startTime);
                       dataProvisionInfoExt.setNextRunTime(startTime);
                       dataProvisionInfoExt.setTriggerType(triggerType);

                       if (dataProvisionInfoExt.getId() != 0) {
                           provisioningDao
                                   .updateProvisioningInfo(dataProvisionInfoExt);
                       } else {
                           provisioningDao
                                   .saveProvisioningInfo(dataProvisionInfoExt);
                       }
                       
                       break;
                   }

               case PROVISIONING_CLEANUP_MANUAL:
                   {
                   // run the cleanup once for the range from the start time until now

                       IXoaContext xoaContext = new XoaContextImpl(managedDomainId, listingManagerService, logService);
                       // The context is placed in the holder before the provision is created, so
                       // the cleanup can resolve this entry's managed domain; this method does not
                       // clear it afterwards.
                       xoaContextHolderSpiService.setContext(xoaContext);

                       String resourceClassName = dataProvisionInfoExt.getResourceClassName();
                       
                       // The cleanup range runs from the entry's stored start time to now; the
                       // ONCE trigger type goes only onto the stored entry, not into the
                       // provision.
                       DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(
                               dataProvisionInfoExt.getStartTime(),
                               Calendar.getInstance(),
                               DataProvisioningEnum.Cleanup, resourceClassName);

                       // Set trigger type as "ONCE"
                       dataProvisionInfoExt.setTriggerType(TRIGGER_TYPE.ONCE
                               .name());

                       dataProvisioningManagerService
                               .createSchedulableProvision(dataProvisionInfo);
                       if (dataProvisionInfoExt.getId() != 0) {
                           provisioningDao
                                   .updateProvisioningInfo(dataProvisionInfoExt);
                       } else {
                           provisioningDao
                                   .saveProvisioningInfo(dataProvisionInfoExt);
                       }
                       break;
                   }
               }

           }
       } catch (Exception e) {
           // Any Exception from the loop is wrapped with the UpdateProvisionFailed message code,
           // the Unknown exception code and that code's formatted message, and the original is
           // kept as the cause.
           throw new DataProvisioningException(XoahSpiReqMesssageCodes.UpdateProvisionFailed,
                   DataProvisioningException.DataProvisioningExceptionCode.Unknown,
                   XoahSpiReqMesssageCodes.UpdateProvisionFailed.getMessageFormat().format(null), e);
       } finally {
           // Runs even after a failed entry, in which case managedDomainId may still be 0.
           // A null or empty list leaves the tasks as they are.
           if (dataProvisionInfoExtList_p != null && dataProvisionInfoExtList_p.size() > 0) {
               verifyIfProvisioningTaskShouldExist(managedDomainId);
           }
       }

   }

   /**
    * Context whose only state is a managed domain id; each getManagedDomain call runs a fresh
    * lookup and nothing is cached.
    */
   private static class XoaContextImpl implements IXoaContext, Serializable {
       private static final long serialVersionUID = 7897234978025618810L;
       private long managedDomainId;
       private final IListingManagerService listingManagerService;
       private final LogService logService;

       public XoaContextImpl(long managedDomainId_p,
               IListingManagerService listingManagerService_p, LogService logService) {
           this.managedDomainId = managedDomainId_p;
           this.listingManagerService = listingManagerService_p;
           this.logService=logService;

       }

       @Override
       public IManagedDomain getManagedDomain() {
           return getManagedDomainById(managedDomainId);
       }

       private IManagedDomain getManagedDomainById(long managedDomainId_p) {
           IManagedDomain managedDomain = null;

           try {
               IListingService<IManagedDomain> listingService = listingManagerService
                       .getService(IManagedDomain.class.getName(),
                               60000);

               // Without a listing service the lookup logs an error and returns null.
               if (listingService != null) {
                   List<IManagedDomain> managedDomains = listingService
                           .getListingByProperty(
                                   IManagedDomainPropertyIds.ResourceId.getId(),
                                   managedDomainId_p);
                   // The first domain that matches the resource id is returned; no match, or an
                   // interrupt while getting the service, gives null.
                   if (managedDomains != null && managedDomains.size() > 0) {
                       managedDomain = managedDomains.get(0);
                   }
               }
               else{
                   logService.log(LogService.LOG_ERROR, "Can't get listing service for IManagedDomain");
               }

           } catch (InterruptedException e) {

           }
           return managedDomain;
       }
       
   }
   
    /**
     * Removes the monthly provisioning task if no monthly provisioning exists for the managed domain
     */
    private  void verifyIfProvisioningTaskShouldExist(long managedDomainResourceId_p)
    {
        
        try {
        IListingService<DataProvisionInfoExt> listingService = listingManagerService.getService(DataProvisionInfoExt.class.getName());
        
        List<Object> criteria = new ArrayList<Object>();
        // The two restrictions, one on the domain id and one on the MONTHLY trigger type, go into
        // one query, so only monthly entries of this domain count.
        criteria.add(listingService.getRestrictionFactory().eq(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId(),managedDomainResourceId_p));
        criteria.add(listingService.getRestrictionFactory().eq(DataProvisionInfoExt.TRIGGER_TYPE.getId(),TRIGGER_TYPE.MONTHLY.name()));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
        List<DataProvisionInfoExt> list = listingService.getListing(queryFilter);
        // Only an empty result leads to removal; a null listing leaves the task in place, just
        // like a non-empty one.
        if (list != null && list.size() == 0) {
            //now check if scheduledTask exists, and stop it
            IScheduledTaskInfo scheduledTaskInfo = getDataProvisioningTask(TRIGGER_TYPE.MONTHLY);
            if (scheduledTaskInfo != null) {
                taskSchedulerService.remove(scheduledTaskInfo);
            }
        }
        } catch (Exception e) {
        }

    }

    /**
     * Returns the stored entries whose managed domain resource id equals the argument. It uses the
     * one-argument getService, unlike the domain lookup, which passes a wait value.
     */
    public List<DataProvisionInfoExt> getDataProvisionInfoList(
            long managedDomainResourceId_p) {
        IListingService<DataProvisionInfoExt> listingService = listingManagerService
                .getService(DataProvisionInfoExt.class.getName());
        return listingService.getListingByProperty(
                DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId(),
                managedDomainResourceId_p);
    }


    /**
     * Runs cleanup with two null arguments on each provider service whose resourceClassName is the
     * device-groups interface name. A DataProvisioningException from one service is logged, and
     * the loop goes on to the next.
     */
    public void cleanModelGroups() {
        String resourceClassName = "net.xoaframework.provisioning.IDeviceGroups";
        List<IDataProvisioningService> dataProvisioningServices = getAllServicesByResourceClassName(resourceClassName);
       
        for (IDataProvisioningService dataProvisioningService : dataProvisioningServices)
        {
        try {
            // Each matching service is cast to the SPI interface, because cleanup is only
            // reachable through it.
            IDataProvisioningSpiService provisioningSpiService = (IDataProvisioningSpiService)dataProvisioningService;
            if(provisioningSpiService != null)
            {
                provisioningSpiService.cleanup(null, null);
            }
        } catch (DataProvisioningException e) {
            logService.log(LogService.LOG_ERROR, "Exception while provisioning model groups.", e);
            e.printStackTrace();
        }
        }
    }
    
    
    /**
     * Gets the IDataProvisioningService instances from all providers and keeps those whose
     * resourceClassName property equals the argument. If the providers return null, the result is
     * an empty list.
     */
    private List<IDataProvisioningService> getAllServicesByResourceClassName(String resourceClassName)
    {
       List<IDataProvisioningService> dataProvisioningServices = new ArrayList<IDataProvisioningService>();
       List<IServiceType> services = providerManagerService
               .getXoaServiceFromAllProviders(IDataProvisioningService.class.getName());
       if (services != null) {

           JXPathContext jxPathContext = JXPathContext.newContext(services);

           // The class name goes into the JXPath predicate between single quotes; for a.B the
           // query is .[resourceClassName='a.B'].
           String jxPathQuery = ".[resourceClassName='"+resourceClassName+"']";
           dataProvisioningServices = jxPathContext.selectNodes(jxPathQuery);

       }
      
       return dataProvisioningServices;
    }
    
    /**
     * Only logs an info line; it touches none of the provisioning state.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "ProvisioningUiServiceImpl initialized");
    }
    
    /**
     * Finds a scheduled task by the name built for the trigger type, through the scheduled-task
     * listing service.
     */
    private IScheduledTaskInfo getDataProvisioningTask(TRIGGER_TYPE type)
    {
		String taskName = getDataProvisioningTaskName(type);
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		return scheduledTasksListingService
				.getResourceById(
						IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName
								.getId(), taskName);
    }
    
    /**
     * Builds task names as DataProvisioning. followed by the trigger type name. MONTHLY gives
     * DataProvisioning.MONTHLY, ONCE at millisecond time 1000 gives DataProvisioning.ONCE_1000,
     * and any other constant leaves just DataProvisioning.
     */
    private String getDataProvisioningTaskName(TRIGGER_TYPE type)
    {
        String taskName = "DataProvisioning.";

        switch (type) {
        case MONTHLY:
            taskName = taskName.concat(TRIGGER_TYPE.MONTHLY.name());
            break;
        case YEARLY:
            taskName = taskName.concat(TRIGGER_TYPE.YEARLY.name());
            break;
        case ONCE:
            // a timestamp keeps each one-time task name unique
            taskName = taskName.concat(TRIGGER_TYPE.ONCE.name()).concat("_"+System.currentTimeMillis());
            break;
        default:
            break;
        }
        return taskName;
    }

}
