/*
 * Schedules the recurring cron job that starts the notify-usage task for a managed domain, as a
 * subclass of the abstract JAC task manager. It supplies three hooks: one reads the interval from
 * the domain's EMAIL_NOTIFICATION_INTERVAL setting, one builds a new scheduled job whose
 * properties carry only the domain id, and one rewrites an existing job for a new interval. The
 * constructor passes the manager interface name and DEFAULT_INTERVAL to the base class.
 */
package com.samsung.solution.app.jacs.central.business.device.notifyusage;

import com.samsung.solution.app.jacs.central.localapi.business.AbstractJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.NotifyUserRecurringIntervalEnum;
import com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Calendar;
import java.util.Date;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;

import org.apache.log4j.Logger;

public class JacNotifyUsageManager extends AbstractJacTaskManager<NotifyUserRecurringIntervalEnum, JACNotifyUsageFactoryService> implements
        IJacNotifyUsageManager {

    private static final Logger logger = Logger.getLogger(JacNotifyUsageManager.class);

    public JacNotifyUsageManager(JACNotifyUsageFactoryService factoryService, ITaskSchedulerService schedulerService,
                                ITaskManagerService taskManagerService, IListingManagerService listingManagerService) {
        super(IJacNotifyUsageManager.class.getName(), NotifyUserRecurringIntervalEnum.DEFAULT_INTERVAL,
                listingManagerService, taskManagerService, schedulerService, factoryService, logger);
    }

    @Override
    protected NotifyUserRecurringIntervalEnum getRecurringIntervalFromSettings(Long managedDomainId) throws JacException {
        // The settings object itself is handed to valueOrDefault, which picks the interval.
        // getJacSettingsByProperty can return null here, as the task code also allows for.
        return NotifyUserRecurringIntervalEnum.valueOrDefault(
                getJacSettingsManager().getJacSettingsByProperty(JacSettingsProperties.EMAIL_NOTIFICATION_INTERVAL, managedDomainId));
    }

    private JACNotifyUsageTaskProperties getDefaultProperties(Long managedDomainId) {
        return JACNotifyUsageTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), managedDomainId);
    }

    @Override
    protected IScheduledTaskInfo reScheduleTask(IScheduledTaskInfo scheduledTaskInfo, NotifyUserRecurringIntervalEnum newInterval) {
        // Changes and returns the same scheduled task info it was given, not a copy. The job
        // becomes a cron job with the new interval's trigger expression, and its start time is
        // reset to the current time.
        scheduledTaskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
        scheduledTaskInfo.setCronExpression(newInterval.getTriggerExpression());
        scheduledTaskInfo.setStartTime(Calendar.getInstance().getTime());

        return scheduledTaskInfo;
    }

    @Override
    protected ISpiScheduledTaskInfo newScheduledTask(Long managedDomainId, NotifyUserRecurringIntervalEnum recurringInterval) {

        // The job name is generated exactly as the factory names its tasks, from the manager
        // interface name and the domain id. The stored payload is the serialized default
        // properties. The cast assumes the scheduler returns an ISpiScheduledTaskInfo and fails
        // with ClassCastException otherwise.
        ISpiScheduledTaskInfo taskInfo = (ISpiScheduledTaskInfo) getSchedulerService().instanceScheduledTaskInfo(
                "Job Accounting", getFactorySpiService().generateTaskName(IJacNotifyUsageManager.class.getName(), managedDomainId),
                IJacNotifyUsageManager.class.getName(), getFactorySpiService().getProviderId(), getFactorySpiService().getId(),
                getDefaultProperties(managedDomainId).getBinaryValue(), SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

        taskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
        taskInfo.setCronExpression(recurringInterval.getTriggerExpression());
        taskInfo.setStartTime(new Date());
        // Ties the job to the managed domain as its resource, in addition to the domain id already
        // held in the serialized properties.
        taskInfo.setManagedDomainResourceId(managedDomainId);

        return taskInfo;
    }
}
