/*
 * Shared base for managers that keep one recurring scheduled task per managed domain for a fixed
 * task type. createScheduledTask gets the domain's interval from the subclass and has the subclass
 * build a new task description. reSchedule finds the domain's Normal-state task of this type or
 * builds one, and lets the subclass apply the new interval. It then updates or schedules that
 * task, or, for a one-shot interval, drops the schedule and starts the task at once. Other helpers
 * look up managed domains, settings-based intervals, running tasks and device identifiers through
 * the listing manager service.
 */
package com.samsung.solution.app.jacs.central.localapi.business;

import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.apache.log4j.Logger;

public abstract class AbstractJacTaskManager<I extends Enum<I>, F extends ITaskFactorySpiService<?>> implements IJacTaskManager<I>
{
	protected AbstractJacTaskManager(final String taskType, final I defaultInterval, final IListingManagerService listingManagerService, final ITaskManagerService taskManagerService, final ITaskSchedulerService schedulerService,
			final F factorySpiService, final Logger logger)
	{
		this.taskType = taskType;
		this.defaultInterval = defaultInterval;
		this.listingManagerService = listingManagerService;
		this.taskManagerService = taskManagerService;
		this.schedulerService = schedulerService;
		this.factorySpiService = factorySpiService;
		this.logger = logger;
	}
	
	@Override
	public IScheduledTaskInfo createScheduledTask(final Long managedDomainId) throws JacException
	{
		// The task is only built here, not scheduled; reSchedule hands it to the scheduler.
		final I recurringInterval = getRecurringIntervalFromSettings(managedDomainId);
		return newScheduledTask(managedDomainId, recurringInterval);
	}
	
	/**
	 * Subclasses build the task description for the domain and interval; the result is returned to
	 * callers as is.
	 */
	protected abstract ISpiScheduledTaskInfo newScheduledTask(Long managedDomainId, I recurringInterval);
	
	/**
	 * Reschedule existing task.<br>
	 * Create new if it does not exists.
	 */
	@Override
	public void reSchedule(final Long managedDomainId, final I interval) throws JacException
	{
		try
		{
			// Tracks whether the task came from the scheduler's listing, which decides update
			// versus schedule below.
			boolean isScheduled = true;
			IScheduledTaskInfo scheduledTask = firstScheduleByTaskType(managedDomainId, taskType);
			if (scheduledTask == null)
			{
				scheduledTask = createScheduledTask(managedDomainId);
				isScheduled = false;
			}
			// Reached only if the subclass's newScheduledTask returned null.
			if (scheduledTask == null)
			{
				throw new JacException(JacException.JACExceptionCode.TaskFailure, null);
			}
			
			// The subclass may return a different object, so the rest of the method works on the
			// returned task.
			scheduledTask = reScheduleTask(scheduledTask, interval);
			
			// A one-shot interval means the task runs now through the task manager instead of
			// staying in the scheduler.
			if (RecurringIntervalEnum.OnceNotScheduled.equals(scheduledTask.getRecurringInterval()))
			{
				// A task found in the listing is removed from the scheduler before the one-shot
				// run.
				removeIfExists(scheduledTask);
				// The callback parameter holds the serialized task, which the factory service
				// turns back into a runnable task.
				ITask task = (ITask) factorySpiService.deserialize(scheduledTask.getCallbackParam());
				// Only SPI tasks can carry the schedule and domain ids, so other task kinds start
				// without them.
				if (task instanceof ISpiTask)
				{
					((ISpiTask) task).setScheduledTaskResourceId(scheduledTask.getResourceId());
					((ISpiTask) task).setManagedDomainResourceId(managedDomainId);
				}
				taskManagerService.start(task);
			}
			else
				if (isScheduled)
				{
					// The task came from the listing, so the existing schedule is changed in
					// place.
					schedulerService.update(scheduledTask);
				}
				else
				{
					// The task was just built, so it is registered with the scheduler for the
					// first time.
					schedulerService.schedule(scheduledTask);
				}
		}
		catch (final TaskManagerException | DeserializerException | ListingException ex)
		{
			logger.error("Cannot reschedule task", ex);
			throw new JacException(null, JacException.JACExceptionCode.TaskFailure, ex);
		}
	}
	
	/**
	 * Looks the task up by resource id and removes it from the scheduler only when the listing
	 * returns it.
	 */
	private void removeIfExists(final IScheduledTaskInfo scheduledTask) throws TaskManagerException
	{
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = getListingManagerService().getService(IScheduledTaskInfo.class.getName());
		IScheduledTaskInfo found = scheduledTasksListingService.getResourceById(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduledTask.getResourceId());
		if (found != null)
		{
			schedulerService.remove(scheduledTask);
		}
	}
	
	/**
	 * Subclasses apply the interval and return the task to schedule; a result with the
	 * OnceNotScheduled interval makes reSchedule start it at once.
	 */
	protected abstract IScheduledTaskInfo reScheduleTask(final IScheduledTaskInfo task, final I interval);
	
	/**
	 * valueOrDefault gives subclasses a settings lookup that falls back to the default interval.
	 */
	protected abstract I getRecurringIntervalFromSettings(final Long managedDomainId) throws JacException;
	
	/**
	 * Every failure path logs and returns an empty list, so callers never receive null.
	 */
	protected List<IManagedDomain> getAvailableManagedDomains()
	{
		final IListingService<IManagedDomain> managedDomainListingService;
		
		try
		{
			// The second argument, 30 * 1000 = 30000, is the wait passed to the service lookup.
			managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), 30 * 1000);
		}
		catch (final InterruptedException e)
		{
			logger.error("No listing service for ManagedDomain defined. Cannot create Usage Task.", e);
			return Collections.emptyList();
		}
		
		if (managedDomainListingService == null)
		{
			logger.error("No listing service for ManagedDomain defined. Cannot create Usage Task.");
			return Collections.emptyList();
		}
		
		List<IManagedDomain> managedDomains = managedDomainListingService.getListing();
		if (managedDomains == null)
		{
			logger.error("No iterator for ManagedDomain defined. Cannot create Usage Task.");
			return Collections.emptyList();
		}
		
		return managedDomains;
	}
	
	/**
	 * Filters on Normal state, this task type and this domain, and returns the first match in
	 * iterator order, or null when none matches.
	 */
	private IScheduledTaskInfo firstScheduleByTaskType(Long managedDomainId, final String taskType) throws ListingException
	{
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = getListingManagerService().getService(IScheduledTaskInfo.class.getName());
		final IRestrictionFactory restrictionFactory = scheduledTasksListingService.getRestrictionFactory();
		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(Arrays.asList(
				restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.State.getId(), IScheduledTaskInfo.ScheduledTaskStateEnum.Normal),
				restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType),
				restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(), managedDomainId)));
		if (iterator.hasNext())
		{
			return iterator.next();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	protected I valueOrDefault(final Long managedDomainId, final JacSettingsProperties property) throws JacException
	{
		// Needs setJacSettingsManager to have been called first, since the manager is not passed
		// to the constructor.
		final IJacSettings setting = getJacSettingsManager().getJacSettingsByProperty(property, managedDomainId);
		if (setting == null)
		{
			return defaultInterval;
		}
		@SuppressWarnings("rawtypes")
		final Enum settingsEnum = setting.getName();
		// The setting's name must be the very enum constant asked for; a mismatch throws an
		// unchecked IllegalArgumentException, not a JacException.
		if (property != settingsEnum)
		{
			throw new IllegalArgumentException();
		}
		try
		{
			// Maps the stored text to a constant of the interval enum, so a stored name equal to a
			// declared constant returns that constant.
			return Enum.valueOf(defaultInterval.getDeclaringClass(), setting.getValue());
		}
		catch (final IllegalArgumentException e)
		{
			// A stored value naming no constant of the enum falls back to the default interval.
			return defaultInterval;
		}
	}
	
	/**
	 * Check if a task with the given name is currently running for the managed domain.
	 */
	protected boolean isTaskRunning(final Long managedDomainId, final String taskName) throws JacException
	{
		try
		{
			final IListingService<ITask> runningTasksListingService = getListingManagerService().getService(ITask.class.getName());
			IRestrictionFactory restrictionFactory = runningTasksListingService.getRestrictionFactory();
			// The filter matches tasks of this managed domain whose name equals taskName.
			IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, -1, null, Arrays.asList(restrictionFactory.eq(ITask.ITaskPropertyIds.ManagedDomainResourceId.getId(), managedDomainId),
					restrictionFactory.eq(ITask.ITaskPropertyIds.TaskName.getId(), taskName)));
			// Any matching task at all counts as running.
			return runningTasksListingService.getTotal(queryFilter) > 0;
		}
		catch (final RuntimeException | ListingException e)
		{
			logger.error(e.getMessage(), e);
			throw new JacException(null, JacException.JACExceptionCode.TaskFailure, e.getMessage());
		}
	}
	
	/**
	 * Returns serial and MAC joined by an underscore, so serial S1 and MAC M1 give "S1_M1".
	 */
	protected String getDeviceSerialAndMac(Long deviceId) throws JacException
	{
		try
		{
			// Two lookups: first the device by its device id, then the core device by that
			// record's core id.
			IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, deviceId);
			if (jacDevice == null)
			{
				throw new JacException(null, JacException.JACExceptionCode.TaskFailure, "Could not find device for specified Id.");
			}
			final IListingService<IDevice> deviceListingService = getListingManagerService().getService(IDevice.class.getName());
			// The filter selects the core device whose resource id equals the device's core id.
			final IQueryFilter deviceQueryFilter = deviceListingService.instanceQueryFilter(0, -1, null,
					Collections.singletonList(deviceListingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(), jacDevice.getCoreDeviceId())));
			final Iterator<IDevice> deviceIterator = deviceListingService.getIterator(deviceQueryFilter.getCriteria(), deviceQueryFilter.getOrder());
			if (deviceIterator.hasNext())
			{
				IDevice device = deviceIterator.next();
				// Only the first core device returned is used.
				return String.format("%s_%s", device.getPropertyValue(IDeviceProperties.SerialNumber), device.getPropertyValue(IDeviceProperties.MacAddress));
			}
			throw new JacException(null, JacException.JACExceptionCode.TaskFailure, "Could not find device for specified Id.");
		}
		catch (ListingException e)
		{
			logger.error(e);
			throw new IllegalStateException(e);
		}
	}
	
	protected IListingManagerService getListingManagerService()
	{
		return listingManagerService;
	}
	
	protected IJacSettingsManager getJacSettingsManager()
	{
		return jacSettingsManager;
	}
	
	protected ITaskSchedulerService getSchedulerService()
	{
		return schedulerService;
	}
	
	protected F getFactorySpiService()
	{
		return factorySpiService;
	}
	
	
	/**
	 * Not set by the constructor; it must be set before valueOrDefault runs.
	 */
	public void setJacSettingsManager(final IJacSettingsManager jacSettingsManager)
	{
		this.jacSettingsManager = jacSettingsManager;
	}
	
	private final IListingManagerService listingManagerService;
	private IJacSettingsManager jacSettingsManager;
	private final ITaskManagerService taskManagerService;
	private final ITaskSchedulerService schedulerService;
	private final F factorySpiService;
	private final Logger logger;
	private final I defaultInterval;
	private final String taskType;
	
	@Override
	public String getTaskType()
	{
		return taskType;
	}
}
