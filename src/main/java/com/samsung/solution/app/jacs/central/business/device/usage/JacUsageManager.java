/*
 * Schedules and reschedules the recurring usage-collection job for each managed domain through the
 * base task manager. newScheduledTask builds the scheduler entry that points at the factory
 * service. Its serialized default properties name only the domain and carry no device list. The
 * interval comes from the job records collection interval setting. A changed interval is applied
 * by updating the existing entry and restarting it from the current time.
 */
package com.samsung.solution.app.jacs.central.business.device.usage;

import com.samsung.solution.app.jacs.central.localapi.business.AbstractJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.usage.IJacUsageManager;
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

/**
 * Manages the task to collect usage statistics from all devices
 */
public class JacUsageManager
        extends AbstractJacTaskManager<RecurringIntervalEnum, JACUsageCollectionFactoryService>
        implements IJacUsageManager {
    private static final Logger logger = Logger.getLogger(JacUsageManager.class);

    public JacUsageManager(IListingManagerService listingManagerService,
                           JACUsageCollectionFactoryService factoryService,
                           ITaskSchedulerService schedulerService,
                           ITaskManagerService taskManagerService) {
        // Hourly is the interval handed to the base class, along with the collaborators and this
        // class's logger.
        super(IJacUsageManager.class.getName(), RecurringIntervalEnum.Hourly, listingManagerService,
                taskManagerService, schedulerService, factoryService,
                logger);
    }

    private JACUsageTaskProperties getDefaultProperties(Long managedDomainId) {
        return JACUsageTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), managedDomainId);
    }

    @Override
    protected ISpiScheduledTaskInfo newScheduledTask(Long managedDomainId, RecurringIntervalEnum recurringInterval) {
        // The task name is generated from the same class name and domain id as in
        // JACUsageCollectionFactoryService. The default properties are stored in binary form and
        // hold no device ids.
        ISpiScheduledTaskInfo taskInfo = (ISpiScheduledTaskInfo) getSchedulerService().instanceScheduledTaskInfo(
                "Job Accounting",
                getFactorySpiService().generateTaskName(IJacUsageManager.class.getName(), managedDomainId),
                IJacUsageManager.class.getName(),
                getFactorySpiService().getProviderId(),
                getFactorySpiService().getId(),
                getDefaultProperties(managedDomainId).getBinaryValue(),
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive
        );
        taskInfo.setRecurringInterval(recurringInterval);
        // The first run is anchored at the moment the entry is created.
        taskInfo.setStartTime(new Date());
        taskInfo.setManagedDomainResourceId(managedDomainId);
        return taskInfo;
    }

    @Override
    protected RecurringIntervalEnum getRecurringIntervalFromSettings(Long managedDomainId) throws JacException {
        return valueOrDefault(managedDomainId, JacSettingsProperties.JOB_RECORDS_COLLECTION_INTERVAL);
    }

    @Override
    protected IScheduledTaskInfo reScheduleTask(IScheduledTaskInfo scheduledTaskInfo, RecurringIntervalEnum newInterval) {
        // The given entry is changed in place and returned, and its start time moves to now so
        // that the new interval counts from the change.
        scheduledTaskInfo.setRecurringInterval(newInterval);
        scheduledTaskInfo.setStartTime(new Date());
        return scheduledTaskInfo;
    }
}
