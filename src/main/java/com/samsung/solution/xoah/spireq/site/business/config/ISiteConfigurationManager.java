package com.samsung.solution.xoah.spireq.site.business.config;

import java.io.IOException;
import java.util.Properties;

/**
 * This interface allows managing the Site configuration.
 * 
 */
public interface ISiteConfigurationManager {
    /** Event topic root. The storage id is followed and eventually the event. */
    public static final String EVENT_TOPIC = "com/samsung/solution/app/sitemgt/site/business/config/";

    /** The configuration changed event topic suffix. */
    public static final String EVENT_TOPIC_UPDATE = "UPDATE";

    /** The configuration deleted event topic suffix. */
    public static final String EVENT_TOPIC_DELETE = "DELETE";

    /**
     * Keys read from the "sitemanager" storage; the proxy keys below are read from the "proxy"
     * storage.
     */
    public static final String PROPERTY_SITEMANAGER_KEY_KEY            = "sitemanager.key";
    public static final String PROPERTY_SITEMANAGER_ID_KEY             = "sitemanager.id";
    public static final String PROPERTY_SITEMANAGER_DISPLAYNAME_KEY    = "sitemanager.displayname";
    public static final String PROPERTY_SITEMANAGER_DESCRIPTION_KEY    = "sitemanager.description";
    public static final String PROPERTY_CENTRAL_MANAGER_JMS_KEY        = "centralmanager.jms.id";

    public static final String PROPERTY_LARGEDATATRANSFER_URL_KEY      = "largedatatransfer.url";
    public static final String PROPERTY_CENTRALMANAGER_URL_KEY         = "centralmanager.url";

    public static final String PROPERTY_PROXY_HOST_KEY                 = "proxy.addr";
    public static final String PROPERTY_PROXY_PORT_KEY                 = "proxy.port";
    public static final String PROPERTY_PROXY_AUTH_KEY                 = "proxy.auth";
    public static final String PROPERTY_PROXY_AUTH_LOGIN_KEY           = "proxy.auth.login";
    public static final String PROPERTY_PROXY_AUTH_PASSWORD_KEY        = "proxy.auth.password";

    /**
     * Passed through to the connection factory as the cluster; absent in the Built-In
     * configuration.
     */
    public static final String PROPERTY_SITEMANAGER_CLUSTER_KEY       = "sitemanager.cluster.id";

    /**
     * Persists the new configuration
     * 
     * @param config
     *            The new configuration
     * @throws IOException
     *             Error if the configuration is not updatable.
     */
    public void update(Properties config) throws IOException;

    /**
     * Persists the new configuration
     * 
     * @param config
     *            The new configuration
     * @param storageId
     *            The platform storage id.
     * @throws IOException
     *             Error if the configuration is not updatable.
     */
    public void update(Properties config, String storageId) throws IOException;

    /**
     * Changes one property of the site configuration.
     *
     * @param property
     *            The property or key.
     * @param value
     *            The corresponding value.
     * @throws IOException
     *             Error if the configuration is not updatable.
     */
    public void updateProperty(String property, String value) throws IOException;

    /**
     * Provides a copy of the retrieved properties.
     * 
     * @return The site configuration or <code>null</code> if the site is unregistered.
     */
    public Properties getProperties();

    /**
     * Provides a copy of the retrieved properties.
     * 
     * @param storageId
     *            The storage id.
     * @return The site configuration or <code>null</code> if the site is unregistered.
     */
    public Properties getProperties(String storageId);

    /**
     * Removes the configuration of site.
     */
    public void delete();

    /**
     * Removes the configuration of site.
     * 
     * @param storageId
     *            The storage id.
     */
    public void delete(String storageId);
}
