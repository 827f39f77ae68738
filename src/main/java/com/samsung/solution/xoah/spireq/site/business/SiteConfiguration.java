/*
 * Points the site's JMS connection factory and large-data repository either at a Central Manager,
 * using the stored site configuration, or at a local in-VM broker when no configuration exists
 * (the Built-In mode). serviceRegistered applies the first settings, and handleEvent reapplies
 * them whenever the configuration manager posts an update or delete event. Every path ends in
 * updateConnectionParams or resetConnectionParams, which write to the factory and the repository
 * together. The shared BuiltInSiteManagerAuthenticator holds a freshly generated id and key only
 * while in Built-In mode. It is cleared whenever Central Manager settings are applied through
 * updateConnection or the connection is reset.
 */
package com.samsung.solution.xoah.spireq.site.business;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.xoaframework.solutionplatform.shared.file.ISiteHttpRepositoryConfiguration;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;

import org.apache.activemq.util.URISupport;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * OSGi service that updates connection settings.
 * 
 * 
 */
public class SiteConfiguration implements EventHandler {

    private final IJMSConnectionFactoryService connectionFactoryService;
    private final ISiteConfigurationManager siteConfigurationManager;
    private final ISiteHttpRepositoryConfiguration siteSharedConfigurableRepository;
    /**
     * Filled with the generated credentials in Built-In mode and emptied otherwise, so only the
     * built-in client's id and key authenticate.
     */
    private final BuiltInSiteManagerAuthenticator builtInSiteManagerAuthenticator; 
    /**
     * Set to true by updateLocalSiteManagerSettings, and nothing in this class sets it back to
     * false. Once it is true, handleEvent ignores update events and reacts only to deletes.
     */
    private boolean configuredAsBuiltIn = false;

    private static final Logger LOGGER = Logger.getLogger(SiteConfiguration.class);

    /**
     * Constructor
     * 
     * @param connectionFactoryService
     *            {@link IJMSConnectionFactoryService} instance.
     * @param siteConfigurationManager
     *            {@link ISiteConfigurationManager} instance.
     * @param httpRepositoryConfiguration
     *            {@link ISiteHttpRepositoryConfiguration} instance.
     * @param builtInAuthenticator
     *            {@link BuiltInSiteManagerAuthenticator} instance.
     */
    public SiteConfiguration(IJMSConnectionFactoryService connectionFactoryService,
            ISiteConfigurationManager siteConfigurationManager,
            ISiteHttpRepositoryConfiguration httpRepositoryConfiguration,
            BuiltInSiteManagerAuthenticator builtInAuthenticator) {
        // Only connectionFactoryService is checked for null. The other collaborators are stored as
        // given and are first used when settings are applied.
        builtInSiteManagerAuthenticator = builtInAuthenticator;
        if (connectionFactoryService == null) {
            LOGGER.error("ConnectionFactoryService is null");
            throw new IllegalArgumentException("connectionFactoryService is null");
        }
        this.connectionFactoryService = connectionFactoryService;
        this.siteConfigurationManager = siteConfigurationManager;
        siteSharedConfigurableRepository = httpRepositoryConfiguration;
    }

    /**
     * @return TargetPlatformPath to the xoainstance.properties file.
     */
    private String getTargetPlatformPath() {
        final String targetPlatformDir;
        // Case of Console mode with hisf.
        final String isHisfConsole = System.getProperties().getProperty("unithru.console");

        // When the console property is present, the directory is the working directory plus a
        // separator, returned without any URI parsing.
        if (isHisfConsole != null) // To access site manager configuration
                                   // file(sitemanager.properties) running
                                   // Site Manager Test console with hisf.
        {
            targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
        } else {
            // Normal case to run plugin in dropin folder.
            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");

            // osgi.install.area is a URI string, so only its decoded path is returned. For
            // example, "file:/opt/app/" yields "/opt/app/". An unset property or an unparsable
            // value gives null.
            if (targetPlatformDir != null) {
                try {
                    final URI uri = new URI(targetPlatformDir);
                    return uri.getPath();
                } catch (URISyntaxException e) {
                    return null;
                }
            }
        }
        return targetPlatformDir;
    }

    /**
     * Applies the stored Central Manager connection settings, or configures the Site Manager as Built-In when
     * there are none.
     */
    public void serviceRegistered(EventHandler service, Map<String, String> serviceProperties) {
        // Unlike updateConnection, this passes the stored URLs without proxy parameters and leaves
        // the authenticator untouched.
        final Properties properties = siteConfigurationManager.getProperties();

        if (properties == null) {
            LOGGER.warn("No settings to connect to Central Manager - try to configure as Built-In");
            updateLocalSiteManagerSettings();
        } else {
            LOGGER.info("Found connection settings to Central Manager");
            // The host id is set on the factory before the connection parameters are pushed, the
            // same order updateConnection uses.
            connectionFactoryService.setCentralManagerHostId((String) properties.get(ISiteConfigurationManager.PROPERTY_CENTRAL_MANAGER_JMS_KEY));
            updateConnectionParams((String) properties.get(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY), 
                    (String) properties.get(ISiteConfigurationManager.PROPERTY_LARGEDATATRANSFER_URL_KEY), 
                    (String) properties.get(ISiteConfigurationManager.PROPERTY_SITEMANAGER_ID_KEY), 
                    (String) properties.get(ISiteConfigurationManager.PROPERTY_SITEMANAGER_KEY_KEY),
                    (String) properties.get(ISiteConfigurationManager.PROPERTY_SITEMANAGER_CLUSTER_KEY));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event)
     */
    public void handleEvent(Event event) {
        final String topic = event.getTopic();
        // Only a delete of the default "sitemanager" storage matches this check. A delete of
        // another storage, such as "proxy", falls through to the update branch below.
        if (topic.endsWith("sitemanager/" + ISiteConfigurationManager.EVENT_TOPIC_DELETE)) {
            resetConnectionParams();
            LOGGER.info("Connection to Central Manager has been reset");
        } else if (!configuredAsBuiltIn) {
            updateConnection();
            LOGGER.info("Connection to Central Manager has been updated");
        }
    }

    /**
     * Updates connection configuration using configuration manager's property.
     */
    private void updateConnection() {

        // If the settings file has disappeared, this falls back to Built-In mode, which then
        // blocks later updates through configuredAsBuiltIn.
        final Properties smProperties = siteConfigurationManager.getProperties();
        if (smProperties == null) {
            updateLocalSiteManagerSettings();
            return;
        }
        // Clearing the built-in credentials here means a local client can no longer authenticate
        // once Central Manager settings are in force.
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerId(null);
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerKey(null);
        
        // Proxy settings live in a separate "proxy" storage file. When that file is absent, the
        // URLs are used unchanged.
        final Properties proxyProperties = siteConfigurationManager.getProperties("proxy");

        String  connectionUrl = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY);
        String ldtUrl = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_LARGEDATATRANSFER_URL_KEY);
        String smId = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_ID_KEY);
        String smKey = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_KEY_KEY);
        String clusterId = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_SITEMANAGER_CLUSTER_KEY);

        String centralManagerJmsKey = smProperties.getProperty(ISiteConfigurationManager.PROPERTY_CENTRAL_MANAGER_JMS_KEY);

        if (proxyProperties != null) {
            final Map< String, String> proxyParameters = new HashMap<String, String>();
            proxyParameters.put("proxyHost", proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_HOST_KEY));
            proxyParameters.put("proxyPort", proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_PORT_KEY));
            // Login and password are added only when proxy.auth is exactly "true". Other values,
            // including "TRUE" or a missing key, send no credentials.
            if (Boolean.toString(true).equals(proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_KEY))) {
                proxyParameters.put("proxyLogin", proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_LOGIN_KEY));
                proxyParameters.put("proxyPassword", proxyProperties.getProperty(ISiteConfigurationManager.PROPERTY_PROXY_AUTH_PASSWORD_KEY));
            }
            // The same proxy map is merged into both URLs, so the JMS and large-data connections
            // go through one proxy. A null URL stays null.
            connectionUrl = addParametersToUri(connectionUrl, proxyParameters);
            ldtUrl = addParametersToUri(ldtUrl, proxyParameters);
        }
        connectionFactoryService.setCentralManagerHostId(centralManagerJmsKey);
        updateConnectionParams(connectionUrl, ldtUrl, smId, smKey, clusterId);
        // Logged without the proxy parameters, which may carry the proxy password.
        LOGGER.info("Connection to Central Manager has been set to "
                + smProperties.getProperty(ISiteConfigurationManager.PROPERTY_CENTRALMANAGER_URL_KEY));
    }

    /**
     * Updates local Site Manager settings from xoainstance.properties.
     */
    private void updateLocalSiteManagerSettings() {

        Properties props = new Properties();
        InputStream input = null;

        try {
            // A null install path makes this path start with the text "null". Any IOException
            // aborts Built-In setup with only a warning, and the flag stays false.
            input = new FileInputStream(getTargetPlatformPath() + "/xoainstance.properties");
            props.load(input);
        } catch (IOException e) {
            LOGGER.warn("Failed to configure as Built-In - no xoainstance.properties found", e);
            return;
        } finally {
            IOUtils.closeQuietly(input);
        }

        final String id = props.getProperty("instance.id");
        final String brokerName = id != null ? "Broker" + id  : "broker"  ;
        final String clientId =  JMSConstants.LOCAL_DESTINATION_PREFIX + id ;
        // A new random key is generated on each call. The same id and key go both to the
        // authenticator and to the connection factory, so the local client's credentials match
        // only the latest setup.
        final String clientKey= UUID.randomUUID().toString();
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerId(clientId);
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerKey(clientKey);
        connectionFactoryService.setBuiltInSiteManagerName(clientId);
        connectionFactoryService.setCentralManagerHostId("Central-" + id);
        // The in-VM URL has no large-data transfer URL and no cluster, so the repository URL is
        // set to null.
        updateConnectionParams(String.format("vm://%s?create=false&jms.prefetchPolicy.all=1", brokerName), null, 
                clientId, clientKey, null);
        LOGGER.info("Site Manager has been configured as Built-In");
        this.configuredAsBuiltIn = true;
    }

    /**
     * Passes new Central Manager connection settings to the connection factory and the repository.
     * 
     * @param connectionUrl
     *            Url of connection to Central Manager.
     * @param largeDataUrl
     *            Url for large data transfer.
     * @param clientId
     *            Site Manager client ID.
     * @param key
     *            Site Manager key.
     * @param cluster
     *            Site Manager cluster.
     */
    private void updateConnectionParams(String connectionUrl, String largeDataUrl, String clientId, String key, String cluster) {
        // The factory is updated before the repository. If the factory throws, the repository
        // keeps its old URL.
        connectionFactoryService.updateConnectionParams(connectionUrl, clientId, key, cluster);
        siteSharedConfigurableRepository.updateRepositoryUrl(largeDataUrl);
    }

    private void resetConnectionParams() {
        // The authenticator is cleared along with the connection. configuredAsBuiltIn keeps its
        // value, though.
        connectionFactoryService.resetConnectionParams();
        siteSharedConfigurableRepository.updateRepositoryUrl(null);
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerId(null);
        builtInSiteManagerAuthenticator.setBuiltInSiteManagerKey(null);
    }

    /**
     * add parameters to uri
     * 
     * @param uri
     *            The URI to apply the new options to.
     * @param params
     *            A Map of the URI options to apply.
     * @return The updated URI containing the specified params, or the given one if it is null or not a valid URI.
     */
    private static String addParametersToUri(String uri, Map<String, String> params) {
        if (uri == null) {
            return null;
        }
        try {
            final URI u = new URI(uri);
            final Map<String, String> parameters = new HashMap<String, String>(URISupport.parseParameters(u));
            parameters.putAll(params);
            return URISupport.createRemainingURI(u, parameters).toASCIIString();
        } catch (URISyntaxException e) {
            // An unparsable URI is returned without the proxy options instead of failing the whole
            // update.
            return uri;
        }

    }
}
