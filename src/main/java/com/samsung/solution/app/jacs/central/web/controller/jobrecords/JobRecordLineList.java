/*
 * Builds the header labels and data rows for a job-record report. getColumns turns each requested
 * column id into a localized header, matching ids to JobRecordEnum names without regard to case
 * and keeping the caller's order. getIterator asks the records manager for one page of records,
 * using the device, search, filter, paging and sort values from the settings. It then converts
 * each record to a DTO with localized unit, status, type and user-type text. Both methods share
 * one message accessor, and any lookup with no message falls back to the key itself.
 */
package com.samsung.solution.app.jacs.central.web.controller.jobrecords;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDTO;
import com.samsung.solution.app.jacs.central.web.dto.JacJobRecordsDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

public class JobRecordLineList implements ILineList<JobRecordListSettings, JacJobRecordsDTO> {
	private final static Logger logger = Logger.getLogger(JobRecordLineList.class);
	/**
	 * Maps fixed English labels to message keys. getColumns looks up entries only by these literal
	 * labels, so each enum constant is linked to its label by hand; for example, AmountUnit reads
	 * the "Unit" entry.
	 */
	private static final Map<String, String> COLUMNS;

	private final IJacJobRecordsManager jacJobRecordsManager;
	/**
	 * Wraps the MessageSource so that lookups need neither a locale nor arguments.
	 */
	private final MessageSourceAccessor messageSourceAccessor;

	static {
		Map<String, String> columns = new HashMap<String, String>();
		columns.put("Job Type", "jacs.export.job.records.job.type");
		columns.put("Amount", "jacs.export.job.records.amount");
		columns.put("End Time", "jacs.export.job.records.end.time");
		columns.put("Job Name", "jacs.export.job.records.name");
		columns.put("Job Status", "jacs.export.job.records.job.status");
		columns.put("Unit", "jacs.export.job.records.unit");
		columns.put("User Group", "jacs.export.job.records.user.group");
		columns.put("User Login", "jacs.export.job.records.user.login");
		columns.put("User Type", "jacs.export.job.records.user.type");

		// The map is made unmodifiable so that the shared static table cannot change after class
		// initialization.
		COLUMNS = Collections.unmodifiableMap(columns);
	}

	public JobRecordLineList(IJacJobRecordsManager jacJobRecordsManager, MessageSource messageSource) {
		this.jacJobRecordsManager = jacJobRecordsManager;
		this.messageSourceAccessor = new MessageSourceAccessor(messageSource);
	}

	/**
	 * Returns a LinkedHashMap, so header order follows the order of the settings' collection. A
	 * null collection yields an empty map, ids that match no constant are dropped silently, and a
	 * repeated id keeps its first position but takes the last put value.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(JobRecordListSettings jobRecordListSettings) throws Exception {
		Collection<String> columns = jobRecordListSettings.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

		if (columns != null) {
			for (String column : columns) {
				// For example, requesting ["endtime", "JobType", "Foo"] gives {endtime → End Time
				// text, JobType → Job Type text}. The keys keep the caller's spelling, and "Foo"
				// is skipped.
				if (column.equalsIgnoreCase(JobRecordEnum.JobType.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("Job Type")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.Amount.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("Amount")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.EndTime.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("End Time")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.JobName.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("Job Name")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.JobStatus.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("Job Status")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.AmountUnit.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("Unit")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.UserGroup.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("User Group")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.UserLogin.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("User Login")));

				} else if (column.equalsIgnoreCase(JobRecordEnum.UserType.name())) {
					translatedColumns.put(column, getResourceString(COLUMNS.get("User Type")));
				}
			}
		}
		return translatedColumns;
	}

	/**
	 * MessageSourceAccessor.getMessage(code, default) returns the code itself when no message
	 * exists, so a missing translation shows the raw key instead of throwing.
	 */
	private String getResourceString(String code) {
		return messageSourceAccessor.getMessage(code, code);
	}

	/**
	 * Only the page chosen by pageNumber and pageSize is loaded. The rows are converted into an
	 * in-memory list, and the method returns that list's iterator. A null list from the manager
	 * gives an empty iterator.
	 */
	@Override
	public Iterator<JacJobRecordsDTO> getIterator(JobRecordListSettings settings) throws Exception {
		ListWithTotal<IJacJobRecords> jacJobRecords = jacJobRecordsManager.getJacJobRecords(settings.getDeviceId(), settings.getSearch(), settings.getFilter(),
				settings.getPageNumber(), settings.getPageSize(), settings.getOrderColumn(), settings.getAscending());
		List<JacJobRecordsDTO> result = new ArrayList<JacJobRecordsDTO>();
		if (jacJobRecords.getList() != null) {
			for (IJacJobRecords jobRecord : jacJobRecords.getList()) {

				JacJobRecordsDTO records = new JacJobRecordsDTO();
				records.setAmount(jobRecord.getAmount());
				records.setAmountSheet(jobRecord.getAmountSheet());

				// The stored unit text is used directly as a message key, and a null unit becomes
				// an empty string.
				records.setAmountUnit(jobRecord.getAmountUnit() != null ? getResourceString(jobRecord.getAmountUnit()) : "");
				records.setEndTime(jobRecord.getEndTime());

				records.setId(jobRecord.getId());

				JACDeviceDTO deviceDTO = new JACDeviceDTO();
				deviceDTO.setMacAddress(jobRecord.getMac());
				deviceDTO.setSerialNumber(jobRecord.getSerial());
				// MAC address and serial number come from the record, but the device id comes from
				// the request settings, so every row carries the requested device id.
				deviceDTO.setJacDeviceId(settings.getDeviceId());
				records.setJacDeviceDTO(deviceDTO);

				records.setJacId(jobRecord.getJacId());

				records.setJobIndex(jobRecord.getJobIndex());
				records.setJobName(jobRecord.getJobName());
				// Any status other than "Completed" in any case, null included, is shown as
				// canceled. For example, "FAILED" becomes the Canceled text.
				if (jobRecord.getJobStatus() != null && jobRecord.getJobStatus().equalsIgnoreCase("Completed")) {
					records.setJobStatus(getResourceString("Completed"));
				} else {
					records.setJobStatus(getResourceString("Canceled"));
				}
				// A null job type, or one outside copy, print, scan and fax, leaves jobType unset
				// on the DTO.
				if (jobRecord.getJobType() != null) {
					if (jobRecord.getJobType().equalsIgnoreCase("copy"))
						records.setJobType(getResourceString("base.help.reports.copy.displayname.key"));
					else if (jobRecord.getJobType().equalsIgnoreCase("print"))
						records.setJobType(getResourceString("base.help.reports.print.displayname.key"));
					else if (jobRecord.getJobType().equalsIgnoreCase("scan"))
						records.setJobType(getResourceString("base.help.reports.scan.displayname.key"));
					else if (jobRecord.getJobType().equalsIgnoreCase("fax"))
						records.setJobType(getResourceString("base.help.reports.fax.displayname.key"));
				}
				records.setUserGroup(jobRecord.getUserGroup());
				records.setUserLogin(jobRecord.getUserLogin());
				// Only "Local" is localized, through the key "LOCAL". Other user types pass
				// through unchanged, and a null type stays null.
				if (jobRecord.getUserType() != null && jobRecord.getUserType().equalsIgnoreCase("Local")) {
					records.setUserType(getResourceString("LOCAL"));
				} else {
					records.setUserType(jobRecord.getUserType());
				}

				result.add(records);
			}
		}
		return result.iterator();
	}
}
