/*
 * Carries the input of one group permission task. It holds the target device and group ids, six
 * String permission values, and scheduling data made of a task name, a scheduled flag and start
 * and end times.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

/**
 * Interface to iterate JacGroup task properties
 */
public interface IJacGroupPermissionTaskDto {



    public Long getDeviceId();

    public void setDeviceId(Long deviceId);

    public Long getGroupId();

    public void setGroupId(Long groupId);

    public String getPrintColor();

    public void setPrintColor(String printColor);

    public String getPrintMono();

    public void setPrintMono(String printMono);

    public String getCopyColor();

    public void setCopyColor(String copyColor);

    public String getCopyMono();

    public void setCopyMono(String copyMono);

    public String getScan();

    public void setScan(String scan);

    public String getFax();

    public void setFax(String fax);

    public String getTaskName();

    public void setTaskName(String taskName);

    public boolean isScheduled();

    public void setScheduled(boolean scheduled);

    /**
     * Start and end times are Strings, so parsing and format checks fall to whoever implements or
     * calls this.
     */
    public String getTaskStartTime();

    public void setTaskStartTime(String taskStartTime);

    public String getTaskEndTime();

    public void setTaskEndTime(String taskEndTime);

    /**
     * The permission limit and usage count are Strings too, matching the same fields in
     * IJacGroupPermissions.
     */
    public String getPermissionLimit();

    public void setPermissionLimit(String permissionLimit);

    public String getUsageCount();

    public void setUsageCount(String usageCount);
}
