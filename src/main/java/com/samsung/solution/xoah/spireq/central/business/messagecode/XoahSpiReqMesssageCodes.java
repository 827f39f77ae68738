/*
 * Defines the message codes this module reports errors with, each created once as a static
 * constant through the message code manager service that ServiceContainer provides. Every constant
 * has type Error and Normal severity. The constants differ only in their dotted identifier, which
 * groups them by area, such as backup and restore, key store, listing, logging, tasks, web server
 * and provisioning.
 */
package com.samsung.solution.xoah.spireq.central.business.messagecode;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * The constants are initialized in declaration order when the class is first used.
 * ServiceContainer must already return its message code manager service by then, because every
 * initializer calls through it.
 */
public class XoahSpiReqMesssageCodes {
    /**
     * The next two codes share the xoah.spireq.backuprestore prefix.
     */
    public final static IMessageCode BackupRestoreInvalidUri = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.backuprestore.invaliduri");

    public final static IMessageCode BackupRestoreNoRegServices = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.backuprestore.noregservices");

    /**
     * The codes from KeyCertNotExist through KeyCertExists all use the xoah.spireq.keystore
     * prefix, including UnknownEx despite its general name.
     */
    public final static IMessageCode KeyCertNotExist = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.certnotexist");

    public final static IMessageCode KeyCertGen = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.certgen");

    public final static IMessageCode KeyStoreNoFound = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.keystore.notfound");

    public final static IMessageCode CertExpired = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.certexpired");

    public final static IMessageCode CertHasNoPrivateKey = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.cert.no.private");

    public final static IMessageCode CertSignatureNotMatch = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "xoah.spireq.keystore.cert.signature.not.match");

    public final static IMessageCode CertNotYetValid = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.certnotyetvalid");

    public final static IMessageCode UnknownEx = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.unknown");

    public final static IMessageCode CSRGenEx = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.csrgeneration");

    public final static IMessageCode KeyCertExists = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.keystore.certexists");

    /**
     * This is the only code under the listing prefix.
     */
    public final static IMessageCode ListingInvalidParam = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.listing.invalidparam");

    /**
     * The logging codes follow.
     */
    public final static IMessageCode LoggingDoesNotExists = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.logging.doesnotexists");

    public final static IMessageCode LoggingExists = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.logging.exists");

    /**
     * EventLogServiceImpl.addEvent throws this code when the log id or the entry is null, and
     * formats its message with a null argument.
     */
    public final static IMessageCode LoggingInvalidParam = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.logging.invalidparam");

    public final static IMessageCode ProviderInvalidParam = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.provider.invalidparam");

    /**
     * The active task codes are kept apart from the scheduled task codes below by their prefixes.
     */
    public final static IMessageCode ActiveTaskInvalidState = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.activetask.invalidstate");

    public final static IMessageCode ActiveTaskNotFound = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.activetask.notfound");

    public final static IMessageCode ActiveTaskExists = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.activetask.exists");

    public final static IMessageCode ScheduledTaskInvalidParam = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.scheduledtask.invalidparam");

    public final static IMessageCode ScheduledTaskInvalidTime = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.scheduledtask.invalidtime");

    public final static IMessageCode ScheduledTaskInvalidState = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.scheduledtask.invalidstate");

    public final static IMessageCode ScheduledTaskNotFound = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.scheduledtask.notfound");

    public final static IMessageCode ScheduledTaskExists = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.scheduledtask.exists");

    /**
     * Despite its different naming style, this code belongs to the scheduled task group, next to
     * ScheduledTaskInvalidTime.
     */
    public final static IMessageCode INVALID_CRON_EXPRESSION = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.scheduledtask.invalid.cron");

    /**
     * This is the only web server code.
     */
    public final static IMessageCode WebServerInvalidParam = createMessageCode(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, "xoah.spireq.webserver.invalidparam");

    /**
     * The last four codes share the xoah.spireq.provisioning prefix, including
     * OperationNotSupported despite its general name.
     */
    public final static IMessageCode InvalidDataProvisionInfo = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.provisioning.invalidparam");

    public final static IMessageCode DisableProvisionFailed = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.provisioning.disableprovisionFailed");

    public final static IMessageCode UpdateProvisionFailed = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.provisioning.updateprovisionFailed");

    public final static IMessageCode OperationNotSupported = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.provisioning.operationnotsupported");

    // /////////////////////////////////////////////////////
    // Unknown Message Code

    public final static IMessageCode Unknown = createMessageCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
            "xoah.spireq.unknown");

    /**
     * Convenience method for creating MessageCode instances.
     * 
     * @param messageTypeEnum
     *            message type
     * @param severityLevelEnum
     *            severity level
     * @param id
     *            Xoah string message identifier
     * @return MessageCode instance.
     */
    public static IMessageCode createMessageCode(final MessageTypeEnum messageTypeEnum,
            final SeverityLevelEnum severityLevelEnum, final String id) {
        // The arguments go straight to the manager service's instance method, and its result is
        // returned without caching. The method is public, so other classes can create codes the
        // same way.
        return ServiceContainer.getMessageCodeManagerService().instance(messageTypeEnum,
                severityLevelEnum, id);
    }
}
