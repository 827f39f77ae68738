package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This class implements IInstallationTaskSchedulerService interface. It allows
 * to schedule new site manager installation tasks.
 * 
 * 
 */
public class SiteManagerInstallationTaskSchedulerImpl implements
		IInstallationTaskSchedulerService {

	/**
	 * Reference to TaskServiceScheduler
	 */
	private final ITaskSchedulerService taskSchedulerService;

	/**
	 * Bundle Context.
	 */
	private final BundleContext bundleContext;

	/**
	 * Creates a new instance of SiteManagerInstallationTaskSchedulerImpl class.
	 * 
	 * @param taskSchedulerService
	 * @param bundleContext
	 */
	public SiteManagerInstallationTaskSchedulerImpl(
			ITaskSchedulerService taskSchedulerService,
			BundleContext bundleContext) {
		this.taskSchedulerService = taskSchedulerService;
		this.bundleContext = bundleContext;
	}

	// //// Implementation of interface IInstallationTaskSchedulerService
	// methods.

	/**
	 * Schedules a site manager installation task with the given properties.
	 */
	public void createInstallationTask(byte[] taskProperties)
			throws InstallationManagerException {

		// The properties are passed on unchecked. Malformed bytes only surface when the factory
		// deserializes them.
		IScheduledTaskInfo task = this.createScheduledTask(taskProperties);
		// Start time now plus OnceNotScheduled below means a single run.
		task.setStartTime(new Date());

		/*
		 * Execute the task immediately.
		 */
		task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);

		try {
			// Only TaskManagerException is wrapped. Runtime exceptions from the scheduler
			// propagate unchanged.
			this.taskSchedulerService.schedule(task);
		} catch (TaskManagerException e) {
			throw new InstallationManagerException(
					InstallationManagerException.InstallationManagerExceptionCode.TaskCreationException, e);
		}
	}

	/**
	 * Create the scheduled task info that for this site manager installation
	 * task.
	 * 
	 * @param taskProperties
	 *            Task properties.
	 */
	private IScheduledTaskInfo createScheduledTask(byte[] taskProperties)
			throws InstallationManagerException {

		// The provider id and getId name SiteManagerInstallationTaskFactoryService, the factory
		// that reads these bytes back. Both must stay equal to that factory's values.
		return taskSchedulerService.instanceScheduledTaskInfo(
				this.getSiteManagerId(), this.getTaskName(),
				ISiteManagerInstallationTask.class.getName(),
				this.getProviderId(), this.getId(), taskProperties,
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
	}

	/**
	 * Returns the id of this bundle.
	 * 
	 * @return Returns the bundle id.
	 */
	private String getSiteManagerId() {

		// Returns the bundle's symbolic name, passed as the task's application id.
		return this.bundleContext.getBundle().getSymbolicName();
	}

	/**
	 * Returns the name of the task factory class.
	 */
	public String getId() {
		// Returns the factory's class name, not this class's.
		return SiteManagerInstallationTaskFactoryService.class.getName();
	}

	/**
	 * getProviderId.
	 */
	public String getProviderId() {
		// Must match the provider id of SiteManagerInstallationTaskFactoryService.
		return "Samsung.UniThru";
	}

	/**
	 * Returns the current date and time as task name.
	 */
	public String getTaskName() {

		// Local time on a 12-hour clock with an AM/PM marker. Tasks scheduled within the same
		// second share a name.
		Calendar currentDate = Calendar.getInstance();
		
		Locale locale = LocaleContextHolder.getLocale();
		// A new formatter per call because SimpleDateFormat is not thread-safe. Month and AM/PM
		// text follow the locale from LocaleContextHolder.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", locale);
		return dateFormat.format(currentDate.getTime());
	}
}
