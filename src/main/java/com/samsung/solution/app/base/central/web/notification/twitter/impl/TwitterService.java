/*
 * Implements ITwitterService by pure delegation to five injected collaborators, with no logic,
 * caching or error handling of its own. Authorization and follower calls go to the API business
 * object, and single-template reads and listing go to the template DAO. Writes that touch a
 * template together with its DM user list go to the master DAO. Two extra public methods outside
 * the interface, loadIds and retrieveDmUser, reach the template and DM user DAOs and can only be
 * called through this concrete type. Every TwitterNotificationException raised by a collaborator
 * passes straight through to the caller.
 */
package com.samsung.solution.app.base.central.web.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationApiBusiness;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationDmUserDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationMasterDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationOauthDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.app.base.central.web.notification.twitter.ITwitterService;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

public class TwitterService implements ITwitterService {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // ---- Members

    private ITwitterNotificationApiBusiness twitterNotificationApiBusiness;
    /**
     * Used for template reads and id lookups only; creating, updating and deleting go through the
     * master DAO instead.
     */
    private ITwitterNotificationTemplateDao twitterNotificationTemplateDao;
    private ITwitterNotificationOauthDao twitterNotificationOauthDao;
    /**
     * Handles every template write, so a template and its DM user list are changed in a single
     * call rather than through separate DAOs.
     */
    private ITwitterNotificationMasterDao twitterNotificationMasterDao;
    private ITwitterNotificationDmUserDao twitterNotificationDmUserDao;
    /**
     * Used only by initialized, to write a debug message.
     */
    private LogService logService;

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // ---- Constructors
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a {@link TwitterService} with injected parameters.
     */
    public TwitterService(ITwitterNotificationApiBusiness twitterNotificationApiBusiness_p,
            ITwitterNotificationTemplateDao twitterNotificationTemplateDao_p,
            ITwitterNotificationOauthDao twitterNotificationOauthDao_p,
            ITwitterNotificationMasterDao twitterNotificationMasterDao_p,
            ITwitterNotificationDmUserDao twitterNotificationDmUserDao_p, LogService logService)
    {
        // Arguments are stored as given without null checks; a null collaborator shows up only as
        // a NullPointerException when a method that uses it runs.
        this.twitterNotificationApiBusiness = twitterNotificationApiBusiness_p;
        this.twitterNotificationTemplateDao = twitterNotificationTemplateDao_p;
        this.twitterNotificationOauthDao = twitterNotificationOauthDao_p;
        this.twitterNotificationMasterDao = twitterNotificationMasterDao_p;
        this.twitterNotificationDmUserDao = twitterNotificationDmUserDao_p;
        this.logService = logService;
    }

    /**
     * Only writes a debug line and sets no state, so no other method depends on it having been
     * called.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH TwitterService initialized HHHHHHHHHHHHHHHHH");
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // ---- Public methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public String getRequestTokenURL(final String consumerKey, final String consumerSecret,
            Long managedDomainResourceId) throws TwitterNotificationException {
        // The consumer key, secret and resource id are passed through unchanged, and the returned
        // URL comes straight from the business object.
        return this.twitterNotificationApiBusiness.getRequestTokenURL(consumerKey, consumerSecret,
                managedDomainResourceId);
    }

    @Override
    public boolean getOAuthAccessToken(final String pin, Long managedDomainResourceId)
            throws TwitterNotificationException {
        // The boolean result comes straight from the business object; this class does not
        // interpret it.
        return this.twitterNotificationApiBusiness.getOAuthAccessToken(pin, managedDomainResourceId);
    }

    @Override
    public List<String> getFollowerScreenNameList(Long managedDomainResourceId) throws TwitterNotificationException {
        return this.twitterNotificationApiBusiness.getFollowerScreenNameList(managedDomainResourceId);
    }

    @Override
    public void createTemplate(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException {
        // The template and its DM user list go in one master DAO call, not in separate calls to
        // the template and DM user DAOs.
        this.twitterNotificationMasterDao.createTwitterNotificationTemplateWithDmUserList(tnt, dmUserList);
    }

    @Override
    public TwitterNotificationTemplateDTO retrieveTemplate(long id) throws TwitterNotificationException {
        // Reads only through the template DAO; DM users are available separately through
        // retrieveDmUser.
        return this.twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateById(id);
    }

    @Override
    public ListWithTotal<TwitterNotificationTemplateDTO> retrieveTemplateList(TwitterListParam listParam)
            throws TwitterNotificationException {
        // Both the list and its total come directly from the template DAO for the given listParam.
        return this.twitterNotificationTemplateDao.retrieveTwitterNotificationTemplateList(listParam);
    }

    @Override
    public void updateTemplate(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException {
        this.twitterNotificationMasterDao.updateTwitterNotificationTemplateWithDmUserList(tnt, dmUserList);
    }

    @Override
    public void deleteTemplates(List<? extends Number> templateIds) throws TwitterNotificationException {
        // Removing the templates along with their DM user lists is left to the master DAO; the id
        // list is passed on as is.
        this.twitterNotificationMasterDao.deleteTwitterNotificationTemplateWithDmUserList(templateIds);
    }

    public List<Long> loadIds(TwitterListParam listParam) throws TwitterNotificationException {
        // Not part of ITwitterService; it takes the same TwitterListParam as retrieveTemplateList
        // but returns only Long ids.
        return this.twitterNotificationTemplateDao.loadIds(listParam);
    }

    public List<TwitterNotificationDmUserDTO> retrieveDmUser(long id) throws TwitterNotificationException {
        // Also outside the interface; the id is handed to the DM user DAO, which returns a list.
        return this.twitterNotificationDmUserDao.retrieveTwitterNotificationDmUserById(id);
    }

    @Override
    public TwitterNotificationOauthDTO retrieveOauth(Long managedDomainResourceId) throws TwitterNotificationException {
        // Reads the stored OAuth record for the same resource id that getRequestTokenURL and
        // getOAuthAccessToken take.
        return this.twitterNotificationOauthDao.retrieveTwitterNotificationOauth(managedDomainResourceId);
    }

}
