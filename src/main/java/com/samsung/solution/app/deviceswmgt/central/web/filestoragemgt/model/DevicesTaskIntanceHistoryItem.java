package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * A file storage task instance with the number of devices the action succeeded and failed on, and
 * the kind of action (INSTALL, UNINSTALL or DOWNLOAD).
 */
public class DevicesTaskIntanceHistoryItem extends TaskInstanceHistoryItem {

    private Integer foundDevices;
    private Integer notFoundDevices;
    private String info;

    public DevicesTaskIntanceHistoryItem(final TaskInstanceHistoryItem taskInstanceItem, final Integer foundDevices,
            final Integer notFoundDevices, final String info) {
        // Built on the base history item; the counts are Integer and may be null.
        super(taskInstanceItem);
        this.foundDevices = foundDevices;
        this.notFoundDevices = notFoundDevices;
        this.info = info;
    }

    public Integer getFoundDevices() {
        return foundDevices;
    }

    public void setFoundDevices(final Integer foundDevices) {
        this.foundDevices = foundDevices;
    }

    public Integer getNotFoundDevices() {
        return notFoundDevices;
    }

    public void setNotFoundDevices(final Integer notFoundDevices) {
        this.notFoundDevices = notFoundDevices;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(final String info) {
        this.info = info;
    }

    /** Equality and hash come from the task instance alone. */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Counts and info are not compared, so two items for the same task instance with different
        // counts are equal and a set keeps only one.
        return super.equals(obj);
    }
}
