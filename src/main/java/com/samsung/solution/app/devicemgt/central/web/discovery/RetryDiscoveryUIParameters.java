/*
 * Holds what the web UI sends to retry a discovery: the ids to retry, a schedule type name, and a
 * start date.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.util.Calendar;
import java.util.Collection;

public class RetryDiscoveryUIParameters {
	/**
	 * The ids are kept as Strings; converting them to numeric ids happens outside this class.
	 */
	private Collection<String> retryDiscoveryIds;
	private String scheduleType;
	private Calendar startDate;
	
	public Collection<String> getRetryDiscoveryIds() {
		return retryDiscoveryIds;
	}
	public void setRetryDiscoveryIds(Collection<String> retryDiscoveryIds) {
		this.retryDiscoveryIds = retryDiscoveryIds;
	}
	public String getScheduleType() {
		return scheduleType;
	}
	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}
	public Calendar getStartDate() {
		return startDate;
	}
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
	
}
