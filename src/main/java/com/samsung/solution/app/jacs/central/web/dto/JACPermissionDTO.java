/*
 * Holds one permission entry tying a user or group to a device: names and type, a permission limit
 * and usage count, an optional scheduled task window, and per-function settings with usage limits
 * for color and mono print and copy, fax and scan. Counts, limits and settings are all stored as
 * text, so callers parse or format them themselves. The two task times are the only fields copied
 * on the way in and out, because Date is mutable while the String and wrapper types used elsewhere
 * are not.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.Date;

public class JACPermissionDTO {

    /**
     * Identifiers are Long wrappers that stay null until set.
     */
    private Long id;
    private Long deviceId;
    private Long userId;
    private String userName;
    private String deviceAccount;
    private String userType;
    private String permissionLimit;
    private String usageCount;
    private String taskName;
    /**
     * Boolean wrapper with three states, null until set and then true or false; the accessor uses
     * the getIs prefix, so JavaBeans tools see a property named isScheduled.
     */
    private Boolean isScheduled;
    /**
     * Each task time is held as a private copy, and the getter hands out a further copy, so
     * changing a returned Date leaves this object unchanged.
     */
    private Date taskStartTime;
    private Date taskEndTime;
    private String printColor;
    private String printMono;
    private String copyColor;
    private String copyMono;
    private String fax;
    private String scan;
    /**
     * Each function setting has a matching usage limit field; the class does not check that a
     * limit is set when its function is, or that a limit reads as a number.
     */
    private String printColorUsagelimit;
    private String printMonoUsagelimit;
    private String copyColorUsagelimit;
    private String copyMonoUsagelimit;
    private String faxUsagelimit;
    private String scanUsagelimit;
    private String groupName;	// for group permission

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPermissionLimit() {
        return permissionLimit;
    }

    public void setPermissionLimit(String permissionLimit) {
        this.permissionLimit = permissionLimit;
    }

    public String getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(String usageCount) {
        this.usageCount = usageCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Boolean getIsScheduled() {
        return isScheduled;
    }

    public void setIsScheduled(Boolean isScheduled) {
        this.isScheduled = isScheduled;
    }

    /**
     * Example: after setTaskStartTime(d) followed by d.setTime(0), this still returns the earlier
     * instant, because the stored Date was cloned from d before the change.
     */
    public Date getTaskStartTime() {
        if (taskStartTime != null) {
            return (Date) taskStartTime.clone();
        }
        return null;
    }

    public void setTaskStartTime(Date taskStartTime) {
        // A null argument clears the time; only a non-null Date is cloned, since calling clone on
        // null would throw.
        if (taskStartTime != null) {
            this.taskStartTime = (Date) taskStartTime.clone();
        } else {
            this.taskStartTime = null;
        }
    }

    public Date getTaskEndTime() {
        if (taskEndTime != null) {
            return (Date) taskEndTime.clone();
        }
        return null;
    }

    public void setTaskEndTime(Date taskEndTime) {
        // Same rule as the start time: null clears the value, and any other Date is stored as a
        // copy.
        if (taskEndTime != null) {
            this.taskEndTime = (Date) taskEndTime.clone();
        } else {
            this.taskEndTime = null;
        }
    }

    public String getPrintColor() {
        return printColor;
    }

    public void setPrintColor(String printColor) {
        this.printColor = printColor;
    }

    public String getPrintMono() {
        return printMono;
    }

    public void setPrintMono(String printMono) {
        this.printMono = printMono;
    }

    public String getCopyColor() {
        return copyColor;
    }

    public void setCopyColor(String copyColor) {
        this.copyColor = copyColor;
    }

    public String getCopyMono() {
        return copyMono;
    }

    public void setCopyMono(String copyMono) {
        this.copyMono = copyMono;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getPrintColorUsagelimit() {
        return printColorUsagelimit;
    }

    public void setPrintColorUsagelimit(String printColorUsagelimit) {
        this.printColorUsagelimit = printColorUsagelimit;
    }

    public String getPrintMonoUsagelimit() {
        return printMonoUsagelimit;
    }

    public void setPrintMonoUsagelimit(String printMonoUsagelimit) {
        this.printMonoUsagelimit = printMonoUsagelimit;
    }

    public String getCopyColorUsagelimit() {
        return copyColorUsagelimit;
    }

    public void setCopyColorUsagelimit(String copyColorUsagelimit) {
        this.copyColorUsagelimit = copyColorUsagelimit;
    }

    public String getCopyMonoUsagelimit() {
        return copyMonoUsagelimit;
    }

    public void setCopyMonoUsagelimit(String copyMonoUsagelimit) {
        this.copyMonoUsagelimit = copyMonoUsagelimit;
    }

    public String getFaxUsagelimit() {
        return faxUsagelimit;
    }

    public void setFaxUsagelimit(String faxUsagelimit) {
        this.faxUsagelimit = faxUsagelimit;
    }

    public String getScanUsagelimit() {
        return scanUsagelimit;
    }

    public void setScanUsagelimit(String scanUsagelimit) {
        this.scanUsagelimit = scanUsagelimit;
    }

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setDeviceAccount(String deviceAccount) {
		this.deviceAccount = deviceAccount;
	}

	public String getDeviceAccount() {
		return deviceAccount;
	}

}
