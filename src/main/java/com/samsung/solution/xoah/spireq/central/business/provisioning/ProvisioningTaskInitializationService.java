/*
 * Makes sure cleanup tasks exist for the history and report resource classes.
 * initializeProvisioningTasks fetches the provisioning manager's cron-recurring scheduled tasks
 * once. For each of the two classes it deserializes their callback parameters to see whether any
 * settings map already uses that class name as a key. If none does, each stored setting for that
 * class with scheduled cleanup gets a new daily cron task from the provisioning manager service
 * and the scheduler.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.provisioning.DataProvisionInfo;
import net.xoaframework.provisioning.DataProvisioningEnum;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.provisioning.IDataProvisioningManagerService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class ProvisioningTaskInitializationService {

    /**
     * In the six-field cron form, with seconds first, this fires at 06:00:00 every day.
     */
    private static final String SCHEDULED_TASK_CRON_EXPRESSION = "0 0 6 * * ?";

    private LogService logService;

    private IDataProvisioningManagerService dataProvisioningManagerService;

    private ITaskSchedulerService taskSchedulerService;

    private IListingManagerService listingManagerService;

    public ProvisioningTaskInitializationService(LogService logService,
            IDataProvisioningManagerService dataProvisioningManagerService, ITaskSchedulerService taskSchedulerService,
            IListingManagerService listingManagerService) {
        super();
        this.logService = logService;
        this.dataProvisioningManagerService = dataProvisioningManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.listingManagerService = listingManagerService;
        logService.log(LogService.LOG_DEBUG, "ProvisioningTaskInitializationService initialized");
    }

    /**
     * History is checked and created before reports. Any exception is logged and stops the rest,
     * so a failure while creating history tasks also skips the report step. A null task list
     * counts as no tasks, so both steps run.
     */
    public void initializeProvisioningTasks() {
        try {
            List<IScheduledTaskInfo> provTasks = getDataProvisioningScheduledTasks();
            if (!verifyIfHistoryProvisioningTasksExist(provTasks)) {
                createHistoryProvisioningTasks();
            }
            if (!verifyIfReportProvisioningTasksExist(provTasks)) {
                createReportProvisioningTasks();
            }
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Failed to initialize provisioning tasks", e);
        }
    }

    private void createHistoryProvisioningTasks() throws ListingException, DataProvisioningException, TaskManagerException {
        List<DataProvisionInfoExt> list = getProvisioningSettingsByResourceClassName("net.xoaframework.provisioning.IHistory");
        // A null listing creates no tasks for this class.
        if (list != null) {
            for (DataProvisionInfoExt dataProvisionInfoExt : list) {
                createProvisioningTask(dataProvisionInfoExt);
            }
        }
    }

    private void createReportProvisioningTasks() throws ListingException, DataProvisioningException, TaskManagerException {
        List<DataProvisionInfoExt> list = getProvisioningSettingsByResourceClassName("net.xoaframework.provisioning.IReport");
        if (list != null) {
            for (DataProvisionInfoExt dataProvisionInfoExt : list) {
                createProvisioningTask(dataProvisionInfoExt);
            }
        }
    }

    private void createProvisioningTask(DataProvisionInfoExt dataProvisionInfoExt) throws DataProvisioningException, TaskManagerException{
        String retentionPeriod = dataProvisionInfoExt.getDataRetentionPeriod();
        // valueOf needs the exact enum name. A null or unrecognised retention period throws, which
        // ends the loop and, through initializeProvisioningTasks, all later task creation.
        IDataProvisioningConstants.RETENTION_PERIOD period = IDataProvisioningConstants.RETENTION_PERIOD.valueOf(retentionPeriod);
        String resourceClassName = dataProvisionInfoExt.getResourceClassName();
        DataProvisionInfo dataProvisionInfo = new DataProvisionInfo(period.name(), DataProvisioningEnum.Cleanup, resourceClassName);
        // When the manager returns null, nothing is scheduled for this row.
        IScheduledTaskInfo taskInfo = dataProvisioningManagerService.createSchedulableProvision(dataProvisionInfo);
        if (taskInfo != null) {
            // The first run is allowed from now, and it repeats by the cron expression rather than
            // a fixed interval.
            taskInfo.setStartTime(new Date());
            taskInfo.setCronExpression(SCHEDULED_TASK_CRON_EXPRESSION);
            taskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
            taskSchedulerService.schedule(taskInfo);
        }
    }

    /**
     * Returns the DataProvisionInfoExt rows that have this resource class name and the
     * PROVISIONING_CLEANUP_SCHEDULED cleanup method; both restrictions go into one query filter.
     */
    private List<DataProvisionInfoExt> getProvisioningSettingsByResourceClassName(String resourceClassName)
            throws ListingException {
        IListingService<DataProvisionInfoExt> listingService =
                listingManagerService.getService(DataProvisionInfoExt.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(listingService.getRestrictionFactory().eq("resourceClassName", resourceClassName));
        criteria.add(listingService.getRestrictionFactory().eq("cleanupMethodEnum",
                DataProvisionInfoExt.CleanupMethodEnum.PROVISIONING_CLEANUP_SCHEDULED.name()));
        final IQueryFilter filter =
                listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
        return listingService.getListing(filter);
    }

    /**
     * Keeps only tasks whose recurring interval is Cron, the interval createProvisioningTask sets.
     * Returns null when the listing gives no result or any exception occurs, and callers treat
     * null like an empty list.
     */
    private List<IScheduledTaskInfo> getDataProvisioningScheduledTasks() {
        List<IScheduledTaskInfo> provTasks = null;
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService =
                    listingManagerService.getService(IScheduledTaskInfo.class.getName());
            List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListingByProperty(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), IDataProvisioningManagerService.class.getName());

            if (tasks != null) {
                provTasks = new ArrayList<IScheduledTaskInfo>();
                for (IScheduledTaskInfo scheduledTaskInfo : tasks) {
                    switch (scheduledTaskInfo.getRecurringInterval()) {
                    case Cron:
                        provTasks.add(scheduledTaskInfo);
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return provTasks;
    }

    /**
     * Returns true as soon as one task's callback bytes deserialize to a settings map with the
     * IReport class name as a key. Entries with no bytes, bytes that fail to deserialize, or a
     * null map are passed over.
     */
    private boolean verifyIfReportProvisioningTasksExist(List<IScheduledTaskInfo> list) {
        boolean taskExists = false;
        ObjectInputStream objectInputStream = null;
        if (list != null && list.size() > 0) {
            for (IScheduledTaskInfo scheduledTaskInfo : list) {
                // The callback parameter is read with Java serialization. If a needed class cannot
                // be loaded, readObject throws ClassNotFoundException and the entry is skipped.
                byte[] bytes = scheduledTaskInfo.getCallbackParam();
                if (bytes != null && bytes.length > 0) {
                    try {
                        objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        final DataProvisioningTaskProperties provisioningTaskProperties =
                                (DataProvisioningTaskProperties) objectInputStream.readObject();
                        Map<String, Object> map = provisioningTaskProperties.getProvisioningInfo();
                        // An entry with a null provisioning info map is skipped.
                        if (map == null) {
                            continue;
                        }
                        Set<String> keys = map.keySet();
                        if (keys.contains("net.xoaframework.provisioning.IReport")) {
                            taskExists = true;
                            break;
                        }
                    } catch (IOException | ClassNotFoundException e) {
                    } finally {
                        // Closing in finally also covers the continue and break paths, so each
                        // stream opened in the loop is closed before the next one.
                        IOUtils.closeQuietly(objectInputStream);
                    }
                }
            }
        }
        return taskExists;
    }

    /**
     * Same check as for reports, keyed on the IHistory class name.
     */
    private boolean verifyIfHistoryProvisioningTasksExist(List<IScheduledTaskInfo> list) {
        boolean taskExists = false;
        ObjectInputStream objectInputStream = null;
        if (list != null && list.size() > 0) {
            for (IScheduledTaskInfo scheduledTaskInfo : list) {
                byte[] bytes = scheduledTaskInfo.getCallbackParam();
                if (bytes != null && bytes.length > 0) {
                    try {
                        objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes));
                        final DataProvisioningTaskProperties provisioningTaskProperties =
                                (DataProvisioningTaskProperties) objectInputStream.readObject();
                        Map<String, Object> map = provisioningTaskProperties.getProvisioningInfo();
                        if (map == null) {
                            continue;
                        }
                        Set<String> keys = map.keySet();
                        if (keys.contains("net.xoaframework.provisioning.IHistory")) {
                            taskExists = true;
                            break;
                        }
                    } catch (IOException | ClassNotFoundException e) {
                    } finally {
                        IOUtils.closeQuietly(objectInputStream);
                    }
                }
            }
        }
        return taskExists;
    }

}
