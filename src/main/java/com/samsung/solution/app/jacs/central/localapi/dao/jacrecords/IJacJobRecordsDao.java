/*
 * Declares the persistence operations for device job accounting. It covers whole job record lists
 * and per-type detail rows for print, scan, copy and fax jobs, along with fax numbers, emails and
 * color counters. It also covers report rows, report-sheet rows and detailed usage aggregates.
 * Writes take the business interfaces, while the reads by id hand back the concrete impl classes,
 * so a caller gets the stored type without casting. Ids for deletes and lookups are typed as
 * Number, which lets Long and Integer ids pass unchanged. Most methods declare JacException;
 * getList declares the framework's AbstractBaseException instead, and getNextJacId and the
 * aggregate-id query declare no checked exception.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacAllJobRecordsSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacColorCounters;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacCopyJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacEmail;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacFaxNumbers;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacPrintJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacRecordGroupInfo;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobs;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReport;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacScanJobsReportSheets;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;
import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;
import com.samsung.solution.app.jacs.central.localapi.model.DetailedUsageCounters;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IJacJobRecordsDao {

    /**
     * A device is matched by both its serial number and its MAC address; the result may be empty
     * when no records exist.
     */
    List<IJacJobRecords> getJacJobRecordsForDevice(String serialNumber, String macAddress) throws JacException;

    /**
     * Color counters are their own row type, next to the job detail rows, and are read back
     * through getColorCountersById.
     */
    void saveJacColorCounters(IJacColorCounters jacColorCounters) throws JacException;

    void saveJacPrintJobs(IJacPrintJobs jacPrintJobs) throws JacException;

    void saveJacScanJobs(IJacScanJobs jacScanJobs) throws JacException;

    void saveJacCopyJobs(IJacCopyJobs jacCopyJobs) throws JacException;

    void saveJacFaxJobs(IJacFaxJobs jacFaxJobs) throws JacException;

    /**
     * Fax numbers are saved one object per call, yet getFaxNumbersById returns a list, so one id
     * can carry several saved numbers.
     */
    void saveJacFaxNumbers(IJacFaxNumbers faxNumbers) throws JacException;

    /**
     * Emails are saved one object per call but read back as a list by getEmailsById, so one id can
     * gather several email rows.
     */
    void saveJacCentralEmails(IJacEmail email) throws JacException;

    /**
     * The wildcard bound accepts any list of Number subtypes, so a List<Long> or a List<Integer>
     * of job record ids can be passed directly.
     */
    void deleteJacJobRecords(List<? extends Number> jobRecordIds) throws JacException;

    /**
     * The whole list is saved in one call, and a single Long comes back rather than one value per
     * element.
     */
    Long saveJacJobRecords(List<IJacJobRecords> recordsList) throws JacException;

    /**
     * Nothing is returned, so no generated value for the group info reaches the caller.
     */
    void createJacGroupInfo(IJacRecordGroupInfo jacGroupInfo) throws JacException;

    /**
     * Returns a long primitive, so an id is always produced.
     */
    long getNextJacId(String serial, String mac);

    /**
     * Report rows come back as maps from String to String, selected by the report parameter DTO;
     * failures are declared as AbstractBaseException rather than JacException.
     */
    List<Map<String, String>> getList(JacReportParameterDto reportParameterDto ) throws AbstractBaseException;

    /**
     * The all-job-records row has its own save, and getAllJobRecordsJobId reads it back, next to
     * the per-type saves.
     */
    void saveAllJobRecords(IJacAllJobRecords jacAllJobRecords) throws JacException;


    /**
     * Criteria are an untyped List<Object>, so the element types and their meaning are fixed by
     * the implementation. The List<Long> it returns fits deleteDetailedUsageAggregateRecords,
     * which takes a list of Number.
     */
    List<Long> getDetailedUsageAggregateRecordIdsByCriteria(List<Object> criteriaList);

    /**
     * Folds the counters of one device and user into aggregated facts at the given time.
     */
    void processJacJobRecordsFact(DetailedUsageCounters counters, Long deviceId, Long userId, Calendar timestamp) throws JacException;

    void deleteDetailedUsageAggregateRecords(List<? extends Number> detailedUsageRecordIds) throws JacException;

    /**
     * Each of the four per-type report saves, for print, copy, fax and scan, has a matching
     * get...ReportById read.
     */
    void saveJacPrintJobsReport(IJacPrintJobsReport jacPrintJobsReport) throws JacException;

    void saveJacCopyJobsReport(IJacCopyJobsReport jacCopyJobsReport) throws JacException;

    void saveJacFaxJobsReport(IJacFaxJobsReport jacFaxJobsReport) throws JacException;

    void saveJacScanJobsReport(IJacScanJobsReport jacScanJobsReport) throws JacException;

    /**
     * Returns the concrete JacJobRecordsImpl for one id, whereas getJacJobRecordsForDevice returns
     * the interface type IJacJobRecords.
     */
    JacJobRecordsImpl getJobReocrdById(Number jacJobRecordId) throws JacException;

    /**
     * Report sheets form a layer beside the reports: the all-records sheet plus print, copy, fax
     * and scan sheets, each read back by its own getter taking a Number id.
     */
    void saveAllJobRecordsSheets(IJacAllJobRecordsSheets jacJobRecordsSheets) throws JacException;

    void saveJacPrintJobsReportSheets(IJacPrintJobsReportSheets printJobsReportSheets) throws JacException;

    void saveJacCopyJobsReportSheets(IJacCopyJobsReportSheets copyJobsReportSheets) throws JacException;

    void saveJacFaxJobsReportSheets(IJacFaxJobsReportSheets faxJobsReportSheets) throws JacException;
    
    void saveJacScanJobsReportSheets(IJacScanJobsReportSheets scanJobsReportSheets) throws JacException;

    /**
     * Reads back the rows stored for one job record, by the id of the job record.
     */
    JacColorCounters getColorCountersById(Number id) throws JacException;

    /**
     * Copy, print, scan and fax details come back as one object per id, in contrast with the list
     * lookups for emails and fax numbers.
     */
    JacCopyJobs getCopyJobById(Number id) throws JacException;

    JacPrintJobs getPrintJobById(Number id) throws JacException;

    JacScanJobs getScanJobById(Number id) throws JacException;

    List<JacEmail> getEmailsById(Number id) throws JacException;

    JacFaxJobs getFaxJobById(Number id) throws JacException;

    List<JacFaxNumbers> getFaxNumbersById(Number id) throws JacException;

    JacAllJobRecords getAllJobRecordsJobId(Number id) throws JacException;

    JacPrintJobsReport getPrintJobReportById(Number id) throws JacException;

    JacCopyJobsReport getCopyJobReportById(Number id) throws JacException;

    JacScanJobsReport getScanJobReportById(Number id) throws JacException;

    JacFaxJobsReport getFaxJobReportById(Number id) throws JacException;

    JacAllJobRecordsSheets getAllJobRecordsSheetsJobId(Number id) throws JacException;

    JacPrintJobsReportSheets getPrintJobReportSheetsById(Number id) throws JacException;

    JacCopyJobsReportSheets getCopyJobReportSheetsById(Number id) throws JacException;

    JacScanJobsReportSheets getScanJobReportSheetsById(Number id) throws JacException;

    JacFaxJobsReportSheets getFaxJobReportSheetsById(Number id) throws JacException;
}
