/*
 * Emails report files through the notification manager's "EMAIL" service. sendEmail(options)
 * builds a data model from the options' data directory and exports it in the requested format to
 * report.<format>, inside a fresh UUID-named folder under java.io.tmpdir. It then mails that file
 * and deletes the file and the folder. The two entry points that take a File only mail an existing
 * file. They differ only in the flag passed to instanceIParameter: false for sendEmail and true
 * for sendEmailWithDefaultRetry. All collaborators are final and are supplied through the
 * constructor.
 */
package com.samsung.solution.app.base.central.web.reportmgt.email.impl;

import com.samsung.solution.app.base.central.web.reportmgt.email.IEmailSender;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.mfptypes.InternetMediaType;
import net.xoaframework.mfptypes.PaperSize;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModel;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataModelFactoryService;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.helper.ExportHelper;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * The email sender implementation.
 * 
 */
public class EmailSenderImpl implements IEmailSender {

    /**
     * Property keys understood by the email service. The "to" value is the recipients string
     * exactly as ReportOptions holds it.
     */
    private static final IProperty<String> EmailAddressesTo = new PropertyImpl<String>("addresses.to"); // "to1, to2, ..., toN"
    private static final IProperty<String> EmailSubject = new PropertyImpl<String>("message.subject");
    private static final IProperty<String> EmailText = new PropertyImpl<String>("message.text");
    private static final IProperty<String> EmailAttachments = new PropertyImpl<String>("message.attachments");

    private final INotificationManagerService notificationManager;
    private final IReportDataModelFactoryService reportDataModelFactory;
    private final IReportExporter reportExporter;
    private final LogService logService;
    public EmailSenderImpl(
            final INotificationManagerService notificationManager,
            final IReportDataModelFactoryService reportDataModelFactory,
            final IReportExporter reportExporter,
            final LogService logService) {
        this.notificationManager = notificationManager;
        this.reportDataModelFactory = reportDataModelFactory;
        this.reportExporter = reportExporter;
        this.logService = logService;
    }
    
    
    @Override
    public void sendEmail(final ReportOptions parameters) throws NotificationException {
        // The model is built before any temporary file exists, so a failure here leaves nothing to
        // clean up.
        IReportDataModel model = getReportDataModel(parameters.getReportDataDirectory()); 
        
        InternetMediaType mediaType = InternetMediaType.findOrCreate(parameters.getFormat());
        PaperSize paperSize = ExportHelper.newPaperSize(parameters.getFormat(), parameters.getPageSize(), parameters.getOrientation());
        // Both are declared outside the try blocks so that the outer finally can delete whatever
        // was created before a failure.
        File innerTmpFolder = null;
        File tempFile = null;
        try {
            //Instance should be closed
            FileOutputStream fileOutputStream = null;
            try {
                // The system temp directory is created if it is missing; failing to create it
                // aborts the send with RuntimeException.
                String tempPath = System.getProperty("java.io.tmpdir");
                File tempFolder = new File(tempPath);
                if (!tempFolder.exists()) {
                    if (!tempFolder.mkdirs()) {
                        throw new RuntimeException("Can't make dir: " + tempFolder.getPath());
                    }
                }
                // A random folder per call means concurrent sends that write the same
                // report.<format> name do not overwrite each other.
                UUID uuid = UUID.randomUUID();
                innerTmpFolder = new File(tempPath + File.separator + uuid.toString());
                if (!innerTmpFolder.mkdirs()) {
                    throw new RuntimeException("Can't make dir: " + innerTmpFolder.getPath());
                }
                
                // The raw format is used as the extension, e.g. "pdf" gives
                // <tmp>/<uuid>/report.pdf.
                tempFile = new File(innerTmpFolder.getAbsolutePath(), "report." + parameters.getFormat());
                fileOutputStream = new FileOutputStream(tempFile);
                // There is no HTTP request here, so the session argument is null.
                reportExporter.exportReport(model, mediaType, ExportHelper.isOrientationPortrait(parameters.getOrientation()), paperSize, null, null, fileOutputStream);
            } catch (IOException e) {
                // IO and unsupported-parameter failures become RuntimeException carrying the file
                // path, or "" if the file was not yet named. The email is then not sent.
                throw new RuntimeException("FileOutputStream failed, path: " + (tempFile != null ? tempFile.getAbsolutePath() : ""));
            } catch (UnsupportedReportParamEx e) {
                throw new RuntimeException("exportReport failed, path: " + (tempFile != null ? tempFile.getAbsolutePath() : ""));
            } finally {
                // The stream is closed before sending so that the attachment is complete on disk.
                IOUtils.closeQuietly(fileOutputStream);
            }
            sendFileByEmail(parameters.getSubject(), parameters.getRecipients(), parameters.getBody(), tempFile, false);
        } finally {
            // The file must go first because File.delete removes only empty directories. Failures
            // are logged as warnings and not thrown, so cleanup never hides the send's outcome.
            if (tempFile != null) {
                if (!tempFile.delete()) {
                    logService.log(LogService.LOG_WARNING, "Can't delete e-mail temporary folder");
                }
            }
            if (innerTmpFolder != null) {
                if (!innerTmpFolder.delete()) {
                    logService.log(LogService.LOG_WARNING, "Can't delete e-mail temporary folder");
                }
            }
        }
    }

    @Override
    public void sendEmail(final ReportOptions params, final File reportFile) throws NotificationException {
        sendFileByEmail(params.getSubject(), params.getRecipients(), params.getBody(), reportFile, false);
    }
    
    /**
     * Looks up the "EMAIL" service and fills a fresh parameter set with recipients, subject, body
     * and the attachment path. It then sends the parameters. A missing service or parameter set,
     * or a rejected property, becomes RuntimeException. NotificationException from send propagates
     * to the caller.
     */
    private void sendFileByEmail(final String subject, final String recipients, final String body, final File file, boolean instanceDefaults) throws NotificationException {
        INotificationService notificationService = notificationManager.getServiceByAlgorithm("EMAIL");
        if (notificationService == null) {
            throw new RuntimeException("Send email failed. No email service");
        }
        IParameter parameter = notificationService.instanceIParameter(instanceDefaults);
        if (parameter == null) {
            throw new RuntimeException("Send email failed as notification service parameters not created");
        }
        try {
            parameter.addParameter(EmailAddressesTo.createPropertyWithValue(recipients));
            parameter.addParameter(EmailSubject.createPropertyWithValue(subject));
            // A null body is replaced by a fixed default text; an empty body is kept as it is.
            parameter.addParameter(EmailText.createPropertyWithValue(body != null ? body : "See the report generation result in the attachments."));
            // Only the path is passed, so the file must still exist when send runs. sendEmail
            // deletes it only afterwards.
            parameter.addParameter(EmailAttachments.createPropertyWithValue(file.getPath()));
            notificationService.send(parameter);
        } catch (InvalidParameterException e) {
            throw new RuntimeException("Send email failed", e);
        }
    }

    /**
     * The same as sendEmail(params, file), but it passes true to instanceIParameter.
     */
    @Override
    public void sendEmailWithDefaultRetry(final ReportOptions params, final File reportFile) throws NotificationException {
        sendFileByEmail(params.getSubject(), params.getRecipients(), params.getBody(), reportFile, true);
    }
    
    private IReportDataModel getReportDataModel(final String reportDataDirectory) {
        // Every "file:/" is removed from the path, e.g. "file:/C:/data" becomes "C:/data". A null
        // directory throws NullPointerException.
        return reportDataModelFactory.newReportDataModel(reportDataDirectory.replace("file:/", ""), getClass().getClassLoader());
    }
}
