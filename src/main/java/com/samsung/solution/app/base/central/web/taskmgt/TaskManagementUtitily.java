/*
 * Static helpers shared by the task-management web code: they count how often a schedule has run,
 * look up a display name for a task type in the remote UI portal's resource menus, and fetch a
 * schedule's name by id. Each method queries the service passed to it and keeps no state.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import java.util.Arrays;
import java.util.Iterator;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

class TaskManagementUtitily {
    /**
     * Filled with name, recurring interval and run count, for example "Backup[DAILY][3]".
     */
    public static final String LABEL_PATTERN = "%s[%s][%d]";

    /**
     * Adds the total of currently running tasks to the total of completed tasks that point back to
     * this schedule id. Both queries use offset 0 and size -1, and only getTotal is read from
     * them.
     */
    public static Long computeCountForSchedule(Long scheduleResourceId,
            IListingService<ITask> runningTasksListingService,
            IListingService<ICompletedTaskInfo> completedTasksListingService) throws ListingException {
        IRestrictionFactory runningTasksRestrictionFactory =
                runningTasksListingService.getRestrictionFactory();
        IQueryFilter runningQueryFilter = runningTasksListingService.instanceQueryFilter(
                0, -1, null,
                Arrays.asList(new Object[] { runningTasksRestrictionFactory.eq(
                        ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleResourceId) }));
        Long result = runningTasksListingService.getTotal(runningQueryFilter);

        IRestrictionFactory completedTasksRestrictionFactory =
                completedTasksListingService.getRestrictionFactory();
        IQueryFilter completedQueryFilter = completedTasksListingService.instanceQueryFilter(
                0, -1, null,
                Arrays.asList(new Object[] { completedTasksRestrictionFactory.eq(
                        ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
                        scheduleResourceId) }));
        result += completedTasksListingService.getTotal(completedQueryFilter);
        return result;
    }



    /**
     * Returns the display name of the first child of the task type's menu under
     * "RESOURCE.TASK_TYPES". It returns null when the menu or its children are missing or there
     * are no children.
     */
    public static String getTaskTypeDisplayName(IRemoteUiPortalService remoteUiPortalService,
            String taskDtoTaskType) {
        IMenu taskTypeMenu = remoteUiPortalService.getResourceMenu("RESOURCE.TASK_TYPES", taskDtoTaskType);
        if (taskTypeMenu != null && taskTypeMenu.getChildMenus() != null) {
            Iterator<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus().iterator();
            if (childsTypeMenu.hasNext()) {
                return childsTypeMenu.next().getDisplayName();
            }
        }
        return null;
    }



    /**
     * Returns null for a null id or when no schedule has that resource id; otherwise it returns
     * the schedule's task name.
     */
    public static String getScheduleName(IListingManagerService listingManagerService,
            Long scheduleId) {
        if (scheduleId != null) {
            IListingService<IScheduledTaskInfo> schedulesListingService =
            listingManagerService.getService(IScheduledTaskInfo.class.getName());
            IScheduledTaskInfo schedule =
                    schedulesListingService.getResourceById(
                            IResource.IResourcePropertyIds.ResourceId.getId(), scheduleId);
            if (schedule != null) {
                return schedule.getTaskName();
            }
        }
        return null;
    }
}
