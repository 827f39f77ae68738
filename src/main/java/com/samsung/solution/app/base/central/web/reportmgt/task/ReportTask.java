/*
 * Runs one report-generation job inside the scheduler. It decodes the serialized parameters held
 * in ReportTaskSpiProperties, picks a generator for the requested type from the given
 * ReportService collection, and records the outcome in a ReportResult row that moves from Started
 * to Success or Failed. The generated file goes to the results manager for storage, then to the
 * notification service, and the local copy is deleted afterwards. Progress from generators that
 * report it is copied into counters inherited from AbstractSpiTask, and the end state is left in
 * the inherited completedTaskState fields. Two report types are not generated at all; their
 * schedule is disabled instead.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;
import com.samsung.solution.app.base.central.web.taskhistory.management.ITaskHistoryManagerService;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.ReportService;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;
import net.xoaframework.solutionplatform.reportgenerator.model.ProgressEventsListener;
import net.xoaframework.solutionplatform.reportgenerator.model.ReportGeneratorWithProgress;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class ReportTask extends AbstractSpiTask {
	private final Collection<ReportService> reportServices;
	private final ReportTaskSpiProperties properties;
	private final IReportResultRepository reportResultRepository;
	private final ITaskHistoryManagerService taskHistoryManagerService;
	private final ReportNotificationService reportNotificationService;
	private final LogService logger;
	private final IReportResultsManager reportResultsManager;

	public ReportTask(final String applicationId, final String taskName, final String taskType, final String userId,
			final EventAdmin eventAdmin, final String providerId, final String serviceId,
			final Collection<ReportService> reportServices, final ReportTaskSpiProperties taskSpiProperties,
			final IReportResultRepository reportResultRepository,
			final ITaskHistoryManagerService taskHistoryManagerService,
			final ReportNotificationService reportNotificationService, final LogService logger,
			final IReportResultsManager reportResultsManager) {
		// The factory provider and service ids are taken from the properties, which
		// ReportTaskFactorySpiService fills with its own id and provider id.
		super(applicationId, taskName, taskType, userId, eventAdmin, providerId, serviceId,
				taskSpiProperties.getFactoryProviderId(), taskSpiProperties.getFactoryServiceId());

		this.reportResultsManager = reportResultsManager;
		// managedDomainResourceId is an inherited field; getTaskPropertiesFromBinary reads its
		// value from the serialized parameters.
		this.managedDomainResourceId = taskSpiProperties.getManagedDomainResourceId();
		this.reportServices = reportServices;
		this.taskHistoryManagerService = taskHistoryManagerService;
		this.properties = taskSpiProperties;
		this.reportResultRepository = reportResultRepository;
		this.reportNotificationService = reportNotificationService;
		this.logger = logger;
	}

	/**
	 * Invoked by the progress listener installed in runTask; a call reporting 40 of 200 rows sets
	 * processed to 40 and total to 200.
	 */
	private void setProgress(final long completedCount, final long totalCount) {
		ReportTask.this.totalNumberOfElementsToProcess = totalCount;
		ReportTask.this.numberOfElementsProcessed = completedCount;
	}

	protected void runTask() {
		Map<String, Object> parameters;
		try {
			// The stored bytes are decoded using this class's class loader; a decoding failure is
			// logged and rethrown unchecked before any ReportResult exists.
			parameters = ReportParameterHelper.newReportParameters(properties.getReportParameterValues(),
					this.getClass().getClassLoader());
		} catch (final Exception e) {
			logger.log(LogService.LOG_ERROR, "Parameters deserialization failed, error: " + e.getMessage());

			throw new RuntimeException(e);
		}

		// When "report.locale" is present it is stored in Spring's LocaleContextHolder as
		// inheritable, so threads created after this point also see it.
		final Locale reportLocale = (Locale) parameters.get("report.locale");
		if (reportLocale != null) {
			LocaleContextHolder.setLocale(reportLocale, true);
		}

		final ReportType reportType = new ReportType((String) parameters.get("reportType"));

		// Matching is case-insensitive; for these types the schedule is disabled, a Success row is
		// stored without generating anything, and the task ends as Cancelled.
		if (reportType.type.equalsIgnoreCase("SupplyProvisionRateHistory")
				|| reportType.type.equalsIgnoreCase("TroubleFixRateHistory")) {
			try {
				taskHistoryManagerService.disableTaskSchedule(getScheduledTaskResourceId());

				final ReportResult result = ReportResult.newReportResult(getResourceId(), reportType.type, null,
						properties.getReportParameterValues(), ReportResult.Status.Success);
				reportResultRepository.add(result);

				completedTaskState = CompletedTaskStateEnum.Cancelled;
				completedTaskStateDescription = "Generation of report type = " + reportType.type
						+ " is no longer supported";

				return;

			} catch (final AbstractBaseException e) {
				logger.log(LogService.LOG_ERROR, "Disabling of deprecated schedule task for report type = : "
						+ reportType.type + " failed: " + e.getMessage(), e);
			}
		}

		ReportGenerator reportGenerator = null;
		// The first service returning a non-null generator wins, so the collection's iteration
		// order decides between services that support the same type; with no match the task fails
		// unchecked before any result row is written.
		for (final ReportService reportService : reportServices) {
			reportGenerator = reportService.getSpecificReportGenerator(reportType);
			if (reportGenerator != null) {
				break;
			}
		}
		if (reportGenerator == null) {
			logger.log(LogService.LOG_ERROR, "No generator for report type: " + reportType.type);

			throw new RuntimeException("No generator for report type: " + reportType.type);
		}

		// Only generators implementing ReportGeneratorWithProgress report progress; for the others
		// the inherited counters are left untouched.
		if (reportGenerator instanceof ReportGeneratorWithProgress) {
			final ReportGeneratorWithProgress reportGeneratorWithProgress = (ReportGeneratorWithProgress) reportGenerator;
			reportGeneratorWithProgress.setProgressListener(new ProgressEventsListener() {
				@Override
				public void rowsCompleted(final long completedCount, final long totalCount) {
					setProgress(completedCount, totalCount);
				}
			});
		}

		// The row uses the type reported by the generator rather than the requested string and is
		// stored as Started before generation; the instance returned by add replaces the local one
		// and receives all later updates.
		ReportResult result = ReportResult.newReportResult(getResourceId(), reportGenerator.reportTypeProvided().type,
				null, properties.getReportParameterValues(), ReportResult.Status.Started);
		result = reportResultRepository.add(result);

		URL url;
		try {
			// The parameters are decoded a second time, now with the chosen generator; any failure
			// here or in generateReport, Errors included, marks the row and the task Failed.
			final ReportParameterValues parameterValues = ReportParameterHelper.newReportParameterValues(
					properties.getReportParameterValues(), this.getClass().getClassLoader(), reportGenerator);

			url = reportGenerator.generateReport(true, parameterValues);
		} catch (Throwable e) {
			updateTaskStateAsFailed(reportGenerator, result, e);

			return;
		}

		try {
			// The URL's file path goes to the results manager and the returned id is kept on the
			// row; on IOException the local file is deleted before the row is marked Failed.
			result.setRepositoryId(reportResultsManager.saveResults(url.getPath()));
		} catch (IOException e) {
			FileUtils.deleteQuietly(new File(url.getPath()));

			updateTaskStateAsFailed(reportGenerator, result, e);

			return;
		}
		// The row is marked Success before notification, so a notification failure leaves it
		// Success while the task state becomes CompletedWithErrors with the exception message.
		result.setStatus(ReportResult.Status.Success);
		reportResultRepository.update(result);

		try {
			reportNotificationService.sendNotification(url, parameters, this);
			completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
		} catch (RuntimeException e) {
			completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;
			completedTaskStateDescription = e.getMessage();
		}

		// The local file is removed only after notification has used the URL; deleteQuietly
		// ignores a file that is already gone.
		FileUtils.deleteQuietly(new File(url.getPath()));
	}

	/**
	 * Shared failure path: logs with the generator's type, writes Failed to the row already stored
	 * as Started, and sets the task state to Failed with the exception message as description.
	 */
	private void updateTaskStateAsFailed(final ReportGenerator reportGenerator, final ReportResult result,
			final Throwable e) {
		logger.log(LogService.LOG_ERROR, "Report generation failed for report type: " + reportGenerator
				.reportTypeProvided().type + ", error: " + e.getMessage(), e);

		result.setStatus(ReportResult.Status.Failed);
		reportResultRepository.update(result);

		completedTaskState = CompletedTaskStateEnum.Failed;
		completedTaskStateDescription = e.getMessage();
	}

	/**
	 * Returns the same properties object the task was built with, serialized parameter bytes
	 * included.
	 */
	public ISerializableSpi getCallbackProperties() {
		return properties;
	}

	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	@Override
	protected void pause() throws InterruptedException {
		super.pause();
	}

	@Override
	public void resume() throws TaskManagerException {
		super.resume();
	}

	@Override
	public void stop() {
		super.stop();
	}
}
