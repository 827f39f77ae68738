/*
 * Central record for one device job. It covers identity (id, jacId, jobIndex), job name, type,
 * status and end time, and the device's serial, mac, ip and model name. It also covers user login,
 * type and group, and amounts with their unit. It carries one report object per job function, plus
 * an all-jobs total, in both count and sheet forms, so a caller reads every counter for a job
 * through this record. The string constants give property names that match the getters.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReportSheets;

import java.util.Date;

public interface IJacJobRecords {

    /**
     * Each constant's value is the property name of its getter rather than the constant's own
     * name; for example, IP_ADDRESS is "ip" for getIp.
     */
    public static final String ID = "id";
    public static final String JOB_NAME = "jobName";
    public static final String USER_LOGIN = "userLogin";
    public static final String USER_TYPE = "userType";
    public static final String END_TIME = "endTime";
    public static final String IP_ADDRESS = "ip";
    public static final String MAC = "mac";
    public static final String SERIAL = "serial";
    public static final String JOB_TYPE = "jobType";
    public static final String JOB_STATUS = "jobStatus";
    public static final String JAC_ID = "jacId";
    /**
     * Shares the value "jacId" with JAC_ID, so either constant selects the same property.
     */
    public static final String DEVICE_ID = "jacId";

    Long getId();

    void setId(Long id);

    Long getJacId();

    /**
     * The parameter is named id but sets the jacId value, which is separate from setId.
     */
    void setJacId(Long id);

    Long getJobIndex();

    void setJobIndex(Long jobIndex);

    String getJobName();

    void setJobName(String jobName);

    Date getEndTime();

    void setEndTime(Date endTime);

    int getAmount();

    void setAmount(int amount);

    /**
     * amountSheet is a separate int beside amount, just as the sheet-form report objects below sit
     * beside the count-form ones.
     */
    int getAmountSheet();

    void setAmountSheet(int amountSheet);

    String getJobType();

    void setJobType(String jobType);

    String getSerial();

    void setSerial(String serial);

    String getMac();

    void setMac(String mac);

    String getIp();

    void setIp(String ip);

    String getModelname();

    void setModelname(String modelName);

    String getUserType();

    void setUserType(String userType);

    String getUserLogin();

    void setUserLogin(String userLogin);

    String getUserGroup();

    void setUserGroup(String userGroup);

    /**
     * The interface fixes no allowed values for amountUnit; it is a plain string.
     */
    void setAmountUnit(String amountUnit);

    String getAmountUnit();

    void setJobStatus(String jobStatus);

    String getJobStatus();

    /**
     * Each report link uses a concrete impl class rather than its interface, while the report
     * interfaces hold a JacJobRecordsImpl in the other direction.
     */
    void setAllJobRecords(JacAllJobRecords allJobRecordsImpl);

    JacAllJobRecords getAllJobRecords();

    /**
     * The print and copy report interfaces both extend IPrintJobRecord and so share one counter
     * set, while the scan and fax report interfaces declare their own.
     */
    JacPrintJobsReport getPrintJobRecords();

    void setPrintJobRecords(JacPrintJobsReport jacPrintJobRecords);

    JacCopyJobsReport getCopyJobRecords();

    void setCopyJobRecords(JacCopyJobsReport jacCopyJobRecords);

    JacScanJobsReport getScanJobRecords();

    void setScanJobRecords(JacScanJobsReport jacScanJobRecords);

    JacFaxJobsReport getFaxJobRecords();

    void setFaxJobRecords(JacFaxJobsReport jacFaxJobRecords);

    /**
     * Sheet-form reports follow: one per function plus the all-jobs total, each a distinct type
     * from its count-form partner above.
     */
    JacAllJobRecordsSheets getAllJobRecordsSheets();

    void setAllJobRecordsSheets(JacAllJobRecordsSheets allJobRecordsSheets);

    JacPrintJobsReportSheets getPrintJobRecordsSheets();

    void setPrintJobRecordsSheets(JacPrintJobsReportSheets printJobRecordsSheets);

    JacCopyJobsReportSheets getCopyJobRecordsSheets();

    void setCopyJobRecordsSheets(JacCopyJobsReportSheets copyJobRecordsSheets);

    JacFaxJobsReportSheets getFaxJobRecordsSheets();

    void setFaxJobRecordsSheets(JacFaxJobsReportSheets faxJobRecordsSheets);

    JacScanJobsReportSheets getScanJobRecordsSheets();

    void setScanJobRecordsSheets(JacScanJobsReportSheets scanJobRecordsSheets);


}
