/*
 * Holds one device's view of a firmware installation: ids tying it to a device, task and scenario,
 * the action state, where the firmware file came from, firmware versions read before and after the
 * update, and progress text. The class has no logic beyond accessors. The one shared piece is
 * startDate: getStartDate/setStartDate expose it as a Calendar and
 * getStartDateTime/setStartDateTime expose it as a Date, so both pairs read and write the same
 * field.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Calendar;
import java.util.Date;

public class DeviceFirmwareInstallationHistory {
    /**
     * Primitive, so 0 until setId is called; setId names its argument resourceId but stores it
     * here.
     */
    private long id;
    /**
     * This id and the next two are boxed and stay null when not set.
     */
    private Long deviceResourceId;
    private Long taskResourceId;
    private Long scenarioId;
    /**
     * Uses the same ActionStateEnum values that FirmwareManagementCodeHelper derives from firmware
     * management codes.
     */
    private ActionStateEnum state;
    /**
     * Which FirmwareInstallationParams repository the file came from, LocalRepository or
     * SamsungDownloadCenter.
     */
    private FirmwareInstallationParams.FirmwareRepositoryLocation firmwareRepositoryLocation;
    private String remoteSiteId;
    private String repositoryFileId;
    private String fileName;
    /**
     * Stored as a Calendar and shared by both the Calendar and the Date accessors.
     */
    private Calendar startDate;
    private String deviceIpAddress;
    private String userId;

    private String deviceSerialNumber;

    /* before firmware versions */
    private String beforeEngineVersion;
    /**
     * Version strings are kept as given; nothing here parses or compares the before and after
     * values.
     */
    private String beforeNicVersion;
    private String beforeSystemVersion;

    /* after firmware versions */
    private String afterEngineVersion;
    private String afterNicVersion;
    /**
     * Counterpart of beforeSystemVersion; its accessors keep this exact spelling,
     * getAfterSytemVersion and setAfterSytemVersion.
     */
    private String afterSytemVersion;

    /* device installation progress */
    private long progress;
    /**
     * Free-text progress fields set alongside the numeric progress; nothing in this class checks
     * them against each other.
     */
    private String progressStateDetails;
    private String progressTotalDetails;
    private String currentStateDescription;
    /**
     * Message code held as a String, not as a FirmwareManagementCode.
     */
    private String currentStateMessageCode;

    public long getId() {
        return id;
    }

    public void setId(long resourceId) {
        this.id = resourceId;
    }

    public ActionStateEnum getState() {
        return state;
    }

    public void setState(ActionStateEnum state) {
        this.state = state;
    }

    public FirmwareInstallationParams.FirmwareRepositoryLocation getFirmwareRepositoryLocation() {
        return firmwareRepositoryLocation;
    }

    public void setFirmwareRepositoryLocation(FirmwareInstallationParams.FirmwareRepositoryLocation firmwareRepositoryLocation) {
        this.firmwareRepositoryLocation = firmwareRepositoryLocation;
    }

    /**
     * Returns the stored Calendar itself, so changing it changes this record.
     */
    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Calendar reference; later calls to setStartDateTime modify that same
     * object.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }
    public Long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(Long scenarioId) {
		this.scenarioId = scenarioId;
	}

    /**
     * Null when no start date is set; otherwise the Calendar's instant as a Date.
     */
    public Date getStartDateTime() {
        if (startDate == null) {
            return null;
        }
        return startDate.getTime();
    }

    public void setStartDateTime(Date date) {
        if (date == null) {
            this.startDate = null;
        } else {
            // A Calendar is created only when none exists. Otherwise the existing one is updated
            // in place, which also changes any Calendar a caller passed in or got back earlier.
            if (this.startDate == null) {
                // Calendar.getInstance uses the default time zone and locale; only the instant
                // taken from the Date matters for getStartDateTime.
                this.startDate = Calendar.getInstance();
            }
            this.startDate.setTime(date);
        }
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public Long getTaskResourceId() {
        return taskResourceId;
    }

    public void setTaskResourceId(Long taskResourceId) {
        this.taskResourceId = taskResourceId;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    public void setDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getBeforeEngineVersion() {
        return beforeEngineVersion;
    }

    public void setBeforeEngineVersion(String beforeEngineVersion) {
        this.beforeEngineVersion = beforeEngineVersion;
    }

    public String getBeforeNicVersion() {
        return beforeNicVersion;
    }

    public void setBeforeNicVersion(String beforeNicVersion) {
        this.beforeNicVersion = beforeNicVersion;
    }

    public String getBeforeSystemVersion() {
        return beforeSystemVersion;
    }

    public void setBeforeSystemVersion(String beforeSystemVersion) {
        this.beforeSystemVersion = beforeSystemVersion;
    }

    public String getAfterEngineVersion() {
        return afterEngineVersion;
    }

    public void setAfterEngineVersion(String afterEngineVersion) {
        this.afterEngineVersion = afterEngineVersion;
    }

    public String getAfterNicVersion() {
        return afterNicVersion;
    }

    public void setAfterNicVersion(String afterNicVersion) {
        this.afterNicVersion = afterNicVersion;
    }

    public String getAfterSytemVersion() {
        return afterSytemVersion;
    }

    public void setAfterSytemVersion(String afterSytemVersion) {
        this.afterSytemVersion = afterSytemVersion;
    }

    /**
     * Primitive long, so it reads 0 before setProgress is called.
     */
    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getProgressStateDetails() {
        return progressStateDetails;
    }

    public void setProgressStateDetails(String progressStateDetails) {
        this.progressStateDetails = progressStateDetails;
    }

    public String getProgressTotalDetails() {
        return progressTotalDetails;
    }

    public void setProgressTotalDetails(String progressTotalDetails) {
        this.progressTotalDetails = progressTotalDetails;
    }

    public String getCurrentStateDescription() {
        return currentStateDescription;
    }

    public void setCurrentStateDescription(String currentStateDescription) {
        this.currentStateDescription = currentStateDescription;
    }
    
    

    public String getCurrentStateMessageCode() {
		return currentStateMessageCode;
	}

	public void setCurrentStateMessageCode(String currentStateMessageCode) {
		this.currentStateMessageCode = currentStateMessageCode;
	}

	public String getRepositoryFileId() {
		return repositoryFileId;
	}

	public void setRepositoryFileId(String repositoryFileId) {
		this.repositoryFileId = repositoryFileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRemoteSiteId() {
		return remoteSiteId;
	}

	public void setRemoteSiteId(String remoteSiteId) {
		this.remoteSiteId = remoteSiteId;
	}

	/**
	 * Prints only the ids, state, IP address, progress and description, leaving out versions, file
	 * and user fields.
	 */
	@Override
	public String toString() {
		return "DeviceFirmwareInstallationHistory [id=" + id + ", deviceResourceId=" + deviceResourceId + ", taskResourceId=" + taskResourceId + ", state=" + state + ", deviceIpAddress="
				+ deviceIpAddress + ", progress=" + progress + ", currentStateDescription=" + currentStateDescription + "]";
	}
	
	
}
