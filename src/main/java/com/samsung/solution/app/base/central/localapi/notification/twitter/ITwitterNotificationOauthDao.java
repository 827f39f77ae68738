package com.samsung.solution.app.base.central.localapi.notification.twitter;

/**
 * Storage of the OAuth credentials of the managed domains.
 */
public interface ITwitterNotificationOauthDao
{
    /**
     * The API business calls this only when the domain has no record yet, and the update
     * otherwise.
     */
    void createTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException;

    /**
     * @return the latest OAuth record of the managed domain, or null when there is none
     */
    TwitterNotificationOauthDTO retrieveTwitterNotificationOauth(Long managedDomainResourceId)
            throws TwitterNotificationException;

    void updateTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException;

    void deleteTwitterNotificationOauthById(long oAuth_id_PK) throws TwitterNotificationException;
}
