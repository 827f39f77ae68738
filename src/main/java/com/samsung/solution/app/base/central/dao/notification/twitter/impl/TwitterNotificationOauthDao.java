/*
 * Stores, reads, updates and deletes Twitter OAuth records through the Hibernate session bound to
 * the current Spring transaction. After logging to LogService, each method wraps any Throwable
 * from Hibernate in a TwitterNotificationException with the internal-error message code and code
 * Unknown. A read returns the row with the highest oAuth_id_PK for a managed domain, so the newest
 * insert serves as the current record while older rows remain stored.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class TwitterNotificationOauthDao implements ITwitterNotificationOauthDao {
	private LogService logService;
	private SessionFactory sessionFactory;
	private final IMessageCodeManagerService messageCodeManagerService;

	private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
	/**
	 * The same invalid-parameter key used for templates also reports null OAuth DTOs and
	 * non-positive ids.
	 */
	private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";

	public void initialized() {
		logService
				.log(LogService.LOG_INFO,
						"HHHHHHHHHHHHHHHHH Twitter Notification Oauth DAO initialized HHHHHHHHHHHHHHHHH");
	}

	public TwitterNotificationOauthDao(LogService logService,
			SessionFactory sessionFactory,
			IMessageCodeManagerService messageCodeManagerService) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Transactional(rollbackFor = TwitterNotificationException.class)
	public void createTwitterNotificationOauth(TwitterNotificationOauthDTO tno)
			throws TwitterNotificationException {
		if (tno == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(
							new String[] { "TwitterNotificationOauthDTO",
									"null" }));
		}

		try {
			// save inserts the DTO and Hibernate assigns the generated identifier to it; that
			// identifier is what the max() lookup in retrieveTwitterNotificationOauth compares.
			sessionFactory.getCurrentSession().save(tno);
			logService.log(LogService.LOG_DEBUG,
					"Twitter Notification Oauth created: " + tno.toString());
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			// Falls back to the class name when the throwable has no message. For example, a bare
			// NullPointerException puts "java.lang.NullPointerException" into the formatted text.
			String messageText = (e.getMessage() == null) ? e.getClass()
					.getName() : e.getMessage();

			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(
									new String[] { messageText }), e);
		}
	}

	/**
	 * Uses the default rollback rules, since this method only reads.
	 */
	@Transactional
	public TwitterNotificationOauthDTO retrieveTwitterNotificationOauth(
			Long managedDomainResourceId) throws TwitterNotificationException {

		TwitterNotificationOauthDTO tno = null;
		try {
			// The subquery picks the largest oAuth_id_PK for the domain: with rows 3 and 8 stored
			// for one domain, row 8 is returned. The outer query then matches on that id alone, so
			// uniqueResult yields one row or null.
			Query query = sessionFactory
					.getCurrentSession()
					.createQuery(
							"from TwitterNotificationOauthDTO tno "
									+ "where oAuth_id_PK = (SELECT max(oAuth_id_PK) from TwitterNotificationOauthDTO tno "
									+ "where managedDomainResourceId = :managedDomainResourceId)");
			// setLong takes a primitive long, so a null managedDomainResourceId fails on unboxing
			// and reaches the catch below as an internal error.
			query.setLong("managedDomainResourceId", managedDomainResourceId);

			tno = (TwitterNotificationOauthDTO) query.uniqueResult();
			// A domain with no stored record is not an error: the method returns null and logs
			// nothing.
			if (tno == null) {
				return null;
			}
			logService.log(LogService.LOG_DEBUG,
					"Twitter Notification Oauth retrieved: " + tno.toString());
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(
									new String[] { e.getMessage() }), e);
		}

		return tno;
	}

	@Transactional(rollbackFor = TwitterNotificationException.class)
	public void updateTwitterNotificationOauth(TwitterNotificationOauthDTO tno)
			throws TwitterNotificationException {
		if (tno == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(
							new String[] { "TwitterNotificationOauthDTO",
									"null" }));
		}

		try {
			// update attaches the DTO to the session by its identifier, so the DTO must carry the
			// id of an existing row.
			sessionFactory.getCurrentSession().update(tno);
			logService.log(LogService.LOG_DEBUG,
					"Twitter Notification Oauth updated: " + tno.toString());
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(
									new String[] { e.getMessage() }), e);
		}
	}

	@Transactional(rollbackFor = TwitterNotificationException.class)
	public void deleteTwitterNotificationOauthById(long oAuth_id_PK)
			throws TwitterNotificationException {
		// Ids of zero or below are rejected before any query. For example, -1 is formatted into
		// the message along with the label "O Auth ID".
		if (oAuth_id_PK <= 0) {
			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.InvalidParameterValue,
					messageCode.getMessageFormat().format(
							new Object[] { "O Auth ID", oAuth_id_PK }));
		}

		try {
			// A bulk HQL delete runs without loading the entity. The affected-row count is
			// ignored, so an unknown id deletes nothing and raises no error.
			sessionFactory
					.getCurrentSession()
					.createQuery(
							"delete from TwitterNotificationOauthDTO tno where tno.oAuth_id_PK = :oAuth_id_PK")
					.setLong("oAuth_id_PK", oAuth_id_PK).executeUpdate();
		} catch (Throwable e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			IMessageCode messageCode = messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					TWITTER_NOTIFICATION_INTERNAL_ERROR);
			throw new TwitterNotificationException(messageCode,
					TwitterNotificationExceptionCode.Unknown, messageCode
							.getMessageFormat().format(
									new String[] { e.getMessage() }), e);
		}
	}
}
