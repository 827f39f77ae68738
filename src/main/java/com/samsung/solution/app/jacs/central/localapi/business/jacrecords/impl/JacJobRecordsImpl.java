/*
 * Holds one job record as a mutable bean with no logic beyond plain getters and setters, plus
 * equality based on the id. Scalar fields describe the job and the device and user it ran for,
 * while ten reference fields hold per-type breakdown objects in amounts and in sheets. The setters
 * only assign, so linking a breakdown here does not link it back: JacFaxJobsReport and
 * JacFaxJobsReportSheets keep their own jobRecord reference, which must be set separately. Because
 * hashCode switches from identity to the id once one is set, the id should be set before an
 * instance goes into a hash-based collection.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import java.util.Date;

/**
 * One job record collected from a device: who ran which job, when, how much, on which device.
 * The per-type breakdowns (all, print, copy, scan, fax; in amounts and in sheets) share the id of the record.
 */
public class JacJobRecordsImpl implements IJacJobRecords {

	/**
	 * Null until the record is given an id; while it is null, equals and hashCode fall back to
	 * object identity.
	 */
	private Long id;
	private Long jacId;
	private Long jobIndex;
	private String jobName;
	private Date endTime;
	/**
	 * Primitive counts start at 0 when never set, unlike the Long fields, which start at null, so
	 * an unset amount reads the same as a zero amount.
	 */
	private int amount;
	private int amountSheet;
	private String jobType;
	private String serial;
	private String mac;
	private String ip;
	private String modelname;
	private String userType;
	private String userLogin;
	private String userGroup;
	private String amountUnit;
	private String jobStatus;
	/**
	 * Each breakdown reference is null until set; no method in this class creates or fills one.
	 */
	private JacAllJobRecords allJobRecords;
	private JacPrintJobsReport printJobRecords;
	private JacCopyJobsReport copyJobRecords;
	private JacScanJobsReport scanJobRecords;
	private JacFaxJobsReport faxJobRecords;
	private JacAllJobRecordsSheets allJobRecordsSheets;
	private JacPrintJobsReportSheets printJobRecordsSheets;
	private JacCopyJobsReportSheets copyJobRecordsSheets;
	private JacFaxJobsReportSheets faxJobRecordsSheets;
	private JacScanJobsReportSheets scanJobRecordsSheets;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getJacId() {
		return jacId;
	}

	@Override
	public void setJacId(Long jacId) {
		this.jacId = jacId;
	}

	@Override
	public Long getJobIndex() {
		return jobIndex;
	}

	@Override
	public void setJobIndex(Long jobIndex) {
		this.jobIndex = jobIndex;
	}

	@Override
	public String getJobName() {
		return jobName;
	}

	@Override
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Override
	public Date getEndTime() {
		// Returns the stored Date object itself, so changing it through the returned reference
		// changes this record.
		return endTime;
	}

	@Override
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	@Override
	public int getAmount() {
		return amount;
	}

	@Override
	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public int getAmountSheet() {
		return amountSheet;
	}

	@Override
	public void setAmountSheet(int amountSheet) {
		this.amountSheet = amountSheet;
	}

	@Override
	public String getJobType() {
		return jobType;
	}

	@Override
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	@Override
	public String getSerial() {
		return serial;
	}

	@Override
	public void setSerial(String serial) {
		this.serial = serial;
	}

	@Override
	public String getMac() {
		return mac;
	}

	@Override
	public void setMac(String mac) {
		this.mac = mac;
	}

	@Override
	public String getIp() {
		return ip;
	}

	@Override
	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String getModelname() {
		return modelname;
	}

	@Override
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	@Override
	public String getUserType() {
		return userType;
	}

	@Override
	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public String getUserLogin() {
		return userLogin;
	}

	@Override
	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	@Override
	public String getUserGroup() {
		return userGroup;
	}

	@Override
	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	@Override
	public String getAmountUnit() {
		return amountUnit;
	}

	@Override
	public void setAmountUnit(String amountUnit) {
		this.amountUnit = amountUnit;
	}

	@Override
	public String getJobStatus() {
		return jobStatus;
	}

	@Override
	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	@Override
	public JacAllJobRecords getAllJobRecords() {
		return allJobRecords;
	}

	@Override
	public void setAllJobRecords(JacAllJobRecords allJobRecords) {
		this.allJobRecords = allJobRecords;
	}

	@Override
	public JacPrintJobsReport getPrintJobRecords() {
		return printJobRecords;
	}

	@Override
	public void setPrintJobRecords(JacPrintJobsReport printJobRecords) {
		this.printJobRecords = printJobRecords;
	}

	@Override
	public JacCopyJobsReport getCopyJobRecords() {
		return copyJobRecords;
	}

	@Override
	public void setCopyJobRecords(JacCopyJobsReport copyJobRecords) {
		this.copyJobRecords = copyJobRecords;
	}

	@Override
	public JacScanJobsReport getScanJobRecords() {
		return scanJobRecords;
	}

	@Override
	public void setScanJobRecords(JacScanJobsReport scanJobRecords) {
		this.scanJobRecords = scanJobRecords;
	}

	@Override
	public JacFaxJobsReport getFaxJobRecords() {
		return faxJobRecords;
	}

	/**
	 * Assigns only this side of the link; the report's own jobRecord field is left as it was.
	 */
	@Override
	public void setFaxJobRecords(JacFaxJobsReport faxJobRecords) {
		this.faxJobRecords = faxJobRecords;
	}

	@Override
	public JacAllJobRecordsSheets getAllJobRecordsSheets() {
		return allJobRecordsSheets;
	}

	@Override
	public void setAllJobRecordsSheets(JacAllJobRecordsSheets allJobRecordsSheets) {
		this.allJobRecordsSheets = allJobRecordsSheets;
	}

	@Override
	public JacPrintJobsReportSheets getPrintJobRecordsSheets() {
		return printJobRecordsSheets;
	}

	@Override
	public void setPrintJobRecordsSheets(JacPrintJobsReportSheets printJobRecordsSheets) {
		this.printJobRecordsSheets = printJobRecordsSheets;
	}

	@Override
	public JacCopyJobsReportSheets getCopyJobRecordsSheets() {
		return copyJobRecordsSheets;
	}

	@Override
	public void setCopyJobRecordsSheets(JacCopyJobsReportSheets copyJobRecordsSheets) {
		this.copyJobRecordsSheets = copyJobRecordsSheets;
	}

	@Override
	public JacFaxJobsReportSheets getFaxJobRecordsSheets() {
		return faxJobRecordsSheets;
	}

	@Override
	public void setFaxJobRecordsSheets(JacFaxJobsReportSheets faxJobRecordsSheets) {
		this.faxJobRecordsSheets = faxJobRecordsSheets;
	}

	@Override
	public JacScanJobsReportSheets getScanJobRecordsSheets() {
		return scanJobRecordsSheets;
	}

	@Override
	public void setScanJobRecordsSheets(JacScanJobsReportSheets scanJobRecordsSheets) {
		this.scanJobRecordsSheets = scanJobRecordsSheets;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A subclass instance passes this check too, so it counts as equal when it carries the
		// same id.
		if (!(obj instanceof JacJobRecordsImpl)) {
			return false;
		}
		JacJobRecordsImpl other = (JacJobRecordsImpl) obj;
		// Example: two instances with id 5 are equal; two distinct instances with null ids are
		// not, even if every other field matches, and a record with a null id is never equal to
		// one with id 5.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal ids give equal hashes, and unsaved instances use the identity
		// hash, which changes once setId gives a non-null id.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
