/*
 * Adds two device counts, the number of configured devices and the number of failed devices, to a
 * task instance history item. Each constructor first builds the inherited state, either copied
 * from an existing history item or taken from completed task info, and then stores the counts
 * exactly as given. The counts are Integer objects, so null is kept rather than turned into zero.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import net.xoaframework.scheduler.ICompletedTaskInfo;

/**
 * Configuration task instance history item
 */
public class ConfigurationTaskInstanceHistoryItem extends TaskInstanceHistoryItem {
    
    /**
     * Count of devices the task instance configured, or null if the caller passed none.
     */
    private Integer numberOfConfiguredDevices;
    /**
     * Count of devices that were not configured.
     */
    private Integer numberOfFailedDevices;
    
    /**
     * Constructor
     * @param taskInstanceHistoryItem
     *            History item
     */
    public ConfigurationTaskInstanceHistoryItem(
            TaskInstanceHistoryItem taskInstanceHistoryItem,
            Integer configuredDevices, Integer notConfiguredDevices) {
        // Inherited fields are copied from the given item before the counts are stored.
        super(taskInstanceHistoryItem);
        // The notConfiguredDevices argument becomes the failed count.
        numberOfConfiguredDevices = configuredDevices;
        numberOfFailedDevices = notConfiguredDevices;
    }

    /**
     * Constructor
     * @param completedTaskInfo completed task info
     */
    public ConfigurationTaskInstanceHistoryItem( ICompletedTaskInfo completedTaskInfo, Integer numberOfConfiguredDevices,
                                       Integer numberOfFailedDevices) {
        // Inherited fields are built from the completed task info.
        super(completedTaskInfo);
        this.numberOfConfiguredDevices = numberOfConfiguredDevices;
        this.numberOfFailedDevices = numberOfFailedDevices;
    }

    /**
     * getter of numberOfConfiguredDevices
     * @return
     */
    public Integer getNumberOfConfiguredDevices() {
        return numberOfConfiguredDevices;
    }

    /**
     * setter of numberOfConfiguredDevices
     * @param numberOfConfiguredDevices as integer
     */
    public void setNumberOfConfiguredDevices(Integer numberOfConfiguredDevices) {
        this.numberOfConfiguredDevices = numberOfConfiguredDevices;
    }

    /**
     * getter of numberOfFailedDevices
     * @return
     */
    public Integer getNumberOfFailedDevices() {
        return numberOfFailedDevices;
    }

    /**
     * setter of numberOfFailedDevices
     * @param numberOfFailedDevices as integer
     */
    public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
        this.numberOfFailedDevices = numberOfFailedDevices;
    }
    
}
