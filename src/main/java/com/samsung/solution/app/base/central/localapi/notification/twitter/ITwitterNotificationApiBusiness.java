package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

/**
 * Client of the Twitter API on behalf of a managed domain: OAuth PIN authorisation, followers,
 * tweets and direct messages.
 */
public interface ITwitterNotificationApiBusiness
{
    /**
     * First step of the PIN flow: gets a request token for the consumer key and returns the URL where
     * the user authorises the application and reads the PIN.
     */
    String getRequestTokenURL(String consumerKey, String consumerSecret, Long managedDomainResourceId)
            throws TwitterNotificationException;

    /**
     * Second step of the PIN flow: exchanges the request token and the PIN for an access token.
     *
     * @return true when the access token was obtained and stored
     */
    boolean getOAuthAccessToken(String pin, Long managedDomainResourceId) throws TwitterNotificationException;

    /**
     * Screen names of all followers of the account authorised for the domain; fails when the
     * domain has no access token.
     */
    List<String> getFollowerScreenNameList(Long managedDomainResourceId) throws TwitterNotificationException;

    /**
     * Posts a tweet; failures are logged, not thrown (called from rule actions).
     *
     * @return true when Twitter accepted the tweet
     */
    boolean updateStatus(String message, Long managedDomainResourceId);

    /**
     * Sends a direct message; failures are logged, not thrown (called from rule actions).
     *
     * @return true when Twitter accepted the message
     */
    boolean sendDirectMessage(String message, String twitterUserId, Long managedDomainResourceId);
}
