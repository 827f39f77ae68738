package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.io.Serializable;

/**
 * OAuth 1.0a credentials of the Twitter account a managed domain posts with (Hibernate entity).
 * The request token is kept between the two steps of the PIN flow; the access token is set once
 * the PIN has been exchanged.
 */
public class TwitterNotificationOauthDTO implements Serializable
{
    private static final long serialVersionUID = 2658139087440212706L;

    private long oAuth_id_PK;

    /**
     * The DAO returns the latest record of a domain, so one record per domain is what the API
     * business keeps up to date.
     */
    private Long managedDomainResourceId;

    private String consumerKey;

    private String consumerSecret;

    /**
     * Set by the first step of the PIN flow and cleared once the access token is obtained; a
     * non-null request token means a PIN is awaited.
     */
    private String requestToken;

    private String requestTokenSecret;

    /**
     * Cleared whenever a new request token is fetched, so starting the PIN flow again leaves the
     * domain unauthorised until the new PIN is exchanged.
     */
    private String accessToken;

    private String accessTokenSecret;

    /**
     * Screen name returned together with the access token; the follower list is queried by it.
     */
    private String screenName;

    public TwitterNotificationOauthDTO()
    {
        super();
    }

    public long getOAuth_id_PK()
    {
        return oAuth_id_PK;
    }

    public void setOAuth_id_PK(final long oAuth_id_PK)
    {
        this.oAuth_id_PK = oAuth_id_PK;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getConsumerKey()
    {
        return consumerKey;
    }

    public void setConsumerKey(final String consumerKey)
    {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret()
    {
        return consumerSecret;
    }

    public void setConsumerSecret(final String consumerSecret)
    {
        this.consumerSecret = consumerSecret;
    }

    public String getRequestToken()
    {
        return requestToken;
    }

    public void setRequestToken(final String requestToken)
    {
        this.requestToken = requestToken;
    }

    public String getRequestTokenSecret()
    {
        return requestTokenSecret;
    }

    public void setRequestTokenSecret(final String requestTokenSecret)
    {
        this.requestTokenSecret = requestTokenSecret;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(final String accessToken)
    {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret()
    {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(final String accessTokenSecret)
    {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getScreenName()
    {
        return screenName;
    }

    public void setScreenName(final String screenName)
    {
        this.screenName = screenName;
    }

    /**
     * @return true once an access token has been obtained
     */
    public boolean isAuthorized()
    {
        // Needs a non-empty token but only a non-null secret, so an empty secret still counts as
        // authorised. The API business itself checks only that the access token is non-null.
        return accessToken != null && accessToken.length() > 0 && accessTokenSecret != null;
    }

    @Override
    public String toString()
    {
        // Secrets are left out on purpose, this text goes to the log.
        return "TwitterNotificationOauthDTO [oAuth_id_PK=" + oAuth_id_PK + ", managedDomainResourceId="
                + managedDomainResourceId + ", screenName=" + screenName + ", authorized=" + isAuthorized() + "]";
    }
}
