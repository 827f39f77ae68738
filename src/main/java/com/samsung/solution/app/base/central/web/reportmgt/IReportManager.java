/*
 * Declares the web layer's report operations: starting report generation, reading a task's stored
 * parameters or results by task id, emailing report output, and keeping saved templates. It also
 * builds names for report tasks. The template operations declare AbstractBaseException, and
 * ReportException is a subtype of it. Scheduler and notification failures surface as their own
 * TaskManagerException and NotificationException.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportStatusResult;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * Web layer report management operations. Report errors are reported with the
 * web layer compatible exception ({@link ReportException}).
 */
public interface IReportManager {
	/**
	 * Takes the generator parameters as a name-to-value map and returns the resulting status, or a
	 * TaskManagerException from the scheduler.
	 */
	public ReportStatusResult generateReport(
			Map<String, Object> reportParameters) throws ReportException,
			TaskManagerException;

	public Map<String, Object> getReportParametersByTaskId(Number taskId)
			throws ReportException;

	public Map<String, Object> getResultParametersByTaskId(Number taskId)
			throws ReportException;

	/**
	 * Emails the output of an existing task identified by id.
	 */
	public void sendEmail(Number taskId, Map<String, Object> emailParameters)
			throws ReportException, NotificationException;

	/**
	 * Takes a task name and generator parameters instead of a task id.
	 */
	public void sendEmail(String taskName,
			Map<String, Object> reportGeneratorParameters,
			Map<String, Object> emailParameters) throws ReportException,
			NotificationException;

	public ReportTemplateDto loadReportTemplate(Long templateId)
			throws AbstractBaseException;

	public Collection<ReportTemplateDto> loadReportTemplates()
			throws AbstractBaseException;

	public void saveNewReportTemplate(String templateName, String description,
			Map<String, Object> templateParameters)
			throws AbstractBaseException;

	/**
	 * Has the same signature as saveNewReportTemplate and differs only by operation name.
	 */
	public void rewriteReportTemplate(String templateName, String description,
			Map<String, Object> templateParameters)
			throws AbstractBaseException;

	public void deleteReportTemplate(Long templateId)
			throws AbstractBaseException;

	public ReportTemplateDto createReportTemplateFromFile(String templateName,
			String templateFilePath) throws AbstractBaseException;

	/**
	 * Composes default and alternative names for report tasks.
	 */
	public String getDefaultReportTaskName(Long templateId, String templateName);

	public String getDefaultCrossMdReportTaskName();

	/**
	 * Takes the previously proposed task name as input to compose another one.
	 */
	public String getAlternativeReportTaskName(Long templateId,
			String previousTaskName);

	public String getAlternativeCrossMdReportTaskName(String previousTaskName);
}
