/*
 * Rebuilds ReportTask instances for the scheduler from stored task data.
 * getTaskPropertiesFromBinary decodes the parameter bytes written by ReportTaskFactory into a
 * ReportTaskSpiProperties, and createRunnableTask wraps those properties with the injected
 * repositories, services and logger into a new ReportTask. deserialize chains the two and turns
 * any failure into a DeserializerException. The raw bytes stay inside the properties, so
 * ReportTask decodes the same payload again when it runs.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;
import com.samsung.solution.app.base.central.web.taskhistory.management.ITaskHistoryManagerService;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.reportgenerator.ReportService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class ReportTaskFactorySpiService implements ITaskFactorySpiService<ReportTaskSpiProperties> {

	/**
	 * Passed unchanged to each ReportTask, which searches it for a generator.
	 */
	private final Collection<ReportService> reportServices;
	private final IReportResultRepository reportResultRepository;
	private final ITaskHistoryManagerService taskHistoryManagerService;
	private final EventAdmin eventAdmin;
	private final BundleContext bundleContext;
	private final LogService logger;
	private final IReportResultsManager reportResultsManager;
	private final ReportNotificationService reportNotificationService;

	public ReportTaskFactorySpiService(final Collection<ReportService> reportServices,
			final IReportResultRepository reportResultRepository,
			final ITaskHistoryManagerService taskHistoryManagerService,
			final ReportNotificationService reportNotificationService, final EventAdmin eventAdmin,
			final BundleContext bundleContext, final LogService logger,
			final IReportResultsManager reportResultsManager) {

		this.reportServices = reportServices;
		this.reportResultRepository = reportResultRepository;
		this.taskHistoryManagerService = taskHistoryManagerService;
		this.eventAdmin = eventAdmin;
		this.bundleContext = bundleContext;
		this.logger = logger;
		this.reportResultsManager = reportResultsManager;

		this.reportNotificationService = reportNotificationService;
	}

	@Override
	public ISpiTask createRunnableTask(final ReportTaskSpiProperties taskProperties) {
		// A null task name is replaced by a random one from TaskHelper, such as
		// "ReportTask:ReportGeneration@" followed by a UUID when the algorithm is
		// ReportGeneration.
		String taskName = taskProperties.getTaskName();
		if (taskName == null) {
			taskName = TaskHelper.createUniqTaskName(taskProperties);
		}

		// The user id comes from SecurityUtils at creation time, not from the properties, so it is
		// that of the thread calling this method.
		return new ReportTask(
				TaskHelper.getApplicationId(bundleContext),
				taskName,
				taskProperties.getTaskType(),
				SecurityUtils.getUserId(),
				eventAdmin,
				this.getProviderId(),
				this.getId(),
				reportServices,
				taskProperties,
				reportResultRepository,
				taskHistoryManagerService,
				reportNotificationService,
				logger,
				reportResultsManager);
	}

	@Override
	public ISpiTask deserialize(final byte[] taskProperties) throws DeserializerException {
		// Any exception from decoding or task creation, including unchecked ones such as a missing
		// managedDomainResourceId, is reported as InvalidParameterValue with the original message.
		ISpiTask spiTask = null;
		try {
			spiTask = this.createRunnableTask(this.getTaskPropertiesFromBinary(taskProperties));
		} catch (final Exception e) {
			e.printStackTrace();
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					e.getMessage());
		}

		return spiTask;
	}

	@Override
	public ReportTaskSpiProperties getTaskPropertiesFromBinary(final byte[] taskProperties)
			throws TaskFactoryException {

        Map<String, Object> parameters;
        try {
            // Only failures of the decoding call are wrapped in TaskFactoryException; exceptions
            // from the casts and unboxing below propagate unchanged.
            parameters = ReportParameterHelper.newReportParameters(taskProperties, this.getClass()
                    .getClassLoader());
        } catch (final Exception e) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(),
                    e);
        }

        // Any Number is accepted, so an Integer 7 becomes the long 7; a missing entry throws
        // NullPointerException.
        final Long managedDomainResourceId = ((Number) parameters.get("managedDomainResourceId"))
                .longValue();
        final ReportOptions params = (ReportOptions) parameters.get("common");

        // Written by ReportTaskFactory; it selects between the plain and cross-managed-domain task
        // types.
        final String taskType = (String) parameters.get("reportTaskType");
        // Argument order is service id, then provider id; the remote site id is always null and
        // the algorithm is always ReportGeneration.
        return new ReportTaskSpiProperties(
                this.getId(),
                this.getProviderId(),
                params.getName(),
                taskType,
                managedDomainResourceId,
                null,
                TaskHelper.getAlgorithmName(),
                taskProperties);
    }

	@Override
	public void validateParams(final ReportTaskSpiProperties taskProperties)
			throws TaskFactoryException {
	}

	/**
	 * Still decodes the bytes, so a malformed payload or a missing managedDomainResourceId fails
	 * here with an exception.
	 */
	public void validateParams(final byte[] taskProperties) throws TaskFactoryException {
		this.validateParams(this.getTaskPropertiesFromBinary(taskProperties));
	}

	public String getAlgorithm() {
		return TaskHelper.getAlgorithmName();
	}

	@Override
	public String getId() {
		// The fully qualified class name serves as the service id, so every instance reports the
		// same id.
		return ReportTaskFactorySpiService.class.getName();
	}

	@Override
	public String getProviderId() {
		// The provider id is a fixed constant shared by all tasks this factory creates.
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}
}
