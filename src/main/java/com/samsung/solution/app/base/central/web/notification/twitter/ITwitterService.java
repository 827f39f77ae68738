/*
 * Declares the operations for notifications sent through Twitter: getting an authorization URL,
 * exchanging a PIN for access, listing follower screen names and reading the stored OAuth record.
 * It also covers creating, reading, listing, updating and deleting message templates together with
 * their DM user lists. Every method can throw TwitterNotificationException.
 */
package com.samsung.solution.app.base.central.web.notification.twitter;

import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationOauthDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface ITwitterService {

    /**
     * The authorization, follower and OAuth-record methods are all keyed by the same managed
     * domain resource id.
     */
    String getRequestTokenURL(final String consumerKey, final String consumerSecret, Long managedDomainResourceId)
            throws TwitterNotificationException;

    boolean getOAuthAccessToken(final String pin, Long managedDomainResourceId) throws TwitterNotificationException;

    List<String> getFollowerScreenNameList(Long managedDomainResourceId) throws TwitterNotificationException;

    ListWithTotal<TwitterNotificationTemplateDTO> retrieveTemplateList(TwitterListParam listParam)
            throws TwitterNotificationException;

    void createTemplate(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException;

    /**
     * Takes a primitive long, so unlike the Long parameters elsewhere it cannot receive null.
     */
    TwitterNotificationTemplateDTO retrieveTemplate(long id) throws TwitterNotificationException;

    void updateTemplate(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList)
            throws TwitterNotificationException;

    /**
     * Accepts a list of any Number subtype, so both Integer and Long ids fit.
     */
    void deleteTemplates(List<? extends Number> templateIds) throws TwitterNotificationException;

    TwitterNotificationOauthDTO retrieveOauth(Long managedDomainResourceId) throws TwitterNotificationException;

}
