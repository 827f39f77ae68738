/*
 * Coordinates report work for the web layer: starting report tasks, reading back their parameters
 * and results, emailing finished reports, and storing report templates. generateReport checks the
 * options, fills in defaults such as locale and managed domain in the caller's map, then hands the
 * map to the task factory as either a run-now task or a scheduled task. Result lookups poll the
 * result repository until a report leaves the Started state, then read its data into a temporary
 * file that is deleted afterwards. Template methods turn parameter maps into JSON bytes and back
 * with Jackson and store them through the template repository. Failures become ReportException or
 * TemplateException, with text built from message codes.
 */
package com.samsung.solution.app.base.central.web.reportmgt;

import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;
import com.samsung.solution.app.base.central.localapi.reportmgt.IReportResultsManager;
import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.TemplateException;
import com.samsung.solution.app.base.central.localapi.reportmgt.dao.IReportResultRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;
import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportStatusResult;
import com.samsung.solution.app.base.central.web.reportmgt.task.ReportTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportService;
import net.xoaframework.reportgenerator.ReportType;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * All fields are final and are set once in the constructor, so the class keeps no state between
 * calls beyond its collaborators.
 */
public class ReportManager implements IReportManager {
    private static final Logger logger = LoggerFactory.getLogger(ReportManager.class);
    /**
     * Task type name used in two places: to look up default cross-MD task names, and to recognise
     * cross-MD tasks in stored task parameters.
     */
    private static final String CROSS_MD_REPORT_TASK = "CrossMdReportTask";
    /**
     * Suffix that marks the cross-MD variant of a report type; legacy data has it appended to the
     * report type.
     */
    private static final String CROSS_MD_REPORT_SUFFIX = "CrossMD";
    private static final String REPORT_TASK_TYPE_REPORT_DATA_KEY = "reportTaskType";
    private static final String REPORT_TYPE_REPORT_DATA_KEY = "reportType";

    private static final long REPORT_RESULT_ATTEMPT_TIMEOUT = 500L;
    /**
     * Upper bound on polling passes in getReportResult: 60000 ms / 500 ms = 120, so a Started
     * result is re-read for roughly one minute before it is returned as is.
     */
    private static final long MAX_ATTEMPT_NUMBER = TimeUnit.MINUTES.toMillis(1L) / REPORT_RESULT_ATTEMPT_TIMEOUT;


    /**
     * Searched in iteration order by getReportGenerator; the first service that supplies a
     * generator for a type wins.
     */
    private final Collection<ReportService> reportServices;
    private final IReportResultRepository reportResultRepository;
    private final ReportTaskFactory reportTaskFactory;
    private final IReportDataModelFactoryService reportDataModelFactory;
    private final IEmailSender emailSender;
    private final IListingManagerService listingManagerService;
    private final IMessageCodeManagerService messageService;
    private final IReportTemplateRepository reportTemplateRepository;
    private final IEMAILNotificationServiceConfiguration emailConfiguration;
    private final ITaskNameManager taskTypesManager;
    private final IReportResultsManager reportResultsManager;

    public ReportManager(final Collection<ReportService> reportServices,
                         final IReportResultRepository reportResultRepository,
                         final ReportTaskFactory reportTaskFactory,
                         final IReportDataModelFactoryService reportDataModelFactory,
                         final IEmailSender emailSender,
                         final IListingManagerService listingManagerService,
                         final IMessageCodeManagerService messageService,
                         final IReportTemplateRepository reportTemplateRepository,
                         final IEMAILNotificationServiceConfiguration emailConfiguration,
                         final ITaskNameManager taskTypesManager,
                         final IReportResultsManager reportResultsManager) {
        this.reportServices = reportServices;
        this.reportResultRepository = reportResultRepository;
        this.reportTaskFactory = reportTaskFactory;
        this.reportDataModelFactory = reportDataModelFactory;
        this.emailSender = emailSender;
        this.listingManagerService = listingManagerService;
        this.messageService = messageService;
        this.reportTemplateRepository = reportTemplateRepository;
        this.emailConfiguration = emailConfiguration;
        this.taskTypesManager = taskTypesManager;
        this.reportResultsManager = reportResultsManager;
    }

    /**
     * Only email delivery is validated here. If the options ask for email and no SMTP notification
     * properties are configured (null), the request fails with InvalidParameters before any task
     * is created.
     */
    private void checkReportParameters(final ReportOptions params) throws ReportException {
        if (params.getSendByEmail()) {
            final Properties properties = emailConfiguration.getEmailNotificationSettings();
            if (properties == null) {
                throw newReportErrorException("email.notification.incorrect.smtp.settings", ReportException.ExceptionCode.InvalidParameters, null);
            }
        }
    }
    /**
     * Falls back to id 1 in three cases: the managed-domain listing service cannot be obtained,
     * the wait for it is interrupted, or no domain is named "Default". When several domains match,
     * the first one listed is used.
     */
    private long getDefaultManagedDomain() {
        long defaultMdId = 1;
        IListingService<IManagedDomain> managedDomainListingService = null;
        try {
            managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), 30000);
        } catch (InterruptedException e) {
            logger.error(e.getMessage(), e);
        }
        if (managedDomainListingService != null) {
            final List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
            if (mdList != null && mdList.size() > 0) {
                defaultMdId = mdList.get(0).getResourceId();
            }
        }
        return defaultMdId;
    }

    @Override
    public ReportStatusResult generateReport(final Map<String, Object> parameters) throws ReportException, TaskManagerException {
        final String reportType = (String) parameters.get(REPORT_TYPE_REPORT_DATA_KEY);
        // The returned generator is discarded; the call only makes an unknown report type fail
        // early with InvalidGeneratorType.
        getReportGenerator(new ReportType(reportType));
        // The "common" entry must hold the ReportOptions; without it nothing is scheduled.
        final ReportOptions params = (ReportOptions) parameters.get("common");
        if (params == null) {
            throw newReportErrorException("report.mgt.parameters.error", ReportException.ExceptionCode.GenerateError, null, reportType);
        }
        checkReportParameters(params);
        // The caller's map is changed in place: a missing locale is filled from the current
        // request locale, and the report name is copied from the options.
        final Locale reportLocale = (Locale) parameters.get("report.locale");
        if (reportLocale == null) {
            parameters.put("report.locale", LocaleContextHolder.getLocale());
        }
        parameters.put(ReportContentEntry.ReportNameDescriptor.getId(), params.getName());
        // Callers must supply an "isCrossMd" entry, because equals is called on it directly.
        final Boolean isCrossMd = (Boolean) parameters.get("isCrossMd");
        if (isCrossMd.equals(Boolean.TRUE)) {
            // Cross-MD reports are tied to the current user's managed domain. If the user has
            // none, the default domain is used instead.
            Long managedDomainId = SecurityUtils.getUserDetails().getManagedDomainResourceId();
            if (managedDomainId == null) {
                managedDomainId = getDefaultManagedDomain();
            }
            parameters.put("managedDomainResourceId", managedDomainId);
        }
        try {
            // A OnceNotScheduled interval becomes a runnable task. Every other interval becomes a
            // scheduler task built from the same parameter map.
            if (RecurringIntervalEnum.OnceNotScheduled.equals(params.getScheduleIntervalEnum())) {
                reportTaskFactory.newRunnableTask(parameters);
            } else {
                reportTaskFactory.newSchedulerTask(parameters);
            }
        } catch (final UnsupportedReportParamEx e) {
            throw newReportErrorException("report.mgt.generate.error", ReportException.ExceptionCode.GenerateError, e, reportType);
        }
        // The returned status carries nothing about the task that was created.
        return new ReportStatusResult();
    }

    @Override
    public Map<String, Object> getReportParametersByTaskId(final Number taskId) throws ReportException {
        try {
            final byte[] params = getScheduleTaskCallbackParam(taskId.longValue());
            if (params == null) {
                return null;
            }
            final Map<String, Object> result = ReportParameterHelper.newReportParameters(params, getClass().getClassLoader());
            return updateLegacyReportData(result);
        } catch (Exception e) {
            throw newReportErrorException("report.mgt.parameters.error", ReportException.ExceptionCode.InvalidParameters, e, taskId);
        }
    }

    /**
     * Normalises stored parameter maps. The two history report types (compared case-insensitively)
     * yield null, so callers treat them as absent. Types already ending in "CrossMD" are kept. A
     * type without the suffix gets it appended when its task type is the cross-MD task, e.g.
     * "Usage" with task type "CrossMdReportTask" becomes "UsageCrossMD".
     */
    private Map<String, Object> updateLegacyReportData(final Map<String, Object> reportData) {
        if (reportData == null) {
            return null;
        }
        final String reportType = (String) reportData.get(REPORT_TYPE_REPORT_DATA_KEY);
        if (reportType == null) {
            return reportData;
        }

        if (reportType.equalsIgnoreCase("SupplyProvisionRateHistory") || reportType.equalsIgnoreCase("TroubleFixRateHistory")) {
            // Reports of these types are discarded
            return null;
        }

        // This suffix check is case-sensitive, while the task type below is compared ignoring
        // case.
        if (reportType.endsWith(CROSS_MD_REPORT_SUFFIX)) {
            return reportData;
        }

        // String.valueOf turns a missing task type into "null", which never matches, so such maps
        // pass through unchanged.
        final Object reportTaskTypeObject = reportData.get(REPORT_TASK_TYPE_REPORT_DATA_KEY);
        if (CROSS_MD_REPORT_TASK.equalsIgnoreCase(String.valueOf(reportTaskTypeObject)) && !reportType.endsWith(CROSS_MD_REPORT_SUFFIX)) {

            // Cross-MD task whose report type lacks the CrossMD suffix: append it so the proper report type is used
            reportData.put(REPORT_TYPE_REPORT_DATA_KEY, reportType + CROSS_MD_REPORT_SUFFIX);
        }

        return reportData;
    }

    @Override
    public Map<String, Object> getResultParametersByTaskId(final Number taskId) throws ReportException {
        // May block for up to about a minute while the result is still Started.
        final ReportResult res = getReportResult(taskId);
        String tempReportPath = null;
        final String title;
        final Map<String, String> parameters;
        final List<ReportContentEntry.FieldDescriptor> descriptors;

        try {
            tempReportPath = reportResultsManager.getReportParameters(res.getRepositoryId());
            final IReportDataModel reportDataModel = reportDataModelFactory.newReportDataModel(tempReportPath, getClass().getClassLoader());
            // Only the first Title entry and the first Parameters entry are used; their absence
            // ends in the catch block below.
            title = (String) ((Map) reportDataModel.getReportContentEntryData(ReportContentEntry.EntryType.Title.name()).get(0)).get(ReportContentEntry.EntryType.Title.name());
            parameters = (Map) reportDataModel.getReportContentEntryData(ReportContentEntry.EntryType.Parameters.name()).get(0);
            descriptors = reportDataModel.getReportContentEntryFieldDescriptors(ReportContentEntry.EntryType.Parameters.name());
        } catch (Exception e) {
            // The temporary file is removed before the error is rethrown, since the success-path
            // cleanup further down is never reached.
            if (tempReportPath != null) {
                FileUtils.deleteQuietly(new File(tempReportPath));
            }
            throw newReportErrorException("report.mgt.parameters.error", ReportException.ExceptionCode.InvalidParameters, e, taskId);
        }

        final Map<String, Object> result = new HashMap<>(2);
        result.put(ReportContentEntry.EntryType.Title.name().toLowerCase(), title);
        final List<String> params = new ArrayList<>(parameters.size());
        if (descriptors != null) {
            // A single builder is reused for each line and reset with setLength(0) after every
            // add.
            final StringBuilder sb = new StringBuilder();
            for (final ReportContentEntry.FieldDescriptor descriptor : descriptors) {
                final String value = parameters.get(descriptor.getId());
                if (value == null)
                    continue;
                sb.append(descriptor.getOutputName()).append(": ").append(parameters.get(descriptor.getId()));
                params.add(sb.toString());
                sb.setLength(0);
            }
        }
        result.put(ReportContentEntry.EntryType.Parameters.name().toLowerCase(), params);
        // Success-path cleanup. The file is only needed while the model is read, so it goes once
        // the title and parameter lines are built.
        if (tempReportPath != null) {
            FileUtils.deleteQuietly(new File(tempReportPath));
        }
        return result;
    }

    /**
     * Polls the repository every 500 ms. A result counts as ready once it has a repository id or
     * its status is no longer Started. A missing row fails at once with NoResult. After 121 reads
     * (120 sleeps) the still-Started result is returned rather than an error.
     */
    private ReportResult getReportResult(final Number taskId) throws ReportException {
        int attemptCounter = 0;
        while (true) {
            final ReportResult result = reportResultRepository.getByTaskId(taskId.longValue());
            if (result == null) {
                throw newReportErrorException("report.mgt.no.result.error", ReportException.ExceptionCode.NoResult, null, taskId);
            }
            if (result.getRepositoryId() != null || result.getStatus() != ReportResult.Status.Started) {
                return result;
            }

            attemptCounter++;
            if (attemptCounter > MAX_ATTEMPT_NUMBER) {
                return result;
            }
            try {
                TimeUnit.MILLISECONDS.sleep(REPORT_RESULT_ATTEMPT_TIMEOUT);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop continues. Later sleeps then throw
                // at once, so the remaining attempts run back to back without waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void sendEmail(final Number taskId, final Map<String, Object> parameters) throws ReportException, NotificationException {
        final ReportResult res = reportResultRepository.getByTaskId(taskId.longValue());
        if (res == null) {
            throw newReportErrorException("report.mgt.no.result.error", ReportException.ExceptionCode.NoResult, null, taskId);
        }

        final ReportOptions params = ReportOptions.newParameters(parameters);
        String tempReportPath;
        try {
            tempReportPath = reportResultsManager.getResults(res.getRepositoryId());
        } catch (IOException e) {
            // An I/O failure while fetching results is reported as NoResult, the same as a missing
            // row.
            throw newReportErrorException("report.mgt.no.result.error", ReportException.ExceptionCode.NoResult, null, taskId);
        }

        params.setReportDataDirectory(tempReportPath);
        try {
            emailSender.sendEmail(params);
        } finally {
            FileUtils.deleteQuietly(new File(tempReportPath));
        }
    }

    @Override
    public void sendEmail(final String reportType, final Map<String, Object> parameters, final Map<String, Object> emailParameters) throws ReportException, NotificationException {
        final ReportType type = new ReportType(reportType);
        final ReportGenerator reportGenerator = getReportGenerator(type);

        final URL url;
        try {
            url = reportGenerator.generateReport(true, ReportParameterHelper.newReportParameterValues(parameters));
        } catch (final UnsupportedReportParamEx e) {
            // Builds the same GenerateError exception that newReportErrorException would, with the
            // report type as the message argument.
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "report.mgt.generate.error");
            throw new ReportException(code, ReportException.ExceptionCode.GenerateError, code.getMessageFormat().format(new Object[]{reportType}), e);
        }
        final ReportOptions params = ReportOptions.newParameters(emailParameters);
        params.setReportDataDirectory(url.toString());
        try {
            emailSender.sendEmail(params);
        } finally {
            FileUtils.deleteQuietly(new File(url.getPath()));
        }
    }

    /**
     * Asks each report service in turn and returns the first non-null generator. If none matches,
     * it throws InvalidGeneratorType naming the type string.
     */
    private ReportGenerator getReportGenerator(final ReportType reportType) throws ReportException {
        for (final ReportService reportService : reportServices) {
            final ReportGenerator reportGenerator = reportService.getSpecificReportGenerator(reportType);
            if (reportGenerator != null) {
                return reportGenerator;
            }
        }
        throw newReportErrorException("report.mgt.provider.not.available", ReportException.ExceptionCode.InvalidGeneratorType, null, reportType.type);
    }

    /**
     * Looks up the scheduled task whose ResourceId equals scheduleId. It returns the callback
     * parameter bytes of the first match, or null when no task matches. Listing failures propagate
     * as plain exceptions for the caller to wrap.
     */
    private byte[] getScheduleTaskCallbackParam(final Long scheduleId) throws Exception {
        final IListingService<IScheduledTaskInfo> service = listingManagerService.getService(IScheduledTaskInfo.class.getName());
        final List<Object> criterion = new ArrayList<>();
        criterion.add(service.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
        final IQueryFilter query = service.instanceQueryFilter(0, 1, null, criterion);
        final Iterator<IScheduledTaskInfo> iterator = service.getIterator(query.getCriteria(), query.getOrder());
        return iterator.hasNext() ? iterator.next().getCallbackParam() : null;
    }


    @Override
    public ReportTemplateDto loadReportTemplate(final Long templateId) throws AbstractBaseException {
        final ReportTemplate template = reportTemplateRepository.loadTemplate(templateId);
        if (template != null) {
            final ReportTemplateDto result = new ReportTemplateDto(template);
            result.setReportTemplateParameters(convertJsonToMap(template.getReportTemplateParametersBinary()));
            return result;
        }

        final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "report.mgt.loading.template.error");
        throw new TemplateException(code.getMessageFormat().format(null), code);
    }

    /**
     * A new mapper is built on each call. Bytes that cannot be read as a JSON object map become
     * TemplateException with the create-template message.
     */
    private Map<String, Object> convertJsonToMap(final byte[] data) throws TemplateException {

        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //convert JSON string to Map
        try {
            return mapper.readValue(data, Map.class);
        } catch (final IOException e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "report.mgt.create.template.error");
            throw new TemplateException(code.getMessageFormat().format(null), code);
        }

    }

    @Override
    public Collection<ReportTemplateDto> loadReportTemplates() throws AbstractBaseException {
        final Collection<ReportTemplate> templates = reportTemplateRepository.loadTemplates(null);
        if (templates != null) {
            final Collection<ReportTemplateDto> result = new ArrayList<>();
            for (final ReportTemplate template : templates) {
                final ReportTemplateDto resultDto = new ReportTemplateDto(template);
                resultDto.setReportTemplateParameters(convertJsonToMap(template.getReportTemplateParametersBinary()));
                result.add(resultDto);
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * Serialises a parameter map to JSON bytes for storage. Write failures become
     * TemplateException with the process-template message.
     */
    private byte[] convertMapToJsonBytes(final Map<String, Object> map) throws TemplateException {
        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        //convert map to JSON
        try {
            return mapper.writeValueAsBytes(map);
        } catch (IOException e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "report.mgt.process.template.error");
            throw new TemplateException(code.getMessageFormat().format(null), code);
        }
    }

    @Override
    public void saveNewReportTemplate(final String reportType, final String templateName, final Map<String, Object> parameters) throws AbstractBaseException {
        final byte[] params = convertMapToJsonBytes(parameters);
        reportTemplateRepository.saveTemplate(reportType, templateName, params, false);
    }

    @Override
    public void rewriteReportTemplate(final String reportType, final String templateName, final Map<String, Object> parameters) throws AbstractBaseException {
        final byte[] params = convertMapToJsonBytes(parameters);
        reportTemplateRepository.saveTemplate(reportType, templateName, params, true);
    }

    @Override
    public void deleteReportTemplate(final Long templateId) throws AbstractBaseException {
        reportTemplateRepository.deleteTemplate(templateId);
    }

    @Override
    public ReportTemplateDto createReportTemplateFromFile(final String fileContent, String fileName) throws AbstractBaseException {
        final String reportTemplateExtension = ".reporttemplate";
        if (fileName.endsWith(reportTemplateExtension)) {
            fileName = fileName.substring(0, fileName.length() - reportTemplateExtension.length());
        }

        final ReportTemplateDto resultDto = new ReportTemplateDto(fileName);
        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        final Map<String, Object> parameters;
        try {
            //convert JSON string to Map
            parameters = ObjectUtils.uncheckedCast(mapper.readValue(fileContent, Map.class));
            parameters.put("exists", false);
        } catch (IOException e) {
            final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "report.mgt.import.tempalate.error");
            throw new TemplateException(code.getMessageFormat().format(null), code);
        }
        // The uploaded JSON must contain "reportType", because toString is called on it directly
        // to query existing templates.
        final Object reportType = parameters.get(REPORT_TYPE_REPORT_DATA_KEY);
        final Collection<ReportTemplate> templates = reportTemplateRepository.loadTemplates(reportType.toString());
        for (final ReportTemplate template : templates) {
            //check if template with such name already exists
            if (template.getName().equals(fileName)) {
                parameters.put("exists", true);
                break;
            }
        }
        resultDto.setReportTemplateParameters(parameters);
        return resultDto;
    }

    @Nonnull
    private ReportException newReportErrorException(final String messageId, final ReportException.ExceptionCode exceptionCode,
                                                    @Nullable final Exception e, final Object... messageArgs) {
        final IMessageCode code = messageService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageId);
        if (e == null) {
            return new ReportException(code, exceptionCode, code.getMessageFormat().format(messageArgs));
        } else {
            return new ReportException(code, exceptionCode, code.getMessageFormat().format(messageArgs), e);
        }
    }

    @Override
    public String getDefaultReportTaskName(Long managedDomainId, String taskType) {
        String reportTaskType = taskType;
        if (taskType == null || taskType.isEmpty()) {
            reportTaskType = "ReportTask";
        }
        return taskTypesManager.getDefaultTaskNameForType(reportTaskType, managedDomainId);
    }

    @Override
    public String getDefaultCrossMdReportTaskName() {
        // Cross-MD tasks are not tied to one managed domain, so the lookup passes null for the
        // domain id.
        return taskTypesManager.getDefaultTaskNameForType(CROSS_MD_REPORT_TASK, null);
    }

    @Override
    public String getAlternativeReportTaskName(Long managedDomainId, String taskName) {
        return taskTypesManager.getAlternativeNameForTask(taskName, managedDomainId);
    }

    @Override
    public String getAlternativeCrossMdReportTaskName(String taskName) {
        return taskTypesManager.getAlternativeNameForTask(taskName, null);
    }
}
