/*
 * Serializable bean summarising one task: its name, user id, creation time and free-text info,
 * plus failed and succeed values kept as strings.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.io.Serializable;

public class FileStorageSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/*
	 * Business fields
	 */
	private String taskName;
	/**
	 * Boxed, so an unset creation time stays null rather than 0.
	 */
	private Long creationDateMillis;
	private String userId;
    private String info;
    /**
     * Failed and succeed are strings, not counts, so any numeric use needs parsing by the caller.
     */
    private String failed;
    private String succeed;
    
	/**
	 * @return the taskName
	 */
	public String getTaskName() {
		return taskName;
	}
	/**
	 * @param taskName the taskName to set
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Long getCreationDateMillis() {
		return creationDateMillis;
	}
	public void setCreationDateMillis(Long creationDateMillis) {
		this.creationDateMillis = creationDateMillis;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getFailed() {
		return failed;
	}
	public void setFailed(String failed) {
		this.failed = failed;
	}
	public String getSucceed() {
		return succeed;
	}
	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}
}
