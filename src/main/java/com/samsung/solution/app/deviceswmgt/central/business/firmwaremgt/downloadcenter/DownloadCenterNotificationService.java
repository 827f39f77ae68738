/*
 * Sends one email that reports devices flagged as having a newer firmware version available, with
 * the report attached as a file. sendNotificationIfRequired reads every setting from configuration
 * and stops early if notifications are not needed, not possible or not enabled. Otherwise it
 * switches the thread's Spring locale and builds a NotificationsIterator, which runs a device
 * listing query and turns each device into a map of column key to cell value. That iterator feeds
 * the report exporter, which writes into a temporary file that becomes the email attachment. The
 * enforce flag is cleared only after a send succeeds, and the temporary files and locale are
 * cleaned up on every path.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DeviceDownloadCenterModelInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;
import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;
import net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Holds its collaborators from construction; loggerContext must be set separately through
 * setLoggerContext.
 */
public class DownloadCenterNotificationService {

    private static final Logger logger = Logger.getLogger(DownloadCenterNotificationService.class);

    // ********** Email notification config params
    private static final IProperty<String> SMTP_PARAM_ADDRESSES_TO = new PropertyImpl<String>("addresses.to");
    /**
     * Together with addresses.to above, these are the property names under which recipients,
     * subject, body and the attachment's file path are placed into the notification service's
     * parameter object.
     */
    private static final IProperty<String> SMTP_PARAM_MESSAGE_SUBJECT = new PropertyImpl<String>("message.subject");
    private static final IProperty<String> SMTP_PARAM_MESSAGE_TEXT = new PropertyImpl<String>("message.text");
    private static final IProperty<String> SMTP_PARAM_ATTACHMENTS = new PropertyImpl<String>("message.attachments");

    /**
     * Resource keys for localized defaults; the subject and body keys are used only when
     * configuration leaves them empty, while the header key is always used for the report title.
     */
    private static final String DEFAULT_LOCALIZATION_SUBJECT_KEY = "devicesw.firmwaremgt.notification.default.subject";
    private static final String DEFAULT_LOCALIZATION_BODY_KEY = "devicesw.firmwaremgt.notification.default.body";
    private static final String DEFAULT_LOCALIZATION_HEADER_KEY = "devicesw.firmwaremgt.notification.default.header";

    // ********** external services
    private IConfigurationManagement configurationManagement;
    private INotificationManagerService notificationManagerService;
    /**
     * Prefix put in front of every log message; until setLoggerContext is called it is null, and
     * string concatenation then prints "null".
     */
    private String loggerContext;
    private IReportExporter reportExporter;
    private PropertyLocalizer propertyLocalizer;
    private ICellProvider cellProvider;
    private IListingManagerService listingManagerService;

    public DownloadCenterNotificationService(INotificationManagerService notificationManagerService,
                                             IListingManagerService listingManagerService,
                                             IConfigurationManagement configurationManagement,
                                             IReportExporter reportExporter,
                                             IResouceLabelService resouceLabelService,
                                             BundleContext bundleContext,
                                             IRemoteUiPortalService remoteUiPortalService,
                                             ICellProvider cellProvider) {
        super();
        this.notificationManagerService = notificationManagerService;
        this.listingManagerService = listingManagerService;
        this.configurationManagement = configurationManagement;
        this.reportExporter = reportExporter;
        this.cellProvider = cellProvider;

        // The label service, bundle context and portal service are used only here, to build the
        // localizer that resolves resource strings and column descriptors.
        this.propertyLocalizer = new PropertyLocalizer(remoteUiPortalService, cellProvider, bundleContext, resouceLabelService);
    }

    /**
     * The gates run in a fixed order: the enforce flag and device ids, then the EMAIL service
     * lookup, the enabled flag and the recipients, each returning quietly with a log entry. The
     * locale is resolved before body and subject because their defaults are localized with it. No
     * exception reaches the caller.
     */
    public void sendNotificationIfRequired(Collection<Long> deviceIds) {

        // check CMS whether a notification is enforced regardless of the given devices
        boolean enforceNotification = configurationManagement.getBoolConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.enforce");

        // An enforced run goes ahead even with null or no ids, because the iterator then drops its
        // id restriction; a normal run needs at least one id.
        if ((deviceIds == null || deviceIds.isEmpty()) && !enforceNotification) {
            logger.info(loggerContext + "Noting to notify. Aborting.");
            return;
        }

        INotificationService notificationService = notificationManagerService
                .getServiceByAlgorithm("EMAIL");
        if (notificationService == null) {
            logger.error(loggerContext + "Cannot find notification service. Aborting.");
            return;
        }

        // check CMS to ensure that notifications are enabled
        boolean isNotificationEnabled = configurationManagement.getBoolConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.enabled");
        if (!isNotificationEnabled) {
            logger.info(loggerContext + "Notifications are disabled. Aborting.");
            return;
        }

        String recipients = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.recipients");
        if (StringUtils.isEmpty(recipients)) {
            logger.warn(loggerContext + "Recipients are not specified. Aborting.");
            return;
        }

        String localeString = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.locale");
        Locale locale;
        if (StringUtils.isEmpty(localeString)) {
            locale = Locale.getDefault();
            logger.warn(loggerContext + "Using default locale.");
        } else {
            // Only a two-part value is accepted: "de_DE" becomes Locale("de", "DE"), while "de" or
            // "de_DE_x" falls back to the JVM default locale.
            String[] localeSplit = localeString.split("_");
            if (localeSplit.length == 2) {
                locale = new Locale(localeSplit[0], localeSplit[1]);
                logger.info(loggerContext + "Using " + localeString + " locale.");
            } else {
                locale = Locale.getDefault();
                logger.warn(loggerContext + "Using default locale.");
            }
        }

        String body = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.body");
        if (StringUtils.isEmpty(body)) {
            logger.info(loggerContext + "Body is not specified. Using default.");
            body = propertyLocalizer.getResourceString(DEFAULT_LOCALIZATION_BODY_KEY, locale);
        }

        String subject = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.subject");
        if (StringUtils.isEmpty(subject)) {
            logger.info(loggerContext + "Header is not specified. Using default.");
            subject = propertyLocalizer.getResourceString(DEFAULT_LOCALIZATION_SUBJECT_KEY, locale);
        }

        String attachmentName = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.attachment.filename");
        if (StringUtils.isEmpty(attachmentName)) {
            logger.info(loggerContext + "Attachment name is not specified. Using default.");
            attachmentName = "devices";
        }

        String format = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.attachment.format");
        if (StringUtils.isEmpty(format)) {
            logger.info(loggerContext + "Format is not specified. Using default.");
            format = "pdf";
        }
        // The same format string also serves as the attachment's file extension and as the first
        // argument to ExportHelper.newPaperSize.
        InternetMediaType mediaType = InternetMediaType.findOrCreate(format);

        String pageSize = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.attachment.papersize");
        if (StringUtils.isEmpty(pageSize)) {
            logger.info(loggerContext + "Format is not specified. Using default.");
            pageSize = "a4";
        }

        String orientation = configurationManagement.getStringConfigurationProperty(
                "DownloadCenterSynchronizationService.email.notification.attachment.orientation");
        if (StringUtils.isEmpty(orientation)) {
            logger.info(loggerContext + "Format is not specified. Using default.");
            orientation = "landscape";
        }

        // The parameter comes from the chosen notification service, so it suits that service's
        // send method.
        IParameter parameter = notificationService.instanceIParameter(true);

        FileOutputStream fileOutputStream = null;
        File innerTmpFolder = null;
        File tempFile = null;
        // The current thread's locale is saved so the finally block can restore it after the
        // report has been localized in the configured locale.
        Locale oldLocale = LocaleContextHolder.getLocale();
        try {
            LocaleContextHolder.setLocale(locale);

            String columnsString = configurationManagement.getStringConfigurationProperty(
                    "DownloadCenterSynchronizationService.email.notification.data");
            // Each comma-separated entry is a column key, used for the listing properties, the
            // column descriptors and the per-device values, so all three stay aligned;
            // "SerialNumber,Model" yields two columns.
            String[] columnsArray = columnsString.split(",");
            Collection<String> columns = Arrays.asList(columnsArray);

            // Building the iterator already runs the listing query, so an empty result returns
            // here before any file is created; the finally block then gets nulls for the stream,
            // file and folder.
            NotificationsIterator iterator = new NotificationsIterator(listingManagerService, deviceIds, enforceNotification, columns, cellProvider);
            if (!iterator.hasNext()) {
                logger.info(loggerContext + "No devices to be notified. Aborting");
                return;
            }

            String tempPath = System.getProperty("java.io.tmpdir");
            File tempFolder = new File(tempPath);

            if (!tempFolder.exists()) {
                if (!tempFolder.mkdirs()) {
                    throw new RuntimeException("Can't make dir: " + tempFolder.getPath());
                }
            }

            // A fresh random subfolder keeps concurrent runs from writing to the same attachment
            // name, which is fixed by configuration.
            UUID uuid = UUID.randomUUID();
            innerTmpFolder = new File(tempFolder, uuid.toString());
            if (!innerTmpFolder.mkdirs()) {
                throw new RuntimeException("Can't make dir: " + innerTmpFolder.getPath());
            }

            // With the defaults, the attachment is "devices.pdf" inside the random subfolder.
            tempFile = new File(innerTmpFolder, attachmentName + "." + format);
            fileOutputStream = new FileOutputStream(tempFile);

            // Descriptors are built from the same column key collection the iterator reads, so the
            // report's headings line up with the keys in each row map.
            List<ReportContentEntry.FieldDescriptor> columnDesriptors = propertyLocalizer.getLocalizedDescriptors(columns, Collections.<String,String>emptyMap());
            PaperSize paperSize = ExportHelper.newPaperSize(format, pageSize, orientation);

            Map<String, Object> params = new HashMap<String, Object>();
            // A missing header resource becomes an empty title instead of null.
            String header = propertyLocalizer.getResourceString(DEFAULT_LOCALIZATION_HEADER_KEY, locale);
            if (header == null) {
                header = "";
            }
            params.put("title", header);

            // The exporter pulls rows from the iterator while it writes. Portrait or landscape is
            // decided by ExportHelper from the orientation string, defaulting to "landscape".
            reportExporter.exportReport(
                    columnDesriptors,
                    params,
                    iterator,
                    mediaType,
                    ExportHelper.isOrientationPortrait(orientation),
                    paperSize,
                    null,
                    fileOutputStream);

            // now that the report is generated, we send the email

            parameter.addParameter(SMTP_PARAM_ADDRESSES_TO.createPropertyWithValue(recipients));
            parameter.addParameter(SMTP_PARAM_MESSAGE_SUBJECT.createPropertyWithValue(subject));
            parameter.addParameter(SMTP_PARAM_MESSAGE_TEXT.createPropertyWithValue(body));
            // The attachment is passed as a file path, so send must run here, before the finally
            // block deletes the file and its folder.
            parameter.addParameter(SMTP_PARAM_ATTACHMENTS.createPropertyWithValue(tempFile.getPath()));

            // The enforce flag is cleared only after send returns; any earlier exception skips
            // this step, so the next call still counts as enforced.
            notificationService.send(parameter);

            // reset on success
            configurationManagement.setBoolConfigurationProperty(
                    "DownloadCenterSynchronizationService.email.notification.enforce", false);

        } catch (Exception e) {
            // Every failure is logged here and swallowed, including the RuntimeExceptions from
            // mkdirs and from the iterator.
            logger.error(loggerContext + "Cannot send email notification due to exception.", e);
        } finally {
            // The locale is restored first, and the stream is closed before the file is deleted,
            // then the folder, which must be empty by then; the quiet variants tolerate nulls from
            // early returns.
            LocaleContextHolder.setLocale(oldLocale);
            IOUtils.closeQuietly(fileOutputStream);
            FileUtils.deleteQuietly(tempFile);
            FileUtils.deleteQuietly(innerTmpFolder);
        }
    }

    /**
     * Set this before sendNotificationIfRequired, because every log line uses it as its prefix.
     */
    public void setLoggerContext(String loggerContext) {
        this.loggerContext = loggerContext;
    }

    /**
     * Read-only adapter that exposes listing resources to the report exporter as row maps keyed by
     * column key, computing each row lazily in next.
     */
    private static class NotificationsIterator implements Iterator<Map<String,String>> {

        private final Iterator<IResource> baseIterator;
        /**
         * Decides whether the listing query is limited to the given device ids.
         */
        private boolean enforceNotification;
        private Collection<String> columnKeys;
        private ICellProvider cellProvider;

        /**
         * The fields are assigned before createBaseIterator runs because it reads columnKeys and
         * enforceNotification; a ListingException from the query propagates to the caller's catch
         * block.
         */
        public NotificationsIterator(IListingManagerService listingManagerService,
                                     Collection<Long> devicesNeedToBeIncludedIntoNotification,
                                     boolean enforceNotification,
                                     Collection<String> columnKeys,
                                     ICellProvider cellProvider) throws ListingException {
            this.enforceNotification = enforceNotification;
            this.columnKeys = columnKeys;
            this.cellProvider = cellProvider;
            this.baseIterator = createBaseIterator(listingManagerService, devicesNeedToBeIncludedIntoNotification);
        }

        /**
         * Asks the listing service for devices with the column properties. When not enforced it
         * keeps only the given resource ids, and it always keeps only devices whose newer-firmware
         * property is true, sorted by serial number. The ids cannot be null or empty when this
         * branch runs, because the caller returns earlier in that case.
         */
        private Iterator<IResource> createBaseIterator(IListingManagerService listingManagerService, Collection<Long> deviceIds) throws ListingException {
            IListingService<IResource> deviceListingService = listingManagerService.getService(IDevice.class.getName(), getPropertyIds(columnKeys));

            List<Object> restrictions = new ArrayList<Object>();

            if (!enforceNotification) {
                restrictions.add(deviceListingService.getRestrictionFactory().in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
            }

            restrictions.add(deviceListingService.getRestrictionFactory().eq(
                    DeviceDownloadCenterModelInfo.DownloadCenterFirmwareHasNewerVersionProperty.getId(),
                    true
            ) );

            List<ListingOrder> order = Collections.singletonList(new ListingOrder(IDeviceProperties.SerialNumber.getId(), true));

            return deviceListingService.
                    getIterator(restrictions, order);
        }

        /**
         * Wraps each column key as a String property so that the listing service loads those
         * properties for every device.
         */
        private Collection<IProperty<?>> getPropertyIds(Collection<String> columns) {
            Collection<IProperty<?>> result = new HashSet<IProperty<?>>(columns.size());
            for (String column : columns) {
                result.add(new PropertyImpl<String>(column));
            }
            return result;
        }

        @Override
        public boolean hasNext() {
            return baseIterator.hasNext();
        }

        /**
         * Converts one listing resource into a row by asking the cell provider for each column's
         * value. A failure on any column throws a RuntimeException that ends the export and
         * reaches the outer catch block.
         */
        @Override
        public Map<String, String> next() {
            IResource next = baseIterator.next();
            Map<String, String> valueMap = new HashMap<String, String>();
            for (String field : columnKeys) {
                try {
                    valueMap.put(field, cellProvider.getPropertyValue(next, field));
                } catch (Exception e) {
                    throw new RuntimeException("Cell provider failed to get property value of field \"" + field + "");
                }
            }
            next = null;
            return valueMap;
        }

        @Override
        public void remove() {
            // Rows come from a query result and cannot be removed through this iterator.
            throw new UnsupportedOperationException();
        }
    }

}
