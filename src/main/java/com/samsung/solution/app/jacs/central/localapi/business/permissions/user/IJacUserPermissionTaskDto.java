/*
 * Carries one device and user pair with the six function permission values, a permission limit and
 * usage count. It also holds the task settings: a name, a scheduled flag, and start and end times
 * given as strings.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacUserPermissionTaskDto {

    Long getDeviceId();

    void setDeviceId(Long deviceId);

    Long getUserId();

    void setUserId(Long userId);

    String getPrintColor();

    void setPrintColor(String printColor);

    String getPrintMono();

    void setPrintMono(String printMono);

    String getCopyColor();

    void setCopyColor(String copyColor);

    String getCopyMono();

    void setCopyMono(String copyMono);

    String getScan();

    void setScan(String scan);

    String getFax();

    void setFax(String fax);

    String getPermissionLimit();

    void setPermissionLimit(String permissionLimit);

    String getUsageCount();

    void setUsageCount(String usageCount);

    String getTaskName();

    void setTaskName(String taskName);

    /**
     * Returns a primitive, so it can never be null, unlike the string start and end times.
     */
    boolean isScheduled();

    void setScheduled(boolean scheduled);

    String getTaskStartTime();

    void setTaskStartTime(String taskStartTime);

    String getTaskEndTime();

    void setTaskEndTime(String taskEndTime);

}
