/*
 * Purges completed-task history as a data-provisioning SPI for the history resource. cleanup first
 * gets the distinct task types from the DAO and builds one date restriction from the two
 * calendars. For each task type it then lists the matching completed tasks in the current managed
 * domain, leaving out data-provisioning tasks. Each match is removed through the completed-task
 * info service, its schedule is fetched with getScheduleTaskInfo and removed if expired, and a
 * DELETED event is sent. Individual removal failures are ignored, while listing and other failures
 * are logged rather than thrown.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.provisioning.IDataProvisioningManagerService;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfoService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class CompletedTaskProvisioningSpiServiceImpl implements IDataProvisioningSpiService {

	/**
	 * Resource class that this SPI declares it provisions, returned by getResourceClassName.
	 */
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";

	/**
	 * Algorithm name reported by getAlgorithm.
	 */
	private static final String TASK_ALGORITHM = "com.samsung.solution.xoah.spireq.central.business.taskmanagement";

    private LogService logService;

    private IListingManagerService listingManagerService;

    private ITaskSchedulerService taskSchedulerService;
    private ICompletedTaskDao completedTaskDao;
    private ICompletedTaskInfoService completedTaskInfoService;
    private EventAdmin eventAdmin;

    private IXoaContextHolderService xoaContextHolderService;

    public CompletedTaskProvisioningSpiServiceImpl(final LogService logService, 
    		IListingManagerService listingManagerService,
    		final ITaskSchedulerService taskSchedulerService,
    		ICompletedTaskDao completedTaskDao, ICompletedTaskInfoService completedTaskInfoService, EventAdmin eventAdmin, IXoaContextHolderService xoaContextHolderService) {

        this.logService = logService;

        this.listingManagerService = listingManagerService;

        this.taskSchedulerService = taskSchedulerService;
        this.completedTaskDao = completedTaskDao;
        this.completedTaskInfoService = completedTaskInfoService;
        this.eventAdmin = eventAdmin;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    @Override
    public String getResourceClassName() {
        return HISTORY_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        return CompletedTaskProvisioningSpiServiceImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru"; //$NON-NLS-1$
    }

    @Override
    public String getAlgorithm() {
        return TASK_ALGORITHM;
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @Override
    public void cleanup(Calendar sourceState, Calendar targetState) throws DataProvisioningException {
        // If either calendar is null, nothing is queried or removed.
        if ((sourceState == null) || (targetState == null)) {
            return;
        }
       try 
       {    
            // A null or empty list of task types ends cleanup without any listing call.
            List<String> taskTypes  =  completedTaskDao.listDistinctTaskTypes();
            if (taskTypes != null && taskTypes.size() > 0) 
            {
                // Resolves to 0 when there is no context or no managed domain; only records whose
                // domain id equals 0 will then match.
                long managedDomainId = getManagedDomainIdFromContext();
                IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
                IRestrictionFactory restrictionFactory = completedTasksListingService.getRestrictionFactory();
                Object dateRestriction = null;
                // Equal calendars mean "older than". An entry matches only if both its end time
                // and its start time lie between the epoch and the target. For example, with both
                // calendars set to 1 March, a task that started and ended in February matches.
                if (sourceState.getTimeInMillis() == targetState.getTimeInMillis())  /* Cleanup entries older than the specified date */
                {
                    Date start = new Date(0);
                    dateRestriction = restrictionFactory.and(
                            restrictionFactory.between(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime.getId(), start, targetState.getTime()),
                            restrictionFactory.between(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(), start, targetState.getTime()));
                }
                else /* Cleanup entries NOT within the specified period */
                {
                    // Different calendars mean "outside the period". An entry matches if either
                    // time falls outside source to target. For example, with a March to April
                    // period, a task that started in February and ended in March matches because
                    // its start lies outside.
                    dateRestriction = restrictionFactory.or(
                            restrictionFactory.not(restrictionFactory.between(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime.getId(), sourceState.getTime(), targetState.getTime())),
                            restrictionFactory.not(restrictionFactory.between(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(), sourceState.getTime(), targetState.getTime())));
                }
                // Entries related to data provisioning are not cleaned up here.
                Object dataProvisioningTaskRestriction = restrictionFactory.ne(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(),
                        IDataProvisioningManagerService.class.getName());

                for (String taskType : taskTypes) {
                	// A fresh criteria list is built for each task type so that the type equality
                	// restriction of one pass is not carried into the next. The date, provisioning
                	// and domain restrictions are shared across all passes.
                	List<Object> criteria = new ArrayList<>();
                	criteria.add(dateRestriction);
                	criteria.add(dataProvisioningTaskRestriction);
                	criteria.add(restrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(), taskType));
                	criteria.add(restrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ManagedDomainResourceId.getId(), Long.valueOf(managedDomainId)));

                	// Requests rows from position 0 with a count of Integer.MAX_VALUE and no
                	// ordering, so one call fetches every match for this type.
                	IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);

                    List<ICompletedTaskInfo> entries = completedTasksListingService.getListing(queryFilter);
                    if (entries != null && entries.size() != 0) {
                        for (ICompletedTaskInfo completedTaskInfo : entries) {
                            try {
                                // A failed removal is ignored, and the schedule check and event
                                // below still run for this entry.
                                completedTaskInfoService.remove(completedTaskInfo);
                            } catch (TaskManagerException te) {
                                /* Ignore failures to remove completed tasks */
                            }
                            // retrieve the schedule info for the entry
                            try {
                                // The schedule lookup can throw ListingException, which the catch
                                // below does not handle. That exception ends the whole cleanup
                                // through the outer handler, so later entries and task types are
                                // left untouched.
                                IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(completedTaskInfo.getScheduledTaskResourceId());
                                // Only schedules in the Expired state are removed; schedules that
                                // will still fire are kept.
                                if (scheduleInfo != null && scheduleInfo.getState().equals(
                                        IScheduledTaskInfo.ScheduledTaskStateEnum.Expired)) {
                                    // remove the expired task schedule
                                    taskSchedulerService.remove(scheduleInfo);
                                }
                            } catch (TaskManagerException te) {
                                /* Ignore failures to remove schedules */
                            }
                            // Sent with this SPI's provider id and id, whether or not the removal
                            // above succeeded.
                            Event event = completedTaskInfo.toEvent("net/xoaframework/scheduler/completedtaskinfo/DELETED", getProviderId(), getId()); //$NON-NLS-1$
                            eventAdmin.sendEvent(event);
                        }
                    }
                }
            }

        } catch (ListingException le) {
            // Listing failures and any other exception are logged and swallowed, so the caller
            // sees a normal return even when only part of the work was done.
            this.logService.log(LogService.LOG_ERROR,
                    "CompletedTaskProvisioningSpiServiceImpl Exception while listing completed task entries.", le);
        } catch (Exception ex) {
            this.logService.log(LogService.LOG_ERROR,
                    "CompletedTaskProvisioningSpiServiceImpl Exception while cleaning completed task entries.", ex);
        }
    }
    
    /**
     * Reads the managed domain of the current context, falling back to 0 when the context or its
     * domain is null.
     */
    private long getManagedDomainIdFromContext(){
        long managedDomainId = 0;
        IXoaContext context = xoaContextHolderService.getXoaContext(); 
        if(context != null  && context.getManagedDomain() != null){
            managedDomainId = context.getManagedDomain().getResourceId();
        }
        return managedDomainId;
    }
    
    @Override
    public void initialized() {
        this.logService
                .log(LogService.LOG_INFO, "CompletedTaskProvisioningSpiServiceImpl initialized"); //$NON-NLS-1$
    }

    /**
     * Looks up one scheduled task by resource id. It returns the first row of an iterator built
     * from the filter's criteria and order, or null when nothing matches.
     */
    public IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId) throws ListingException {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        List<Object> criteria = new ArrayList<>();
        criteria.add(scheduledTasksListingService.getRestrictionFactory().eq(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 1, null, criteria);
        Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(),
                queryFilter.getOrder());
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }
}
