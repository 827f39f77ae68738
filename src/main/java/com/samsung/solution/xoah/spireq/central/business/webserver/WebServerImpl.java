/*
 * Keeps the embedded Tomcat service's HTTP and HTTPS connectors in line with web server settings
 * stored through the settings DAO. Every change goes through validate first, which checks the
 * settings type, port ranges, port clashes, port availability and, when SSL is on, the keystore
 * certificate; only after that are connectors torn down and rebuilt. setServerSettings compares
 * the new settings with the stored ones, recreates only the connectors whose settings differ,
 * resets the redirect rule and persists the result. A null argument instead rebuilds every
 * connector from the stored settings. The keystore service supplies the keystore file, password
 * and certificates, and an event on the started topic reapplies the redirect rule.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerConfigurationDao;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerSettingsEx;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.keystore.IKeyStoreSpiService2;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.webserver.IWebServerSpiService;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;
import net.xoaframework.webserver.WebServerException;

import org.apache.catalina.Service;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class WebServerImpl implements IWebServerSpiService, EventHandler {
    /**
     * Compared in handleEvent against each incoming event's topic; no other topic has any effect.
     */
    public static String SERVER_STARTED_EVENT_TOPIC = "com/samsung/dpd/unithru/core/db/SERVICE_STARTED";

    private static final Logger logger = Logger.getLogger(WebServerImpl.class);

    private final static String KEYSTORE_SERVICE_NOT_AVAILABLE   = "KeyStore Service isn't available. Cannot configure HTTPS connector.";
    private final static String PORTS_SHOULD_BE_DIFFERENT        = "HTTP and HTTPS port numbers should be different";
    private final static String INVALID_HTTP_PORT                = "Invalid HTTP port number, allowed range is 1-65535";
    private final static String INVALID_HTTPS_PORT               = "Invalid HTTPS port number, allowed range is 1-65535";

    private final IWebServerConfigurationDao settingsDao;
    private final IKeyStoreSpiService2       keyStoreService;
    private final Service                    tomcatService;

    /**
     *
     * @param settingsDao of the webserver
     * @param tomcatService of current webserver instance
     * @param ksSpiService {@link IKeyStoreSpiService2} that returns the keyStore location and password.
     */
    public WebServerImpl(final IWebServerConfigurationDao settingsDao,
                         final Service tomcatService,
                         final IKeyStoreSpiService2 ksSpiService) {
        this.settingsDao = settingsDao;
        this.tomcatService = tomcatService;
        keyStoreService = ksSpiService;
    }

    /**
     * Rebuilds all connectors from the stored settings. A WebServerException from validation or
     * from connector setup is logged as fatal and not rethrown, so callers get no failure signal;
     * an IllegalArgumentException from validate still propagates.
     */
    public void applyInitialSettings() {
        final IWebServerSettings newSettings = settingsDao.getServerSettings();

        try {
            validate(newSettings);

            // Existing connectors are removed before new ones are added, so ports bound under
            // earlier settings are released before rebinding.
            TomcatUtils.destroyConnectors(tomcatService);

            enableHttp(newSettings);
            enableHttps(newSettings);

            logger.info("Web Server Settings were successfully applied.");
        } catch ( final WebServerException e ) {
            logger.fatal("Web Server wasn't configured due to " + e.getMessage(), e);
        }
    }

    @Override
    public IWebServerSettings getServerSettings() {
        return settingsDao.getServerSettings();
    }

    @Override
    public void setServerSettings(final IWebServerSettings newSettings)
            throws WebServerException {
        // Null means "reapply what is stored": connectors are rebuilt from the DAO and nothing is
        // persisted.
        if (newSettings == null) {
            applyInitialSettings();
            return;
        }

        // Validation runs before any connector is touched, so rejected settings leave the running
        // server as it was.
        validate(newSettings);

        final BeWebServerSettings oldSettings = settingsDao.getServerSettings();

        logger.debug(String.format("Applying new Web Server Settings\nOld Settings: %s\nNew Settings: %s", oldSettings, newSettings));

        // The redirect flag only matters when SSL is on, because with SSL off the HTTP connector
        // exists whatever the flag says. Example: old SSL on with redirect on, new SSL on with
        // redirect off gives true, so the old HTTP connector is removed and enableHttp then adds
        // none. The cast holds because validate has checked the type.
        final boolean httpSettingsChanged = (oldSettings.getHttpPort() != newSettings.getHttpPort() ||
                oldSettings.isSslEnabled() != newSettings.isSslEnabled() ||
                (newSettings.isSslEnabled() && oldSettings.isHttpRedirectEnabled() != ((IWebServerSettingsEx)newSettings).isHttpRedirectEnabled()));

        logger.debug("HTTP settings changed: " + httpSettingsChanged);

        if ( httpSettingsChanged ) {
            TomcatUtils.destroyConnector(tomcatService, oldSettings.getHttpPort());
        }

        // The alias comparison is null-safe, so two null aliases count as unchanged.
        final boolean httpsSettingsChanged = (oldSettings.getHttpsPort() != newSettings.getHttpsPort() ||
                !ObjectUtils.equals(oldSettings.getSslCertificateAlias(), newSettings.getSslCertificateAlias()) ||
                oldSettings.isSslEnabled() != newSettings.isSslEnabled());

        logger.debug("HTTPS settings changed: " + httpsSettingsChanged);

        if ( httpsSettingsChanged ) {
            // Both removals happen before either add. That lets ports swap: HTTP 80 and HTTPS 443
            // becoming HTTP 443 and HTTPS 80 frees both ports before anything rebinds.
            TomcatUtils.destroyConnector(tomcatService, oldSettings.getHttpsPort());
        }

        if ( httpSettingsChanged ) {
            enableHttp(newSettings);
        }

        if ( httpsSettingsChanged ) {
            enableHttps(newSettings);
        }

        // When nothing changed, the redirect rule is left alone and nothing is persisted.
        if ( !httpSettingsChanged && !httpsSettingsChanged ) {
            logger.debug("Web Server settings wasn't changed.");
            return;
        }

        // The redirect rule follows the new SSL flag, and this runs only after the connectors have
        // been rebuilt.
        TomcatUtils.reconfigureRedirectRule(tomcatService.getContainer(), newSettings.isSslEnabled());

        logger.debug("Web Server settings changed and applied. Persisting new settings.");

        final BeWebServerSettings settings = new BeWebServerSettings((IWebServerSettingsEx) newSettings);
        // The console's page carries no address of this server: the stored one stays.
        if (settings.getIpAddress() == null) {
            settings.setIpAddress(oldSettings.getIpAddress());
        }
        settingsDao.setServerSettings(settings);
    }

    /**
     * An HTTP connector exists unless SSL is on and redirect is off. It also receives the HTTPS
     * port. Any exception from Tomcat is wrapped in a WebServerException with the unknown message
     * and code.
     */
    private void enableHttp(final IWebServerSettings settings) throws WebServerException {
        if ( settings.isSslEnabled() && !((IWebServerSettingsEx)settings).isHttpRedirectEnabled() ) {
            logger.debug("HTTP connector is disabled.");
            return;
        }

        try {
            logger.debug("Configuring HTTP connector on port " + settings.getHttpPort());
            TomcatUtils.addHttpConnector(tomcatService, settings.getHttpPort(), settings.getHttpsPort());       //  This will register the HTTP connector
            logger.info("HTTP connector was configured on port " + settings.getHttpPort());
        } catch (final Exception e) {
            logger.error("Exception occurred during HTTP connector registration: " + e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownMsg().unknownCode().build(e.getMessage(), e);
        }
    }

    /**
     * Adds the HTTPS connector with the keystore file, password and alias. With SSL off it does
     * nothing, so a removed HTTPS connector stays gone.
     */
    private void enableHttps(final IWebServerSettings settings) throws WebServerException {

        if ( !settings.isSslEnabled() ) {
            logger.debug("HTTPS connector is disabled.");
            return;
        }

        // Configure HTTPS connector only in case SSL is enabled.

        if (keyStoreService == null) {
            logger.error(KEYSTORE_SERVICE_NOT_AVAILABLE);
            throw WebServerExceptionBuilder.invalidParamMsg().invalidParamCode().build(KEYSTORE_SERVICE_NOT_AVAILABLE);
        }

        try {
            logger.debug("Configuring HTTPS connector on port " + settings.getHttpsPort());
            TomcatUtils.addHttpsConnector(tomcatService, settings.getHttpsPort(),
                    keyStoreService.getFqFileName(), keyStoreService.getPassword(),
                    settings.getSslCertificateAlias());                                                             //  This will register the HTTPS connector
            logger.info("HTTPS connector was configured on port " + settings.getHttpsPort());

        } catch (final Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw WebServerExceptionBuilder.unknownMsg().unknownCode().build(ex.getMessage(), ex);
        }

    }

    /**
     * Runs three checks in order: a certificate exists under the alias, the alias is a key entry,
     * and, for X.509 certificates only, the certificate is valid at the current time. The first
     * two failures raise WebServerExceptions; the last raises the checked certificate exceptions
     * that validateHttps maps.
     */
    private void checkCertExists(final String alias) throws CertificateExpiredException,
                                                            CertificateNotYetValidException,
                                                            KeyStoreException,
                                                            WebServerException {
        final Certificate certificate = keyStoreService.getCertificate(null, alias);

        if ( certificate == null ) {
            logger.error("Keystore hasn't certificate for requested alias.");
            throw WebServerExceptionBuilder.certNotExistsMsg().invalidParamCode().build();
        }

        if ( !keyStoreService.isKeyEntry(alias) ) {
            logger.error("Keystore hasn't Key Entry for requested alias.");
            throw WebServerExceptionBuilder.certHasNoPrivateKeyMsg().invalidParamCode().build(alias);
        }

        if ( certificate instanceof X509Certificate ) {
            final X509Certificate x509 = (X509Certificate)certificate;

            x509.checkValidity();
        }

        logger.info("Certificate identified by " + alias + " was validated.");
    }

    /**
     * Probes only ports the running server does not already hold. Every exception, including the
     * IOException from the probe, becomes a WebServerException with the invalid-parameter code.
     */
    private void validateHttp(final IWebServerSettings settings) throws WebServerException {
        try {
            final IWebServerSettings oldSettings = settingsDao.getServerSettings();

            final int newHttpPort = settings.getHttpPort();
            final int oldHttpPort = oldSettings.getHttpPort();
            final int oldHttpsPort = oldSettings.getHttpsPort();

            // Ports the running server already holds would fail an availability probe, so a new
            // port equal to the old HTTP port, or to the old HTTPS port while SSL was on, skips the
            // check. Example: old HTTP 80 and HTTPS 443 with SSL on, new HTTP 443 is accepted.
            if ( newHttpPort == oldHttpPort || (newHttpPort == oldHttpsPort && oldSettings.isSslEnabled()) ) {
                // Reclaiming currently used ports are allowed
                return;
            }

            TomcatUtils.checkPortAvailable(newHttpPort);
        } catch (final IOException e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownMsg().invalidParamCode().build(e.getMessage(), e);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownMsg().invalidParamCode().build(e.getMessage(), e);
        }
    }

    /**
     * Certificate checks run only when SSL is on. Each certificate exception gets its own message,
     * and a WebServerException from checkCertExists passes through unchanged.
     */
    private void validateHttps(final IWebServerSettings settings) throws WebServerException {
        try {
            if ( settings.isSslEnabled() ) {
                checkCertExists(settings.getSslCertificateAlias());
            }
        } catch (final CertificateExpiredException e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.certExpiredMsg().unknownCode().build();
        } catch (final CertificateNotYetValidException e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.certNotYetValidMsg().unknownCode().build(e);
        } catch (final KeyStoreException e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownExceptionMsg().unknownCode().build(e.getMessage(), e);
        }

        try {
            final BeWebServerSettings oldSettings = settingsDao.getServerSettings();

            final int oldHttpsPort = oldSettings.getHttpsPort();
            final int httpsPort = settings.getHttpsPort();
            final int oldHttpPort = oldSettings.getHttpPort();

            // Reclaiming currently used ports is allowed, only new ports and ports the server never
            // bound are checked: the old HTTPS port only while SSL was on, the old HTTP port only
            // while its connector existed.
            final boolean oldHttpBound = !oldSettings.isSslEnabled() || oldSettings.isHttpRedirectEnabled();
            // Example: old HTTP 80 with SSL off and new SSL on with HTTPS 80. Here oldHttpBound is
            // true, so port 80 is not probed because this server already holds it.
            if ( settings.isSslEnabled() && !(httpsPort == oldHttpsPort && oldSettings.isSslEnabled())
                    && !(httpsPort == oldHttpPort && oldHttpBound) ) {
                TomcatUtils.checkPortAvailable(httpsPort);
            }
        } catch (final IOException e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownMsg().unknownCode().build(e.getMessage(), e);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
            throw WebServerExceptionBuilder.unknownMsg().unknownCode().build(e.getMessage(), e);
        }
    }

    /**
     * Checks run from cheapest to costliest: type checks throw IllegalArgumentException, then come
     * the range checks, then the port probes and keystore lookups. Equal ports are rejected only
     * when SSL and redirect are both on, because only then do both connectors exist. Example: SSL
     * off with HTTP 8080 and HTTPS 8080 passes. The HTTPS port is range-checked even with SSL off.
     */
    public void validate(IWebServerSettings settings) throws WebServerException {
        if ( settings == null ) {
            throw new IllegalArgumentException("Web Server Settings is NULL.");
        }

        if ( !(settings instanceof IWebServerSettingsEx) ) {
            throw new IllegalArgumentException("The provided settings should support IWebServerSettingsEx.");
        }

        if (settings.isSslEnabled() && ((IWebServerSettingsEx)settings).isHttpRedirectEnabled() &&
                settings.getHttpPort() == settings.getHttpsPort())
        {
            logger.error(PORTS_SHOULD_BE_DIFFERENT);
            throw WebServerExceptionBuilder.invalidParamMsg().invalidParamCode().build(PORTS_SHOULD_BE_DIFFERENT);
        }

        validatePort( settings.getHttpPort(),  INVALID_HTTP_PORT);
        validatePort( settings.getHttpsPort(), INVALID_HTTPS_PORT);

        validateHttp(settings);
        validateHttps(settings);
    }

    /**
     * errorMsg becomes both the log entry and the exception text.
     */
    private void validatePort(final int port, final String errorMsg) throws WebServerException {
        if ( !BeWebServerSettings.checkPortNumber(port) ) {
            logger.error(errorMsg);
            throw WebServerExceptionBuilder.invalidParamMsg().invalidParamCode().build(errorMsg);
        }
    }

    /**
     * The four getters are fixed identification values reported through the SPI service interface;
     * getServiceClassName names the public web server service this class provides.
     */
    @Override
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    @Override
    public String getId() {
        return WebServerImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IWebServerService.class.getName();
    }

    @Override
    public void handleEvent(final Event webServerSettingsChangedEvent) {
        // Reapplies the redirect rule from the stored SSL flag; events on any other topic are
        // ignored.
        if ( SERVER_STARTED_EVENT_TOPIC.equals(webServerSettingsChangedEvent.getTopic()) ) {
            TomcatUtils.reconfigureRedirectRule(tomcatService.getContainer(), getServerSettings().isSslEnabled());
        }
    }
}
