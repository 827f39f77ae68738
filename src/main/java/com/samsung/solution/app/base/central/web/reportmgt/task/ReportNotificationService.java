/*
 * Exports a generated report to CSV, XML and PDF files in a new temporary directory and passes
 * them to notification services, first to every algorithm named in a comma-separated configuration
 * property, then to the email sender and custom exports chosen in the report's own options.
 * registerGlobalReportNotificationService and unregisterGlobalReportNotificationService edit that
 * stored list, and registerConfigurationProperties registers it and an instance-default flag with
 * their defaults. sendNotification sets the thread's XOA context to the task's managed domain and
 * creates the directory. It exports all three formats, runs both sending paths, and in its finally
 * block deletes the directory and restores the earlier context. fillParameter is shared by both
 * paths and copies report parameters and file URIs into each service's IParameter.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper;
import net.xoaframework.solutionplatform.reportimpl.IReportNotificationProperties;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ReportNotificationService implements IReportNotificationProperties {

    /**
     * Minimal context that carries only a managed domain; sendNotification installs one for the
     * duration of a send so calls made under it see the report task's domain.
     */
    private static class XoaContextImpl implements IXoaContext, Serializable {

        private static final long serialVersionUID = -5562898086947297963L;
        private final IManagedDomain managedDomain;

        public XoaContextImpl(IManagedDomain managedDomain) {
            this.managedDomain = managedDomain;
        }

        @Override
        public IManagedDomain getManagedDomain() {
            return managedDomain;
        }
    }

    /**
     * Separates algorithm names in the stored global list; an algorithm containing it is rejected
     * at registration, because a later split would read it as two entries.
     */
    private static final String SERVICES_SEPARATOR = ",";
    /**
     * Number of numeric suffixes createTempDir tries, so suffixes run from 0 to 9999.
     */
    private static final int TEMP_ATTEMPTS = 10000;

    /**
     * Key of the stored comma-separated list of algorithm names that receive each report sent
     * through sendNotification.
     */
    public static final String GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID = "app.base.central.web.reports.global.notifcaion.services";
    /**
     * Key of the boolean passed to instanceIParameter for globally configured services;
     * report-specific services always pass true instead.
     */
    public static final String GLOBAL_NOTIFICATION_SERVICES_INSTANCE_DEFAULT_PARAMETER_VALUES = "app.base.central.web.reports.global.notifcaion.init.default.params";
    private static final Logger logger = Logger.getLogger(ReportNotificationService.class);

    private final IConfigurationManagement configurationManagement;
    private final INotificationManagerService notificationManagerService;
    private final IEmailSender emailSender;
    private final IReportExporter reportExporter;
    private final IReportDataModelFactoryService reportDataModelFactory;
    private final IXoaContextHolderSpiService xoaContextHolderSpiService;
    private final IListingManagerService listingManagerService;

    public ReportNotificationService(final INotificationManagerService notificationManagerService,
            final IReportDataModelFactoryService reportDataModelFactory, final IReportExporter reportExporter,
            final IEmailSender emailSender, final IConfigurationManagement configurationManagement,
            final IListingManagerService listingManagerService,
            final IXoaContextHolderSpiService xoaContextHolderSpiService) {
        this.notificationManagerService = notificationManagerService;
        this.reportDataModelFactory = reportDataModelFactory;
        this.reportExporter = reportExporter;
        this.emailSender = emailSender;
        this.configurationManagement = configurationManagement;
        this.listingManagerService = listingManagerService;
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }

    /**
     * Defaults are an empty service list and true for the instance-default flag.
     */
    public void registerConfigurationProperties() {
        configurationManagement.register(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID, "");
        configurationManagement.register(GLOBAL_NOTIFICATION_SERVICES_INSTANCE_DEFAULT_PARAMETER_VALUES, true);
    }

    /**
     * Appends the service's algorithm to the stored list unless an identical entry exists; for
     * example, a stored "a" becomes "a,b" when adding "b", and stays "a" when adding "a" again.
     */
    public void registerGlobalReportNotificationService(final INotificationService service)
            throws IllegalArgumentException {
        String serviceAlgorithm = service.getAlgorithm();
        if (serviceAlgorithm == null)
            throw new IllegalArgumentException("Service algoritm is null");

        if (serviceAlgorithm.contains(SERVICES_SEPARATOR)) {
            throw new IllegalArgumentException("Service algorithm contains " + SERVICES_SEPARATOR);
        }

        String globalNotificationServicesString = configurationManagement
                .getStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID);
        // An empty stored list splits into one empty element, so only an empty algorithm would
        // match it here and return without change.
        String[] globalNotificationServicesArray = globalNotificationServicesString.split(SERVICES_SEPARATOR);
        for (String notificationService : globalNotificationServicesArray) {
            if (serviceAlgorithm.equals(notificationService))
                return;
        }
        // The separator is added only before a second or later entry, so a first registration
        // stores the bare algorithm, such as "b" rather than ",b".
        if (!StringUtils.isEmpty(globalNotificationServicesString))
            globalNotificationServicesString += SERVICES_SEPARATOR;

        globalNotificationServicesString += serviceAlgorithm;
        configurationManagement.setStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID,
                globalNotificationServicesString);
    }

    /**
     * Removes every entry equal to the service's algorithm and writes back the rest; null or
     * comma-containing algorithms are rejected as in registration.
     */
    public void unregisterGlobalReportNotificationService(final INotificationService service)
            throws IllegalArgumentException {
        String serviceAlgorithm = service.getAlgorithm();

        if (serviceAlgorithm == null)
            throw new IllegalArgumentException("Service algoritm is null");

        if (serviceAlgorithm.contains(SERVICES_SEPARATOR)) {
            throw new IllegalArgumentException("Service algorithm contains " + SERVICES_SEPARATOR);
        }

        String globalNotificationServicesString = configurationManagement
                .getStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID);

        // Substring check as a quick exit; a partial match such as "mail" inside "email" falls
        // through to the exact comparison below, which keeps "email".
        if (!globalNotificationServicesString.contains(serviceAlgorithm)) {
            return;
        }

        String[] globalNotificationServicesArray = globalNotificationServicesString.split(SERVICES_SEPARATOR);
        // The remaining entries are collected in a HashSet, so duplicate entries collapse and the
        // rewritten list need not keep its former order.
        final Set<String> notificationServicesResultSet = new HashSet<>();

        for (String notificationService : globalNotificationServicesArray) {
            if (!serviceAlgorithm.equals(notificationService)) {
                notificationServicesResultSet.add(notificationService);
            }
        }

        // When the removed algorithm was the only entry, the list is reset to the empty string
        // that registration treats as having no entries.
        if (notificationServicesResultSet.isEmpty()) {
            configurationManagement.setStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID, "");
            return;
        }

        Iterator<String> notificationServicesResultIterator = notificationServicesResultSet.iterator();
        StringBuilder builder = new StringBuilder();
        // Joins the set by writing the first element bare and a separator before each later one,
        // e.g. {a, c} becomes "a,c" or "c,a".
        if (notificationServicesResultIterator.hasNext()) {
            builder.append(notificationServicesResultIterator.next());
        }
        while (notificationServicesResultIterator.hasNext()) {
            builder.append(SERVICES_SEPARATOR);
            builder.append(notificationServicesResultIterator.next());
        }

        configurationManagement.setStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID,
                builder.toString());

    }

    /**
     * Entry point for one finished report task: the "common" parameter holds the export options
     * used for every format below.
     */
    public void sendNotification(final URL generatedReportUrl, final Map<String, Object> reportParameters,
            final ITask reportTask) {
        File reportFileDirectory = null;
        ReportOptions params = (ReportOptions) reportParameters.get("common");

        // Captured before any change so the finally block can put it back, whether sending
        // succeeds or throws.
        IXoaContext oldContext = xoaContextHolderSpiService.getXoaContext();

        try {
            // With a domain ID, the domain is looked up by resource ID through the listing service
            // and installed as the context; without one, the error is logged and sending proceeds
            // under whatever context is current.
            Long managedDomainId = reportTask.getManagedDomainResourceId();
            if (managedDomainId != null) {
                IListingService<IManagedDomain> domainListingService = listingManagerService
                        .getService(IManagedDomain.class.getName());
                IManagedDomain domain = domainListingService.getResourceById(
                        IResource.IResourcePropertyIds.ResourceId.getId(), managedDomainId);
                xoaContextHolderSpiService.setContext(new XoaContextImpl(domain));
            } else {
                logger.error("The report task haven't managed domain ID. Can be issues with wrong context");
            }

            // If this throws, reportFileDirectory stays null, and FileUtils.deleteQuietly accepts
            // null without error.
            reportFileDirectory = createTempDir();
            // All three formats are exported regardless of the report's chosen format, because
            // fillParameter may hand any of the three URIs to a service and the email path picks
            // one of them.
            File reportCsvFile = exportReportToTmpDir(generatedReportUrl, reportFileDirectory, params, "csv");
            File reportXmlFile = exportReportToTmpDir(generatedReportUrl, reportFileDirectory, params, "xml");
            File reportPdfFile = exportReportToTmpDir(generatedReportUrl, reportFileDirectory, params, "pdf");

            // Global services run first; a send failure there throws RuntimeException, so the
            // report-specific email and custom exports are then not attempted.
            sendNotificationForGloballyConfiguredServices(reportCsvFile, reportXmlFile, reportPdfFile, reportParameters);

            sendNotificationForReportSpecificServices(reportTask, reportCsvFile, reportXmlFile, reportPdfFile,
                    reportParameters);
        } catch (IOException e) {
            logger.error("IOException while sending notification", e);
            throw new RuntimeException(e);
        } finally {
            // The exported files exist only for the length of this call; every send above has
            // returned or thrown before they are deleted.
            FileUtils.deleteQuietly(reportFileDirectory);

            xoaContextHolderSpiService.setContext(oldContext);
        }
    }

    /**
     * Tries directory names of the form Report<millis>-<counter> under java.io.tmpdir; mkdir fails
     * when the name exists, so with millis 1000 it tries Report1000-0, then Report1000-1, and so
     * on up to Report1000-9999 before throwing.
     */
    private File createTempDir() throws IOException {

        String baseName = "Report" + System.currentTimeMillis() + "-";
        String tempPath = System.getProperty("java.io.tmpdir");
        File tempFolder = new File(tempPath);
        for (int counter = 0; counter < TEMP_ATTEMPTS; ++counter) {
            File tempDir = new File(tempFolder, baseName + counter);
            if (tempDir.mkdir()) {
                return tempDir;
            }
        }
        throw new IOException(
                "Failed to create directory within " + TEMP_ATTEMPTS + " attempts (tried " + baseName + "0 to "
                        + baseName + (TEMP_ATTEMPTS - 1) + ')');
    }

    /**
     * Builds the data model from the report URL's file part, resolves the media type and paper
     * size from the format and options, and writes the export to report.<format>; the distinct
     * extensions let the three exports share one directory.
     */
    private File exportReportToTmpDir(final URL generatedReportUrl, final File reportFileDirectory,
            final ReportOptions params, final String format) {

        FileOutputStream fileOutputStream = null;
        File tempFile = null;
        try {
            final IReportDataModel model = getReportDataModel(generatedReportUrl.getFile());
            InternetMediaType mediaType = InternetMediaType.findOrCreate(format);
            PaperSize paperSize = ExportHelper.newPaperSize(params.getFormat(), params.getPageSize(),
                    params.getOrientation());
            tempFile = new File(reportFileDirectory, "report." + format);
            fileOutputStream = new FileOutputStream(tempFile);
            reportExporter.exportReport(model, mediaType, ExportHelper.isOrientationPortrait(params.getOrientation()),
                    paperSize, null, null, fileOutputStream);
            return tempFile;
        } catch (IOException e) {
            throw new RuntimeException("FileOutputStream failed, path: "
                    + (tempFile != null ? tempFile.getAbsolutePath() : StringUtils.EMPTY));
        } catch (UnsupportedReportParamEx e) {
            throw new RuntimeException("exportReport failed, path: " + tempFile.getAbsolutePath());
        } finally {
            // Runs on every exit path, including when the stream was never opened and is still
            // null.
            IOUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Removes every occurrence of "file:/" from the given string before handing it to the factory
     * along with this class's class loader.
     */
    private IReportDataModel getReportDataModel(final String reportDataDirectory) {
        return this.reportDataModelFactory.newReportDataModel(reportDataDirectory.replace("file:/", ""), getClass()
                .getClassLoader());
    }

    /**
     * Runs only when a "common" options entry exists; an email failure throws and skips the custom
     * exports, while failures in a custom export are logged and the next one is tried.
     */
    @SuppressWarnings("unchecked")
    private void sendNotificationForReportSpecificServices(final ITask reportTask, final File reportCsvFile,
            final File reportXmlFile, final File reportPdfFile, final Map<String, Object> reportParameters) {
        if (reportParameters.containsKey("common")) {
            ReportOptions params = (ReportOptions) reportParameters.get("common");
            if (params.getSendByEmail()) {
                // Picks the file from the report's format, compared case-insensitively: "csv" or
                // "XML" select those files, and any other value, including null, falls back to the
                // PDF.
                File reportFile = reportPdfFile;
                if ("csv".equalsIgnoreCase(params.getFormat())) {
                    reportFile = reportCsvFile;
                } else if ("xml".equalsIgnoreCase(params.getFormat())) {
                    reportFile = reportXmlFile;
                }
                // Overwrites the options' data directory with the chosen file's path before the
                // options are passed to the email sender.
                params.setReportDataDirectory(reportFile.getPath());

                try {
                    this.emailSender.sendEmailWithDefaultRetry(params, reportFile);
                } catch (NotificationException e) {
                    logger.error("Send email failed for report task id=" + reportTask.getResourceId(), e);
                    throw new RuntimeException(e);
                }
            }

            // Each entry maps an algorithm name to extra parameter values for that service;
            // entries with a null key, no registered service or a null IParameter are logged and
            // skipped.
            final Map<String, Map<String, Object>> customExportMap = params
                    .getCustomExportOptions();
            if (customExportMap != null && !customExportMap.isEmpty()) {
                for (final Map.Entry<String, Map<String, Object>> customExportEntry : customExportMap.entrySet()) {

                    final String algorithm = customExportEntry.getKey();

                    if (algorithm == null) {
                        logger.error("Null algorithm came for report task id=" + reportTask.getResourceId());
                        continue;
                    }

                    final INotificationService notificationService = notificationManagerService
                            .getServiceByAlgorithm(algorithm);
                    if (notificationService == null) {
                        logger.error("No service is found for algorithm=\"" + algorithm
                                + "\" for report task id=" + reportTask.getResourceId());
                        continue;
                    }
                    // Always asks for default values here, unlike the global path, which uses the
                    // configured flag.
                    final IParameter parameter = notificationService.instanceIParameter(true);
                    if (parameter == null) {
                        logger.error("Cannot instance IParameter for for algorithm=\"" + algorithm
                                + "\" for report task id=" + reportTask.getResourceId()
                                + " Initialized value is null");
                        continue;
                    }
                    try {
                        // Report-wide values and file URIs are added first, then each custom value
                        // is added under its own key without a supports check.
                        fillParameter(parameter, reportCsvFile, reportXmlFile, reportPdfFile, reportParameters);
                        final Map<String, Object> customExportParams = customExportEntry.getValue();
                        if (customExportParams != null) {
                            for (final Map.Entry<String, Object> reportParamEntry : customExportParams.entrySet()) {
                                parameter.addParameter(new PropertyImpl<Object>(reportParamEntry.getKey())
                                        .createPropertyWithValue(reportParamEntry.getValue()));
                            }
                        }
                        notificationService.send(parameter);
                    } catch (InvalidParameterException e) {
                        logger.error("Error came for algorithm=\"" + algorithm + "\" for report task id="
                                + reportTask.getResourceId(), e);
                    } catch (NotificationException e) {
                        logger.error("Error came for algorithm=\"" + algorithm + "\" for report task id="
                                + reportTask.getResourceId(), e);
                    }
                }
            }
        }
    }

    /**
     * Sends to each algorithm in the stored global list, in stored order; with an empty list
     * nothing is sent.
     */
    @SuppressWarnings("unchecked")
    public void sendNotificationForGloballyConfiguredServices(final File reportCsvFile, final File reportXmlFile,
            final File reportPdfFile, final Map<String, Object> reportParameters) {

        String globalNotificationServices = configurationManagement
                .getStringConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_PROPERTY_ID);
        boolean instanceDefault = configurationManagement
                .getBoolConfigurationProperty(GLOBAL_NOTIFICATION_SERVICES_INSTANCE_DEFAULT_PARAMETER_VALUES);

        if (StringUtils.isEmpty(globalNotificationServices)) {
            return;
        }

        // For example, "a,b" yields algorithm "a" and then "b"; a missing service or a null
        // IParameter is logged and the loop moves on.
        final String[] notificationServicesAlgorithms = globalNotificationServices.split(SERVICES_SEPARATOR);
        for (String notificationServiceAlgorithm : notificationServicesAlgorithms) {
            try {
                INotificationService notificationService = notificationManagerService
                        .getServiceByAlgorithm(notificationServiceAlgorithm);
                if (notificationService == null) {
                    logger.error("No notification service found for " + notificationServiceAlgorithm
                            + " algorithm, but it's configured in the system.");
                } else {
                    IParameter parameter = notificationService.instanceIParameter(instanceDefault);
                    if (parameter == null) {
                        logger.error("Cannot instance IParameter for " + notificationServiceAlgorithm
                                + " algorithm. Initialized value is null");
                    } else {
                        fillParameter(parameter, reportCsvFile, reportXmlFile, reportPdfFile, reportParameters);
                        notificationService.send(parameter);
                    }
                }
            } catch (InvalidParameterException e) {
                // Unlike custom exports, a parameter or send failure for one global service stops
                // the loop and propagates, so later global services are not sent to.
                logger.error("Cannot send globally configured notification", e);
                throw new RuntimeException(e);
            } catch (NotificationException e) {
                logger.error("Cannot send globally configured notification", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shared by both sending paths to fill an IParameter from the report; each value is added only
     * if the parameter reports support for its property, so services receive just what they
     * declare.
     */
    @SuppressWarnings("unchecked")
    private void fillParameter(final IParameter parameter, final File reportCsvFile, final File reportXmlFile,
            final File reportPdfFile, final Map<String, Object> reportParameters) throws InvalidParameterException {

        // Every report parameter key is tried as a generic property of the same name, which
        // includes the "common" options entry itself when a service supports that key.
        for (final Map.Entry<String, Object> reportParametersEntry : reportParameters.entrySet()) {
            final IProperty<Object> property = new PropertyImpl<Object>(reportParametersEntry.getKey());
            if (parameter.supports(property)) {
                parameter.addParameter(property.createPropertyWithValue(reportParametersEntry.getValue()));
            }
        }
        // Each generated file is offered as a file URI, so a service can reach any of the three
        // exports while the temporary directory still exists.
        if (parameter.supports(GeneratedCsvReportUriProperty)) {
            parameter.addParameter(GeneratedCsvReportUriProperty.createPropertyWithValue(reportCsvFile.toURI()));
        }
        if (parameter.supports(GeneratedXmlReportUriProperty)) {
            parameter.addParameter(GeneratedXmlReportUriProperty.createPropertyWithValue(reportXmlFile.toURI()));
        }
        if (parameter.supports(GeneratedPdfReportUriProperty)) {
            parameter.addParameter(GeneratedPdfReportUriProperty.createPropertyWithValue(reportPdfFile.toURI()));
        }

        // Read again from the same "common" entry that supplied the export options, to take the
        // report's display name.
        final ReportOptions params = (ReportOptions) reportParameters.get("common");

        if (parameter.supports(ReportNameProperty) && params.getName() != null) {
            parameter.addParameter(ReportNameProperty.createPropertyWithValue(params.getName()));
        }

        // The report type is added only when the "reportType" entry is a String; any other type or
        // a missing entry leaves the property unset.
        final Object reportTypeObject = reportParameters.get("reportType");

        if (parameter.supports(ReportTypeProperty) && reportTypeObject instanceof String) {
            parameter.addParameter(ReportTypeProperty.createPropertyWithValue((String) reportTypeObject));
        }
    }
}
