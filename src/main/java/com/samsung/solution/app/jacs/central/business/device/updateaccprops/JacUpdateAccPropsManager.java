/*
 * Schedules a recurring accounting-properties update for a managed domain, with Hourly given to
 * the superclass. The superclass drives the scheduling, and this class supplies three pieces. It
 * builds a new scheduled entry, takes its interval from the job records collection interval
 * setting, and reschedules an existing entry. Each entry carries the factory's provider id and id
 * and the binary form of the domain's default JACUpdateAccPropsTaskProperties, the type the
 * factory's createRunnableTask takes.
 */
package com.samsung.solution.app.jacs.central.business.device.updateaccprops;

import com.samsung.solution.app.jacs.central.localapi.business.AbstractJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.updateaccprops.IJacUpdateAccPropsManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Date;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;

import org.apache.log4j.Logger;

/*
 * Manager responsible for scheduling the update of the accounting properties
 * of Jac Devices.
 */
public class JacUpdateAccPropsManager extends AbstractJacTaskManager<RecurringIntervalEnum, JACUpdateAccPropsFactoryService>
                                      implements IJacUpdateAccPropsManager {

    private static final Logger logger = Logger.getLogger(JacUpdateAccPropsManager.class);

    public JacUpdateAccPropsManager(IListingManagerService listingManagerService, JACUpdateAccPropsFactoryService factoryService,
            ITaskSchedulerService schedulerService, ITaskManagerService taskManagerService) {
        // Hourly is the interval handed to the superclass alongside the manager name and services.
        super(IJacUpdateAccPropsManager.class.getName(), RecurringIntervalEnum.Hourly, listingManagerService, taskManagerService, schedulerService,
                factoryService, logger);
    }

    private JACUpdateAccPropsTaskProperties getDefaultProperties(Long managedDomainId) {
        // Keys the properties to this manager's factory, so they match the ids stored in the
        // scheduled entry.
        return JACUpdateAccPropsTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), managedDomainId);
    }

    @Override
    protected ISpiScheduledTaskInfo newScheduledTask(Long managedDomainId, RecurringIntervalEnum recurringInterval) {
        // Built with the RescheduleIfActive rule, under a name that uses the same arguments as the
        // factory's task name.
        ISpiScheduledTaskInfo taskInfo = (ISpiScheduledTaskInfo) getSchedulerService().instanceScheduledTaskInfo("Job Accounting",
                getFactorySpiService().generateTaskName(IJacUpdateAccPropsManager.class.getName(), managedDomainId), IJacUpdateAccPropsManager.class.getName(),
                getFactorySpiService().getProviderId(), getFactorySpiService().getId(), getDefaultProperties(managedDomainId).getBinaryValue(),
                SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        taskInfo.setRecurringInterval(recurringInterval);
        // The start time is set to now, so the schedule counts from the moment the entry is
        // created.
        taskInfo.setStartTime(new Date());
        taskInfo.setManagedDomainResourceId(managedDomainId);
        return taskInfo;
    }

    @Override
    protected RecurringIntervalEnum getRecurringIntervalFromSettings(Long managedDomainId) throws JacException {
        // The interval comes from the domain's JOB_RECORDS_COLLECTION_INTERVAL setting, read
        // through valueOrDefault.
        return valueOrDefault(managedDomainId, JacSettingsProperties.JOB_RECORDS_COLLECTION_INTERVAL);
    }

    @Override
    protected IScheduledTaskInfo reScheduleTask(IScheduledTaskInfo scheduledTaskInfo, RecurringIntervalEnum newInterval) {
        // Changes and returns the same entry, restarting its schedule from now with the new
        // interval.
        scheduledTaskInfo.setRecurringInterval(newInterval);
        scheduledTaskInfo.setStartTime(new Date());
        return scheduledTaskInfo;
    }
}
