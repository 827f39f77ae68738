package com.samsung.solution.app.base.central.web.reportmgt.email;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.io.File;

import net.xoaframework.notification.NotificationException;

/**
 * To send an e-mail with report data attached.
 * 
 */
public interface IEmailSender {

    /**
     * Generates a report and email it according given parameters.
     *
     * @param parameters
     *        Report parameters and email.
     * @throws NotificationException
     *         Notification exception.
     */
    void sendEmail(final ReportOptions parameters) throws NotificationException;
    
    /**
     * Emails an existing report file without generating it, using the non-default parameter
     * instance.
     */
    void sendEmail(final ReportOptions params, final File reportFile) throws NotificationException;

    /**
     * Email report denoted by its parameters.
     * 
     * @param parameters
     *            Report parameters
     * @param reportFile
     *            Report file
     * @throws NotificationException
     *             NotificationException
     */
    void sendEmailWithDefaultRetry(final ReportOptions parameters, File reportFile) throws NotificationException;
}
