/*
 * Stores, reads and removes Twitter direct-message recipients linked to notification templates
 * through the current Hibernate session. Each data method first rejects a null DTO, or an id of
 * zero or below, with an InvalidParameterValue exception. It then runs a save, an HQL query or an
 * HQL bulk delete and logs the outcome at debug level. Any Throwable from that work becomes an
 * Unknown exception, and both kinds carry a message code built by the message-code service from
 * one of the two keys below. The writing methods name the exception in rollbackFor, so Spring
 * rolls back their transaction when it is thrown.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;

import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TwitterNotificationDmUserDao implements ITwitterNotificationDmUserDao
{

    /**
     * Constants
     */

    // Keys of the message codes
    private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
    /**
     * Both keys name message formats. The invalid-parameter format gets a label and the rejected
     * value; the internal-error format gets only the cause's message.
     */
    private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";



    /**
     * Services
     */
    private LogService                  logService;
    private SessionFactory              sessionFactory;
    /**
     * Builds the message code carried by every exception thrown here.
     */
    private final IMessageCodeManagerService    messageCodeManagerService;



    /**
     * Constructor
     * @param logService    Log service
     * @param sessionFactory    Database session factory
     * @param messageCodeManagerService Message code manager service
     */
    public TwitterNotificationDmUserDao(LogService logService,
                                         SessionFactory sessionFactory,
                                         IMessageCodeManagerService messageCodeManagerService)
    {
        this.logService = logService;
        this.sessionFactory = sessionFactory;
        // The services are stored without null checks, so a missing one fails only at its first
        // use.
        this.messageCodeManagerService  = messageCodeManagerService;
    }



    /**
     * Create new Twitter Notification DM user
     * @param   tnu    DM user to be created
     * @throws  TwitterNotificationException    Invalid parameter value | Internal failure
     */
    @Override
    @Transactional (rollbackFor=TwitterNotificationException.class)
    public void createTwitterNotificationDmUser(final TwitterNotificationDmUserDTO tnu)
        throws TwitterNotificationException
    {
        // A null DTO is rejected as InvalidParameterValue before the database is touched, with the
        // type name and the text null as format arguments.
        if (tnu == null)
        {
            final IMessageCode messageCode =
                    this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                    SeverityLevelEnum.High,
                                                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.InvalidParameterValue,
                                                    messageCode.getMessageFormat().format( new Object[]{"TwitterNotificationDmUserDTO", "null"} ));
        }
        // Hibernate may defer the insert until the session flushes, so some database errors can
        // surface at commit instead of inside this try block.
        try
        {
            // Save DM user
            this.sessionFactory.getCurrentSession().save(tnu);
            // Runs only after save has returned, so a logged user has been accepted by the session
            // but may not be written yet.
            this.logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser created: " + tnu.toString());
        }
        catch(final Throwable e)
        {
            // Any Throwable, Errors included, becomes an Unknown exception. Its text is the
            // cause's message and the cause is kept, and rollbackFor then makes the transaction
            // roll back.
            final IMessageCode messageCode = this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                                             SeverityLevelEnum.High,
                                                                             TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.Unknown,
                                                    messageCode.getMessageFormat().format( new Object[]{e.getMessage()} ),
                                                    e);
        }
    }



    /**
     * Retrieve Twitter Notification DM users by template id
     * @param   templateId    Template ID
     * @return  Twitter Notification DM users of the template
     * @throws  TwitterNotificationException Invalid parameter value | Internal failure
     */
    @SuppressWarnings("unchecked")
    @Transactional
    public List<TwitterNotificationDmUserDTO> retrieveTwitterNotificationDmUserById(final long templateId)
        throws TwitterNotificationException
    {
        // Check for valid parameter
        if (templateId <= 0)
        {
            // Template ids of zero or below are rejected as InvalidParameterValue without running
            // the query.
            final IMessageCode messageCode =
                    this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                    SeverityLevelEnum.High,
                                                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.InvalidParameterValue,
                                                    messageCode.getMessageFormat().format( new Object[]{"O Auth ID", templateId} ));
        }

        // The method returns every DM user with the given templateId, or an empty list when there
        // are none. This null start is never returned, because a failure throws instead.
        List<TwitterNotificationDmUserDTO> tnuList = null;

        try
        {
            final Query query = this.sessionFactory.getCurrentSession().createQuery(
                    "from TwitterNotificationDmUserDTO tnu where tnu.templateId = :templateId");
            query.setLong("templateId", templateId);    // Apply query parameter
            tnuList = query.list();

            // Each retrieved row is logged at debug level, so the amount of log output grows with
            // the result size.
            for ( final TwitterNotificationDmUserDTO tnu : tnuList)
            {
                this.logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser retrieved: " + tnu.toString());
            }
        }
        catch(final Throwable e)
        {
            // Failures during the query or its logging are wrapped the same way as in
            // createTwitterNotificationDmUser.
            final IMessageCode messageCode = this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                    SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format( new Object[]{e.getMessage()} ),
                    e);
        }

        return tnuList;
    }



    /**
     * Delete DM user by its ID.
     * @param   dmUser_id_PK      DM user ID
     * @throws  TwitterNotificationException    Invalid parameter value | Internal Failure
     */
    @Transactional (rollbackFor=TwitterNotificationException.class)
    public void deleteTwitterNotificationDmUserById(final long dmUser_id_PK)
        throws TwitterNotificationException
    {
        // Check for valid parameter
        if (dmUser_id_PK <= 0)
        {
            // Ids of zero or below are rejected before any delete runs.
            final IMessageCode messageCode =
                    this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                    SeverityLevelEnum.High,
                                                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.InvalidParameterValue,
                                                    messageCode.getMessageFormat().format( new Object[]{"DM user ID", dmUser_id_PK} ));
        }
        // This bulk HQL delete by primary key runs at once against the database and bypasses
        // entities loaded in the session. Deleting an id that does not exist affects no row and
        // raises nothing.
        try
        {
            // Delete DM user
            this.sessionFactory.getCurrentSession().createQuery(
                    "delete from TwitterNotificationDmUserDTO tnu where tnu.dmUser_id_PK = :dmUser_id_PK")
                    .setLong("dmUser_id_PK", dmUser_id_PK)
                    .executeUpdate();
            // Logs the requested id even when no row matched, since the update count is not
            // checked.
            this.logService.log(LogService.LOG_DEBUG, "Twitter Notification DmUser deleted: " + dmUser_id_PK);
        }
        catch(final Throwable e)
        {
            // Failures in the delete or its logging become Unknown exceptions, and rollbackFor
            // then rolls back the transaction.
            final IMessageCode messageCode = this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                                             SeverityLevelEnum.High,
                                                                             TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.Unknown,
                                                    messageCode.getMessageFormat().format( new Object[]{e.getMessage()} ),
                                                    e);
        }
    }


    /**
     * Delete all DM users for a specific template Id
     * @param   templateId      Template ID
     * @throws  TwitterNotificationException    Invalid parameter value | Internal Failure
     */
    @Override
    @Transactional (rollbackFor=TwitterNotificationException.class)
    public void deleteTwitterNotificationDmUserByTemplateId(final long templateId)
        throws TwitterNotificationException
    {
        // Check for valid parameter
        if (templateId <= 0)
        {
            // Template ids of zero or below are rejected before any delete runs.
            final IMessageCode messageCode =
                    this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                    SeverityLevelEnum.High,
                                                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.InvalidParameterValue,
                                                    messageCode.getMessageFormat().format( new Object[]{"Template ID", templateId} ));
        }
        // Deletes every DM user of the template in one bulk statement; a template with no users is
        // not an error.
        try
        {
            // Delete DM users of the template
            this.sessionFactory.getCurrentSession().createQuery(
                    "delete from TwitterNotificationDmUserDTO tnu where tnu.templateId = :templateId")
                    .setLong("templateId", templateId)
                    .executeUpdate();
            this.logService.log(LogService.LOG_DEBUG, "Twitter Notification Oauth deleted by Template ID: " + templateId);
        }
        catch(final Throwable e)
        {
            // Wraps failures the same way as the other methods, with the cause's message as the
            // only format argument.
            final IMessageCode messageCode = this.messageCodeManagerService.instance( MessageTypeEnum.Error,
                                                                             SeverityLevelEnum.High,
                                                                             TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                                                    TwitterNotificationExceptionCode.Unknown,
                                                    messageCode.getMessageFormat().format( new Object[]{e.getMessage()} ),
                                                    e);
        }
    }



    /*
     * Logs that the DAO has been initialized
     */
    public void initialized()
    {
        // Only writes an info line to the log service. It reads no state, and nothing in this
        // class calls it.
        this.logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification DmUser DAO initialized HHHHHHHHHHHHHHHHH");
    }
}
