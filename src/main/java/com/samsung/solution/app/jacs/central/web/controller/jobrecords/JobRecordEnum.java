/*
 * Lists the job-record column ids that a report may request. Each id is matched against request
 * input without regard to case.
 */
package com.samsung.solution.app.jacs.central.web.controller.jobrecords;

public enum JobRecordEnum {
	JobType, JobName, Amount, AmountUnit, UserLogin, UserType, UserGroup, JobStatus, EndTime
}
