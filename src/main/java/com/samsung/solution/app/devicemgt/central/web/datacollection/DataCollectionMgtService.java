/*
 * Serves the web layer's data-collection screens by listing scheduled data-collection tasks and
 * their completed runs through the listing service, and by handing creation, change, deletion,
 * reset and immediate runs to the regular data-collection manager. Every listing query restricts
 * the task type to the device data-collection service's class name, and each may also narrow by
 * managed domain, taken either from the current context or from the caller's filter. Completed
 * runs are paged and sorted, then given their schedule names from a map built by a separate
 * schedule query, and returned with that map and the total count.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IDataCollectionParametersService;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;

public class DataCollectionMgtService {

	private static final Logger logger = Logger.getLogger(DataCollectionMgtService.class.getName());

	/**
	 * Caps how many scheduled tasks one query reads, so schedules past the first 1000 returned are
	 * left out of the schedule lists and of the name lookup map.
	 */
	private static final int MAX_SCHEDULED_TASKS_NUMBER = 1000;

	private final IListingManagerService listingManagerService;
	private final IRegularDataCollectionManager regularDataCollectionManager;
	private final IDeviceDataCollectionService deviceDataCollectionService;
	private IXoaContextHolderService xoaContextHolderService; 
	private final IDataCollectionParametersService dataCollectionParametersService;
	private final IResouceLabelService resouceLabelService;
	
	public DataCollectionMgtService(IListingManagerService listingManagerService, IDeviceDataCollectionService deviceDataCollectionService, ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService, IRegularDataCollectionManager regularDataCollectionManager, IXoaContextHolderService xoaContextHolderService, IDataCollectionParametersService dataCollectionParametersService, IResouceLabelService resouceLabelService) {
		this.listingManagerService			= listingManagerService;
		this.deviceDataCollectionService	= deviceDataCollectionService;
		this.regularDataCollectionManager	= regularDataCollectionManager;
		this.xoaContextHolderService		= xoaContextHolderService;
		this.dataCollectionParametersService= dataCollectionParametersService;
		this.resouceLabelService 			= resouceLabelService;
	}

	/**
	 * Reads the managed domain from the context held by the context holder service, returning null
	 * when no context is set. Callers treat null as "no domain": the id helper turns it into -1
	 * and resetSchedules does nothing.
	 */
	private IManagedDomain getSelectedManagedDomain() {
		IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
		if(xoaContext != null){
			return xoaContext.getManagedDomain();
		}
		return null;
	}

	/**
	 * Returns -1 as a marker when no managed domain is selected, and the schedule queries test for
	 * that value to skip the domain restriction. The long is boxed on return and unboxed again by
	 * the callers.
	 */
	private Long getSelectedManagedDomainId() {
		long managedDomainId = -1L;
		IManagedDomain managedDomain = getSelectedManagedDomain();
		if (managedDomain != null) {
			managedDomainId = managedDomain.getResourceId();
		}
		return managedDomainId;
	}

	/**
	 * Lists up to 1000 data-collection schedules in the selected domain, or in every domain when
	 * none is selected, and pairs each with the callback properties the device data-collection
	 * service reports for it. No order is passed, so the array follows the listing service's order
	 * for a null order list.
	 */
	public DataCollectionSchedule[] getDataCollectionSchedules() throws ListingException {
		Collection<DataCollectionSchedule> result = new ArrayList<DataCollectionSchedule>();
		IListingService<IScheduledTaskInfo> iListingService	= listingManagerService.getService(IScheduledTaskInfo.class.getName());		
		//create restrictions
		Object criteria = iListingService.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName());		
		// The task-type criterion comes from the listing service's restriction factory, while the
		// domain criterion below is built with Hibernate's Restrictions helper; both go into the
		// same list.
		List<Object> restrictions = new ArrayList<Object>();
		restrictions.add(criteria);
		long managedDomainId = getSelectedManagedDomainId();
		// The id is compared with the -1 marker and not with null, because the helper never
		// returns null.
		if (managedDomainId != -1) {
			restrictions.add(Restrictions.eq(
					IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
		}
		
		//create query
		IQueryFilter queryFilter = iListingService.instanceQueryFilter(0, MAX_SCHEDULED_TASKS_NUMBER, null, restrictions);

		//create iterator
		Iterator<IScheduledTaskInfo> iterator = iListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		// Each schedule costs one callback-properties call, so this loop can make up to 1000
		// service calls.
		while (iterator.hasNext()) {
			IScheduledTaskInfo scheduledTaskInfo = iterator.next();
			result.add(new DataCollectionSchedule(scheduledTaskInfo,deviceDataCollectionService.getCallBackProperties(scheduledTaskInfo)));
		}
		
		return result.toArray(new DataCollectionSchedule[result.size()]);
	}
	
	/**
	 * Runs the same query as getDataCollectionSchedules but keeps only each schedule's resource
	 * id, so it makes no callback-properties calls.
	 */
	public List<Long> getDataCollectionSchedulesIds() throws ListingException {
		List<Long> result = new ArrayList<Long>();
		IListingService<IScheduledTaskInfo> iListingService	= listingManagerService.getService(IScheduledTaskInfo.class.getName());		
		//create restrictions
		Object criteria = iListingService.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName());		
		List<Object> restrictions = new ArrayList<Object>();
		restrictions.add(criteria);
		long managedDomainId = getSelectedManagedDomainId();
		if (managedDomainId != -1) {
			restrictions.add(Restrictions.eq(
					IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
		}
		
		//create query
		IQueryFilter queryFilter = iListingService.instanceQueryFilter(0, MAX_SCHEDULED_TASKS_NUMBER, null, restrictions);

		//create iterator
		Iterator<IScheduledTaskInfo> iterator = iListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		while (iterator.hasNext()) {
			IScheduledTaskInfo scheduledTaskInfo = iterator.next();
			result.add(scheduledTaskInfo.getResourceId());
		}
		
		return result;
	}

	/**
	 * Returns one page of completed data-collection runs plus the total count. Schedule names come
	 * from a separate query that narrows only by the filter's domain, not by its schedule id, so
	 * the returned map can hold every schedule of that domain (up to 1000) even when the page is
	 * for a single schedule.
	 */
	public ListWithTotal<DataCollectionResult> getDataCollectionResults(DataCollectionResultFilter filter) throws ListingException {
		List<DataCollectionResult> dcResultList	= new ArrayList<DataCollectionResult>();
		// A null domain here drops the domain restriction entirely; unlike the schedule listings,
		// this path never reads the domain from the context.
		Long managedDomainId = filter.getManagedDomainResourceId();
		Map<Long,IScheduledTaskInfo> scheduleTaskNamesMap = computeScheduleTaskNames(managedDomainId);
		Long scheduleTaskResourceId = filter.getScheduleId();
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		IRestrictionFactory completedRestrictionFactory = completedTasksListingService.getRestrictionFactory();
		
		List<Object> completedCriteria = new ArrayList<Object>();
		completedCriteria.add(completedRestrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName()));
		// A null schedule id lists runs of every data-collection schedule.
		if(scheduleTaskResourceId != null){
			completedCriteria.add(completedRestrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
		}
		if(managedDomainId != null){
			completedCriteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
							managedDomainId));
		}
		
		List<ListingOrder> orderList = null;
		// The filter's descending flag is inverted for ListingOrder's second argument:
		// sortFieldDescending false yields true. The default branch passes false on start time,
		// which its comment reads as newest first, so that argument acts as an ascending flag.
		if (filter.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(filter.getSortFieldName(), !filter.isSortFieldDescending()));
		} else {
			// default order results to most recent to oldest
			orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId(), false));
		}
		// Start and limit go to the listing service unchanged; the filter leaves both at 0 unless
		// the caller sets them.
		int from = filter.getStart();
		int limit = filter.getLimit();
		IQueryFilter completedQueryFilter = completedTasksListingService.instanceQueryFilter(from, limit, orderList, completedCriteria);
		List<ICompletedTaskInfo> list = completedTasksListingService.getListing(completedQueryFilter);
		// The total is taken from the same query filter as the page, so both use one set of
		// restrictions.
		long total = completedTasksListingService.getTotal(completedQueryFilter);
		
		for (ICompletedTaskInfo completedTaskInfo : list) {
			// A runtime failure while fetching one run's callback properties is logged and the run
			// is still listed with an empty property collection, so one bad run does not fail the
			// whole page.
			try{
			dcResultList.add(new DataCollectionResult(completedTaskInfo,deviceDataCollectionService.getCallBackProperties(completedTaskInfo)));
			}catch(RuntimeException e){
				logger.error(e);
				dcResultList.add(new DataCollectionResult(completedTaskInfo, null));
			}
		}
		
		// Runs whose schedule id is not a key in the map, such as one past the 1000-schedule cap
		// or outside the queried domain, keep a null schedule task name.
		for(DataCollectionResult dcResult:dcResultList){
			IScheduledTaskInfo scheduledTaskInfo = scheduleTaskNamesMap.get(dcResult.getScheduleId());
			if(scheduledTaskInfo != null){
				dcResult.setScheduleTaskName(scheduledTaskInfo.getTaskName());
			}
		}
		
		return new DataCollectionListWithTotal(dcResultList, total,scheduleTaskNamesMap);
	}
	
	/**
	 * Returns the task resource ids of every completed run matching the filter's domain and
	 * schedule. The filter's paging and sort fields are not read, and the iterator is built from
	 * the criteria list alone, with no 1000 cap.
	 */
	public List<Long> getDataCollectionResultsIds(DataCollectionResultFilter filter) throws ListingException {
		List<Long> result	= new ArrayList<Long>();
		Long managedDomainId = filter.getManagedDomainResourceId();
		Long scheduleTaskResourceId = filter.getScheduleId();
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		IRestrictionFactory completedRestrictionFactory = completedTasksListingService.getRestrictionFactory();
		
		List<Object> completedCriteria = new ArrayList<Object>();
		completedCriteria.add(completedRestrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(), IDeviceDataCollectionService.class.getName()));
		if(managedDomainId != null){
			completedCriteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
							managedDomainId));
		}
		if(scheduleTaskResourceId != null){
			completedCriteria.add(completedRestrictionFactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
		}
		
		
		Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(completedCriteria);
		while(iterator.hasNext()){
			result.add(iterator.next().getTaskResourceId());
		}
		
		return result;
	}

	/**
	 * Maps schedule resource id to schedule for up to 1000 data-collection schedules, restricted
	 * to the given domain when it is non-null. If two schedules returned the same id, the later
	 * one would replace the earlier in the map.
	 */
	private Map<Long,IScheduledTaskInfo> computeScheduleTaskNames(Long managedDomainResourceId) throws ListingException {
		Map<Long,IScheduledTaskInfo> resultMap = new HashMap<Long, IScheduledTaskInfo>();
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());

		List<Object> criterias = new ArrayList<Object>();

		Object criteria = scheduledTasksListingService.getRestrictionFactory()
				.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(),
						 					IDeviceDataCollectionService.class.getName());

		criterias.add(criteria);
	
		if(managedDomainResourceId != null){
			criterias.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId));
		}

		IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, MAX_SCHEDULED_TASKS_NUMBER, null, criterias);

		Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		while (iterator.hasNext()) {
			IScheduledTaskInfo schedule = iterator.next();
			resultMap.put(schedule.getResourceId(),schedule);			
		}
		
		return resultMap;
	}	

	/**
	 * Converts any numeric ids to Long before handing them to the manager; longValue truncates
	 * fractions, so 3.7 becomes 3. A null collection throws NullPointerException in the loop.
	 */
	public void deleteSchedules(Collection<? extends Number> taskIds) throws DeviceManagementException {
		Collection<Long> taskIdsLong = new ArrayList<Long>();
		for (Number taskId : taskIds) {
			taskIdsLong.add(taskId.longValue());
		}
		regularDataCollectionManager.deleteSchedules(taskIdsLong);
	}
	
	/**
	 * Same Number-to-Long conversion as deleteSchedules, applied to completed-run ids.
	 */
	public void deleteResults(Collection<? extends Number> resultIds) throws DeviceManagementException {
		Collection<Long> resultIdsLong = new ArrayList<Long>();
		for (Number taskId : resultIds) {
			resultIdsLong.add(taskId.longValue());
		}
		regularDataCollectionManager.deleteResults(resultIdsLong);
	}

	/**
	 * Does nothing when no managed domain is selected in the context; otherwise asks the manager
	 * to reset that domain's data-collection tasks to their defaults.
	 */
	public void resetSchedules() throws  TaskManagerException, DeviceManagementException, ListingException {
		IManagedDomain managedDomain = getSelectedManagedDomain();
		if(managedDomain != null){
			regularDataCollectionManager.resetDataCollectionTasksToDefault(managedDomain);
		}
	}

	/**
	 * Converts the property ids into property objects and the interval string into its enum before
	 * delegating. An interval string that matches no constant, or a null one, makes valueOf throw
	 * before the manager is called.
	 */
	public void createSchedule(DataCollectionScheduleParams params) throws DeviceManagementException {
		Collection<IProperty<?>> properties = createIProperties(params.getProperties());
		RecurringIntervalEnum recurringInterval = computeRecurringInterval(params.getScheduleInterval());
		String cronExpression = params.getCronExpression();
		String taskName = params.getTaskName();
		
		regularDataCollectionManager.createSchedule(taskName, properties, recurringInterval, cronExpression);
	}
	
	/**
	 * Same conversions as createSchedule, then updates the schedule with the given resource id.
	 */
	public void modifySchedule(Long scheduleResourceId, DataCollectionScheduleParams params) throws DeviceManagementException {
		Collection<IProperty<?>> properties = createIProperties(params.getProperties());
		RecurringIntervalEnum recurringInterval = computeRecurringInterval(params.getScheduleInterval());
		String cronExpression = params.getCronExpression();
		String taskName = params.getTaskName();
		
		regularDataCollectionManager.modifySchedule(scheduleResourceId, taskName, properties, recurringInterval, cronExpression);
	}

	/**
	 * Wraps each id in a property object built from the id alone; a null collection throws
	 * NullPointerException.
	 */
	private Collection<IProperty<?>> createIProperties(Collection<String> propertyIds) {
		Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
		for (String propertyId : propertyIds) {
			properties.add(new PropertyImpl(propertyId));
		}
		return properties;
	}

	/**
	 * Starts one immediate run per id in the collection's iteration order for the given domain. If
	 * a start throws, the later ids are not started and the runs already started stay started.
	 */
	public void startDataCollectionNow(Long mdId, Collection<? extends Number> resultIds) throws TaskManagerException, DeviceManagementException {
		for (Number taskId : resultIds) {
			regularDataCollectionManager.startInstanceForSchedule(mdId, taskId.longValue());
		}
	}

	/**
	 * The lookup is exact and case-sensitive, so the string must spell a constant name as
	 * declared.
	 */
	private RecurringIntervalEnum computeRecurringInterval(String recurringInterval) {
		return RecurringIntervalEnum.valueOf(recurringInterval);
	}

	/**
	 * Builds the parameter tree from the descriptor menu, with labels resolved through the label
	 * service, and returns null when the parameters service returns no menu.
	 */
	public DataCollectionParameter getDeviceDataCollectionTree() throws AbstractBaseException{
		IMenu menu = dataCollectionParametersService.getDeviceDataCollectionDescriptors();
		if(menu != null){
			return new DataCollectionParameter(menu, resouceLabelService);
		}	
		return null;
	}
}
