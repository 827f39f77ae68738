/*
 * Mutable record of one report run: its database id, owning task, report type, repository id of
 * the stored output, serialized parameters and run status. The static factory builds a new entry
 * and leaves id null, and the setters fill or change fields in place.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt.model;

import org.apache.commons.lang.ArrayUtils;

public class ReportResult {

	public enum Status {Started, Success, Failed}
	
    private Long id;

    private Long taskId;

    private String reportType;

    private String repositoryId;

	/**
	 * Starts as an empty array, so getReportParameters returns an empty copy rather than null on
	 * an instance built without parameters.
	 */
	private byte[] reportParameters = new byte[0];
	
    private Status status;

    public static ReportResult newReportResult(Long taskId, String reportType, String repositoryId, byte[] parameters, Status status){
    	ReportResult rr = new ReportResult();
		rr.taskId = taskId;
		rr.reportType = reportType;
		rr.repositoryId = repositoryId;
		// Stores the caller's array reference as given, unlike setReportParameters, which copies
		// it; a null argument leaves the field null.
		rr.reportParameters = parameters;
		rr.status = status;
    	return rr;
    }
    
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getReportType() {
        return this.reportType;
    }

    public void setReportType(String type) {
        this.reportType = type;
    }

    public String getRepositoryId() {
        return this.repositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public byte[] getReportParameters() {
        return ArrayUtils.clone(this.reportParameters);
    }

    public void setReportParameters(byte[] reportParameters) {
        this.reportParameters = ArrayUtils.clone(reportParameters);
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
