package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.IScheduledTaskInfo;

import org.apache.log4j.Logger;

/**
 * Names of new schedules. A task type is shown under the display name of its task type menu (the resource menu
 * RESOURCE.TASK_TYPES of the type, as the task lists show it), or under its own (short) name. A default name is that
 * name followed by "-" and the next number not yet used by a schedule of the managed domain; a name already used in
 * the domain gets the next free number the same way.
 */
public class TaskNameManagerImpl implements ITaskNameManager {

    private static final Logger logger = Logger.getLogger(TaskNameManagerImpl.class);

    static final String TASK_TYPES_MENU = "RESOURCE.TASK_TYPES";

    static final String NUMBER_SEPARATOR = "-";

    /**
     * The greedy first group ends at the last separator, so "Backup-2-10" has base "Backup-2" and
     * number 10. At most nine digits always fit an int, so parsing cannot overflow. A longer
     * number does not match and counts as part of the name.
     */
    private static final Pattern NUMBERED = Pattern.compile("(.*)" + Pattern.quote(NUMBER_SEPARATOR) + "(\\d{1,9})");

    private final IListingManagerService listingManagerService;

    private final IRemoteUiPortalService remoteUiPortalService;

    public TaskNameManagerImpl(IListingManagerService listingManagerService,
            IRemoteUiPortalService remoteUiPortalService) {
        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    @Override
    public String getLocalizedTypeName(String taskType) {
        if (taskType == null) {
            return null;
        }
        IMenu menu = remoteUiPortalService == null ? null : remoteUiPortalService.getResourceMenu(TASK_TYPES_MENU,
                taskType);
        // Only the first child menu is read. A missing or blank display name falls back to the
        // short type name.
        if (menu != null && menu.getChildMenus() != null) {
            Iterator<IMenu> children = menu.getChildMenus().iterator();
            if (children.hasNext()) {
                String displayName = children.next().getDisplayName();
                if (displayName != null && displayName.trim().length() > 0) {
                    return displayName;
                }
            }
        }
        return shortTypeName(taskType);
    }

    /** The type's name followed by the next free number among the schedules of the managed domain. */
    @Override
    public String getDefaultTaskNameForType(String taskType, Long managedDomainId) {
        String base = getLocalizedTypeName(taskType);
        return base + NUMBER_SEPARATOR + nextNumber(scheduleNames(base, managedDomainId), base);
    }

    /** The name itself while the managed domain has no schedule of that name, else the name with the next number. */
    @Override
    public String getAlternativeNameForTask(String taskName, Long managedDomainId) {
        if (taskName == null) {
            return null;
        }
        // The lookup uses the base so that "Backup-3" is numbered against every "Backup-n" in the
        // domain.
        return alternativeName(taskName, scheduleNames(baseName(taskName), managedDomainId));
    }

    /** A type given as a class name is shown by its simple name, without the I of an interface name. */
    static String shortTypeName(String taskType) {
        // Without a dot, lastIndexOf gives -1 and the whole type is kept. "a.b.IBackup" gives
        // "Backup".
        String name = taskType.substring(taskType.lastIndexOf('.') + 1);
        if (name.length() > 1 && name.charAt(0) == 'I' && Character.isUpperCase(name.charAt(1))
                && taskType.indexOf('.') >= 0) {
            name = name.substring(1);
        }
        // A type ending in a dot would leave an empty name, so the full type is returned instead.
        return name.length() == 0 ? taskType : name;
    }

    static String alternativeName(String taskName, Collection<String> usedNames) {
        if (!usedNames.contains(taskName)) {
            return taskName;
        }
        String base = baseName(taskName);
        return base + NUMBER_SEPARATOR + nextNumber(usedNames, base);
    }

    /** The name without its number ("Backup-3" gives "Backup"). */
    static String baseName(String name) {
        Matcher matcher = NUMBERED.matcher(name);
        // A name such as "-3" has an empty first group and keeps its whole text as base.
        return matcher.matches() && matcher.group(1).length() > 0 ? matcher.group(1) : name;
    }

    /** One more than the highest number used after base and the separator, 1 when there is none. */
    static int nextNumber(Collection<String> usedNames, String base) {
        int highest = 0;
        for (String used : usedNames) {
            if (used == null) {
                continue;
            }
            Matcher matcher = NUMBERED.matcher(used);
            // The base must match exactly, so "Backup-x-2" does not count for "Backup". With
            // {"Backup", "Backup-1", "Backup-4"} the result is 5.
            if (matcher.matches() && matcher.group(1).equals(base)) {
                highest = Math.max(highest, Integer.parseInt(matcher.group(2)));
            }
        }
        return highest + 1;
    }

    /** Names of the schedules of the managed domain (every domain when null) that start with the prefix. */
    private List<String> scheduleNames(String prefix, Long managedDomainId) {
        List<String> names = new ArrayList<String>();
        IListingService<IScheduledTaskInfo> schedules = listingManagerService.getService(
                IScheduledTaskInfo.class.getName());
        // Without a listing service the list is empty and every number starts at 1.
        if (schedules == null) {
            return names;
        }
        try {
            List<Object> criteria = new ArrayList<Object>();
            if (managedDomainId != null) {
                criteria.add(schedules.getRestrictionFactory().eq(
                        IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            }
            for (IScheduledTaskInfo schedule : schedules.getListing(schedules.instanceQueryFilter(0, -1, null,
                    criteria))) {
                String name = schedule.getTaskName();
                // The prefix only narrows the list. Exact matching against the base is done later
                // by the callers.
                if (name != null && name.startsWith(prefix)) {
                    names.add(name);
                }
            }
        } catch (ListingException e) {
            // On a listing failure the names gathered so far are returned, so the number chosen
            // may already be in use.
            logger.error("Cannot list the schedules of managed domain " + managedDomainId, e);
        }
        return names;
    }
}
