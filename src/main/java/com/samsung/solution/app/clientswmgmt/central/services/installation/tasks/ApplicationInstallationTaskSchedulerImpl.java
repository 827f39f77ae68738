package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskSchedulerService;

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
 * The Class ApplicationInstallationTaskSchedulerImpl.
 * 
 */
public class ApplicationInstallationTaskSchedulerImpl implements IInstallationTaskSchedulerService {
    
    private final ITaskSchedulerService taskSchedulerService;
    private final BundleContext bundleContext;
    
    /**
     * Instantiates a new application installation task scheduler impl.
     * 
     * @param taskSchedulerService the task scheduler service
     * @param bundleContext the bundle context
     */
    public ApplicationInstallationTaskSchedulerImpl(ITaskSchedulerService taskSchedulerService, BundleContext bundleContext) {
        this.taskSchedulerService = taskSchedulerService;
        this.bundleContext = bundleContext;
    }
    
    /**
     * Creates the installation task.
     * 
     * @param taskProperties the task properties
     * @throws InstallationManagerException throws the installation manager exception
     */
    public void createInstallationTask(byte[] taskProperties) throws InstallationManagerException {
        // The bytes are passed on undecoded. The factory decodes them when the task is rebuilt, so
        // bad data surfaces there, not here.
        IScheduledTaskInfo task = createScheduledTask(taskProperties);
        // Starts immediately and runs once, with no recurrence.
        task.setStartTime(new Date());
        task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        try {
            taskSchedulerService.schedule(task);
        } catch (TaskManagerException e) {
            // Scheduler failures are reported as TaskCreationException.
            throw new InstallationManagerException(InstallationManagerException.InstallationManagerExceptionCode.TaskCreationException, e);
        }
        
    }
    
    /**
     * Creates the scheduled task.
     * 
     * @param taskProperties the task properties
     * @return the scheduled task info
     * @throws InstallationManagerException the installation manager exception
     */
    private IScheduledTaskInfo createScheduledTask(byte[] taskProperties) throws InstallationManagerException {
        // The task type, provider id and id must match those of
        // ApplicationInstallationTaskFactoryService, or the scheduler cannot rebuild the task. The
        // user id is taken from the caller's security context at scheduling time.
        return taskSchedulerService.instanceScheduledTaskInfo(
                getApplicationId(), 
                getTaskName(), 
                IApplicationInstallationTask.class.getName(), 
                getProviderId(), 
                getId(), 
                taskProperties, 
                SecurityUtils.getUserId(), 
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        
    }

    /**
     * Gets the application id.
     * 
     * @return the application id
     */
    private String getApplicationId() {
        return bundleContext.getBundle().getSymbolicName();
    }
    
    /**
     * Gets the id.
     * 
     * @return the id
     */
    public String getId() {
        // Names the factory class, not this one, because the scheduler looks up the factory by
        // this id.
        return ApplicationInstallationTaskFactoryService.class.getName();
    }
    
    /**
     * Gets the provider id.
     * 
     * @return the provider id
     */
    public String getProviderId() {
        // Must match ApplicationInstallationTaskFactoryService.getProviderId.
        return "Samsung.UniThru";
    }
    
    /**
     * Gets the task name.
     * 
     * @return the task name
     */
    public String getTaskName() {
        
        // The name is the scheduling time in month/day/year order on a 12-hour clock with an AM/PM
        // marker. Two tasks scheduled within the same second get the same name.
        Calendar currentDate = Calendar.getInstance();
        
        // The locale is bound to the current thread; Spring falls back to the JVM default locale
        // when none is set. It affects the AM/PM text.
        Locale locale = LocaleContextHolder.getLocale();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", locale);
        String taskName = dateFormat.format(currentDate.getTime());
        
        return taskName;
    }
}
