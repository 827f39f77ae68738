/*
 * Writes templates and their direct-message recipients through two DAOs inside one Spring
 * transaction, then records an audit entry in the application event log. Each public method first
 * rejects a null argument with an invalid-parameter TwitterNotificationException. It then makes
 * the DAO calls and builds the event text from a message code serialized as UTF-8 plus a formatted
 * description. Any Throwable from the DAO work goes to throwableProcessor, which writes an error
 * event and always ends by throwing a TwitterNotificationException, so the rollbackFor setting
 * undoes the whole unit. A failure of the event log itself is only written to the OSGi LogService
 * and does not undo the data change.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationMasterDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TwitterNotificationMasterDao implements ITwitterNotificationMasterDao
{
    private LogService logService;
    private ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    private ITwitterNotificationDmUserDao twitterNotificationDmUserDao;
    private final IEventLogService eventLogService;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Passed as the third and sixth arguments of every event-log entry this class creates, for
     * successes and errors alike.
     */
    private static final String BASE_CENTRAL = "Base.Central";
    private static final String TWITTER_NOTIFICATION = "Twitter Notification";
    private static final String UTF_8 = "utf-8";

    /**
     * Message-code keys resolved through messageCodeManagerService. The create and update keys are
     * formatted with the template name and the delete key with no arguments. The error keys take
     * either the exception text or a parameter name and value.
     */
    private static final String TWITTER_NOTIFICATION_CRUD_CREATE_DONE = "twitter.notification.crud.create.done";
    private static final String TWITTER_NOTIFICATION_CRUD_UPDATE_DONE = "twitter.notification.crud.update.done";
    private static final String TWITTER_NOTIFICATION_CRUD_DELETE_DONE = "twitter.notification.crud.delete.done";
    private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
    private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";

    /**
     * Only writes an info line, so logService must already have been set by the constructor.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification Master DAO initialized HHHHHHHHHHHHHHHHH");
    }

    public TwitterNotificationMasterDao(LogService logService, ITwitterNotificationTemplateDao twitterNotificationTemplateDao,
            ITwitterNotificationDmUserDao twitterNotificationDmUserDao, IEventLogService eventLogService,
            IMessageCodeManagerService messageCodeManagerService)
    {
        this.logService = logService;
        this.twitterNotificationTemplateDao = twitterNotificationTemplateDao;
        this.twitterNotificationDmUserDao = twitterNotificationDmUserDao;
        this.eventLogService = eventLogService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Spring rolls back on TwitterNotificationException as well as on unchecked exceptions. Every
     * failure path below ends in a TwitterNotificationException, so a partly inserted template or
     * recipient set is undone.
     */
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void createTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException
    {
        // A null template is rejected before any write, with the type name and "null" as the two
        // message arguments.
        if (tnt == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new String[]{"TwitterNotificationTemplateDTO", "null"}));
        }

        try {
            // The template must be saved before the recipients, because the recipient rows below
            // point at its id.
            twitterNotificationTemplateDao.createTwitterNotificationTemplate(tnt);

            // Tweet templates get no recipient rows, so dmUserList is never read for them and may
            // be null. For any other template a null list throws NullPointerException, which the
            // Throwable catch converts, and the transaction rolls back.
            if (!tnt.isTweet()) {

                // The save in the create call has set the new template's id on the DTO, so
                // another template inserted meanwhile cannot take its recipients.
                long templateId = tnt.getId();

                TwitterNotificationDmUserDTO tnu = null;
                // New DTOs are built instead of saving the caller's entries, so only twitterUserId
                // is taken from each entry and the template id is always the new one. This loop
                // does not filter duplicate users.
                for (TwitterNotificationDmUserDTO tnuTemp : dmUserList) {
                    tnu = new TwitterNotificationDmUserDTO();
                    tnu.setTemplateId(templateId);
                    tnu.setTwitterUserId(tnuTemp.getTwitterUserId());

                    twitterNotificationDmUserDao.createTwitterNotificationDmUser(tnu);
                }
            }

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                    TWITTER_NOTIFICATION_CRUD_CREATE_DONE);
            String description = messageCode.getMessageFormat().format(new Object[]{tnt.getTemplateName()});
            String userId = SecurityUtils.getUserId();

            String msgStr = "";
            // The event text is the serialized message code decoded as UTF-8, then ": ", then the
            // description. Every JVM must support UTF-8, so the UnsupportedEncodingException
            // branch below is not expected to run.
            msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;

            if (!tnt.isTweet()) {
                // Example: a DM template saved with 3 recipients ends its event text with " + 3 DM
                // Users."
                msgStr += " + " + dmUserList.size() + " DM Users.";
            }

            IEventLogEntry eventLogEntry = eventLogService.instance(tnt.getManagedDomainResourceId(), "Template Added", BASE_CENTRAL,
                    EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

            // An event-log failure is only logged, so the saved template and recipients stay
            // committed even when no audit entry is recorded.
            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
            } catch (LogException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }
        } catch (UnsupportedEncodingException e) {
            // This branch throws without writing an event entry. Being an earlier catch clause,
            // its exception is not passed on to the Throwable catch below.
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.Unknown, 
                    messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
        } catch (Throwable e) {
            // TwitterNotificationExceptions raised by the DAOs also land here; throwableProcessor
            // logs an error event and rethrows them unchanged.
            throwableProcessor(tnt.getManagedDomainResourceId(), e, "Template add failed");
        }
    }

    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void updateTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException
    {
        if (tnt == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new String[]{"TwitterNotificationTemplateDTO", "null"}));
        }

        try {

            // All existing recipients are removed before the template update, so the given list
            // fully replaces them. An empty list clears them, and switching a template to a tweet
            // leaves it with none.
            twitterNotificationDmUserDao.deleteTwitterNotificationDmUserByTemplateId(tnt.getId());
            
            twitterNotificationTemplateDao.updateTwitterNotificationTemplate(tnt);

            if (!tnt.isTweet()) {

                TwitterNotificationDmUserDTO tnu = null;
                for (TwitterNotificationDmUserDTO tnuTemp : dmUserList) {
                    tnu = new TwitterNotificationDmUserDTO();
                    // The id comes from the caller's DTO, which must already identify a stored
                    // template because nothing here assigns one.
                    tnu.setTemplateId(tnt.getId());
                    tnu.setTwitterUserId(tnuTemp.getTwitterUserId());

                    twitterNotificationDmUserDao.createTwitterNotificationDmUser(tnu);
                }
            }

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, 
                    TWITTER_NOTIFICATION_CRUD_UPDATE_DONE);
            String description = messageCode.getMessageFormat().format(new Object[]{tnt.getTemplateName()});
            String userId = SecurityUtils.getUserId();

            String msgStr = "";
            msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;

            if (!tnt.isTweet()) {
                msgStr += " + " + dmUserList.size() + " DM Users.";
            }

            IEventLogEntry eventLogEntry = eventLogService.instance(tnt.getManagedDomainResourceId(), "Template Updated", BASE_CENTRAL,
                    EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
            } catch (LogException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }
        } catch (UnsupportedEncodingException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.Unknown, 
                    messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
        } catch (Throwable e) {
            throwableProcessor(tnt.getManagedDomainResourceId(), e, "Template update failed");
        }
    }

    /**
     * Deletes each template and its recipients within one transaction, so a failure on any id also
     * rolls back the deletions already done for earlier ids.
     */
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void deleteTwitterNotificationTemplateWithDmUserList(List<? extends Number> templateIds) throws TwitterNotificationException
    {
        // Only a null list is rejected. An empty list deletes nothing and still logs an event with
        // "(0 templates)" and a null domain id.
        if (templateIds == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.InvalidParameterValue, 
                    messageCode.getMessageFormat().format(new String[]{"Template IDs", "null"}));
        }

        TwitterNotificationTemplateDTO tnt = null;
        try {
            Long managedDomainResourceId = null;
            for (Number templateId : templateIds) {
                // Each template is loaded first to learn its domain id and whether it is a tweet.
                // If the lookup returns null, the next line throws NullPointerException and the
                // whole batch rolls back.
                tnt = twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateById(templateId.longValue());
                // The event entry is tied to the domain of the last template processed, even when
                // the ids span several domains.
                managedDomainResourceId = tnt.getManagedDomainResourceId();

                twitterNotificationTemplateDao.deleteTwitterNotificationTemplateById(tnt.getId());
                
                // Recipient rows are removed only for non-tweet templates, after their template
                // row.
                if (!tnt.isTweet()) {
                    twitterNotificationDmUserDao.deleteTwitterNotificationDmUserByTemplateId(tnt.getId());
                }
            }

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
                    TWITTER_NOTIFICATION_CRUD_DELETE_DONE);
            String description = messageCode.getMessageFormat().format(new Object[]{});
            String userId = SecurityUtils.getUserId();

            String msgStr = "";
            // Example: templateIds [5, 7] give text ending in " (2 templates)". The count is the
            // list size, not the number of rows deleted.
            msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description + " (" + templateIds.size() + " templates)";

            IEventLogEntry eventLogEntry = eventLogService.instance(managedDomainResourceId, "Template Deleted", BASE_CENTRAL,
                    EventTypeEnum.Information, msgStr, TWITTER_NOTIFICATION, userId);

            try {
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
            } catch (LogException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            }
        } catch (UnsupportedEncodingException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.Unknown, 
                    messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
        } catch (Throwable e) {
            // Uses 0 as the domain id when no template is held at the time of failure, including
            // when the failing lookup itself left tnt null.
            throwableProcessor((tnt!=null ? tnt.getManagedDomainResourceId() : 0), e, "Template delete failed");
        }
    }

    /**
     * Logs the throwable, records an error event under the given action label, then always throws.
     * A TwitterNotificationException is rethrown as the same instance so its code and message
     * reach the caller. Any other throwable is wrapped as an internal error with code Unknown and
     * the original as its cause.
     */
    private void throwableProcessor(Long managedDomainId, Throwable e, String message) throws TwitterNotificationException
    {
        logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        String userId = SecurityUtils.getUserId();

        // normal operation routine
        if (e instanceof TwitterNotificationException) {
            String msgStr = null;
            try {
                // If decoding fails, msgStr stays null and the event entry is still created with
                // that null text.
                msgStr = new String(((TwitterNotificationException) e).getMessageCode().serialize(), UTF_8) + ": " + e.getMessage();
            } catch (UnsupportedEncodingException e2) {
                logService.log(LogService.LOG_ERROR, e2.getMessage(), e);
            }

            IEventLogEntry eventLogEntry = eventLogService.instance(managedDomainId, message, BASE_CENTRAL,
                    EventTypeEnum.Error, msgStr, TWITTER_NOTIFICATION, userId);
            try {
                // As in the public methods, an event-log failure is only logged, so the original
                // exception is still thrown afterwards.
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            } catch (LogException e1) {
                logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
            }

            throw (TwitterNotificationException) e;
        }

        // unknown exception
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                TWITTER_NOTIFICATION_INTERNAL_ERROR);
        // If the throwable has no message, the description is formatted with a null argument.
        String description = messageCode.getMessageFormat().format(new Object[]{e.getMessage()});

        String msgStr = "";
        try {
            msgStr = new String(messageCode.serialize(), UTF_8) + ": " + description;
        } catch (UnsupportedEncodingException e1) {
            logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
        }

        IEventLogEntry eventLogEntry = eventLogService.instance(managedDomainId, message, BASE_CENTRAL,
                EventTypeEnum.Error, msgStr, TWITTER_NOTIFICATION, userId);
        try {
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
        } catch (LogException e1) {
            logService.log(LogService.LOG_ERROR, e1.getMessage(), e);
        }

        // The formatted description becomes the exception message and the original throwable its
        // cause, which makes the caller's transaction roll back under rollbackFor.
        throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.Unknown, description, e);
    }
}
