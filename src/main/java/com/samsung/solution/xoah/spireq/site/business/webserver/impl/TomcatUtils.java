package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import java.io.IOException;
import java.net.ServerSocket;

import net.xoaframework.webserver.WebServerException;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Service;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.deploy.SecurityCollection;
import org.apache.catalina.deploy.SecurityConstraint;
import org.apache.coyote.http11.Http11Protocol;
import org.apache.log4j.Logger;

/**
 * This class offers utility methods for managing Tomcat: add http/https
 * connectors to a web server instance, reconfigure a context redirect rule
 * (http -> https), and destroy server connectors. All of those methods are
 * static.
 */
public class TomcatUtils {
    private static final Logger logger = Logger.getLogger(TomcatUtils.class);
    private static final String HTTP_NIO_PROTOCOL  = "org.apache.coyote.http11.Http11NioProtocol";
    private static final String REDIRECT_RULE = "RedirectRule";
    private static final String HTTP_PROTOCOL  = "org.apache.coyote.http11.Http11Protocol";

    /**
     * This method adds an HTTP connector to given web server instance.
     * 
     * @param tomcat
     *            A catalina service.
     * @param port
     *            Local tcp port.
     * @param redirectPort
     *            Port that requests requiring a secure connection are redirected to.
     * @return A catalina Connector object.
     */
    @SuppressWarnings("deprecation")
    public static Connector addHttpConnector(final Service tomcat, final int port, final int redirectPort)
    {
        Connector connector;
        try {
            // The blocking HTTP/1.1 protocol is needed because the handler is cast to
            // Http11Protocol below; a different protocol class would make that cast fail.
            connector = new Connector(HTTP_PROTOCOL);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        connector.setURIEncoding("UTF-8");
        connector.setPort(port);
        connector.setScheme("http");
        connector.setSecure(false);
        connector.setEmptySessionPath(true);
        // Requests that need a secure connection, such as those under the CONFIDENTIAL constraint,
        // are redirected to this port.
        connector.setRedirectPort(redirectPort);
        connector.setUseIPVHosts(true);
        connector.setEnableLookups(true);
        // The container must be set before the connector is added so that requests are routed to
        // the service's engine.
        connector.setContainer(tomcat.getContainer());
        Http11Protocol proto = (Http11Protocol)connector.getProtocolHandler();
        //Set compression of HTTP response
        proto.setCompression("on");
        //Set compression for all listed content types
        proto.setCompressableMimeType("text/csv,text/html,text/javascript," +
                "application/x-amf");
        // Adding the connector to a running service starts it, so the port must be free at this
        // point.
        tomcat.addConnector(connector);
        return connector;

    }

    /**
     * This method adds an HTTPS Connector to Tomcat.
     * 
     * @param tomcat
     *            A Tomcat server instance.
     * @param port
     *            HTTPS (secured) port.
     * @param keystoreFile
     *            The SSL keystore file.
     * @param keystorePass
     *            SSL keystore password.
     * @param keyAlias
     *            SSL server key alias (e.g. "Tomcat").
     * @return A catalina Connector object.
     */
    public static Connector addHttpsConnector(final Service tomcat,
            final int port, final String keystoreFile, final String keystorePass,
            final String keyAlias)
    {
        Connector connector;
        try {
            connector = new Connector(HTTP_PROTOCOL);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        connector.setPort(port);
        connector.setEmptySessionPath(true);
        connector.setSecure(true);
        connector.setEnableLookups(true);
        connector.setScheme("https");
        // sslProtocol is set twice; the later value "TLS" overwrites the protocol class name set
        // first.
        connector.setProperty("SSLEnabled", "true");
        connector.setProperty("sslProtocol", HTTP_PROTOCOL);
        connector.setProperty("keystoreFile", keystoreFile);
        connector.setProperty("keystorePass", keystorePass);
        connector.setProperty("keyAlias", keyAlias);
        connector.setProperty("keystoreType", "JKS");
        connector.setProperty("disableUploadTimeout", "true");
        connector.setProperty("clientAuth", "false");
        connector.setProperty("sslProtocol", "TLS");
        connector.setContainer(tomcat.getContainer());
        tomcat.addConnector(connector);
        return connector;

    }

    /**
     * This method adds or removes a context redirect rule, recursively for
     * the given container and all its children.
     * 
     * @param container
     *            Tomcat container instance.
     * @param secure
     *            Enable/disable redirect.
     */
    public static void reconfigureRedirectRule(final Container container,
            final boolean secure) {
        if (container instanceof Context) {
            Context context = (Context) container;
            // Contexts are marked privileged only while secure mode is on.
            context.setPrivileged(secure);
            SecurityConstraint[] constraints = context.findConstraints();
            // Contexts that return no constraint array are left unchanged, even when secure mode
            // is requested.
            if (constraints != null) {
                SecurityConstraint redirectConstraint = null;
                for (SecurityConstraint cons : constraints) {
                    // The redirect constraint is identified only by its display name, so enabling
                    // twice does not add it twice.
                    if (REDIRECT_RULE.equals(cons.getDisplayName())) {
                        redirectConstraint = cons;
                        break;
                    }
                }
                if (secure) {
                    if (redirectConstraint == null) {
                        configureRedirect(context);
                    }
                } else {
                    if (redirectConstraint != null) {
                        context.removeConstraint(redirectConstraint);
                    }
                }
            }

        }
        // Recursion covers the engine, hosts and contexts, so calling this with the service's top
        // container reaches every web application.
        Container[] children = container.findChildren();
        if (children != null) {
            for (Container subContainer : children) {
                reconfigureRedirectRule(subContainer, secure);
            }
        }
    }

    private static void configureRedirect(final Context catalinaContext) {
        SecurityConstraint securityConstraint = new SecurityConstraint();
        SecurityCollection collection = new SecurityCollection();
        collection.addPattern("/*");
        securityConstraint.addCollection(collection);
        securityConstraint.setDisplayName(REDIRECT_RULE);
        securityConstraint.setUserConstraint("CONFIDENTIAL");
        catalinaContext.addConstraint(securityConstraint);

    }

    /**
     * This method destroys all the connectors created and linked to given web
     * server instance.
     * 
     * @param tomcat
     *            Web server instance.
     */
    public static void destroyConnectors(final Service tomcat) {
        Connector[] connectorsTmp = tomcat.findConnectors();
        // Iterates over a snapshot array, so removing connectors inside the loop is allowed.
        for (Connector connector : connectorsTmp) {
            destroyConnector(tomcat, connector);
        }
    }

    /**
     * This method destroys a particular connector, which is opened at given
     * port.
     * 
     * @param tomcat
     *            Web server instance.
     * @param port
     *            Local tcp port.
     * @throws WebServerException
     */
    public static void destroyConnector(final Service tomcat, final int port)
            throws WebServerException {
        logger.debug("Trying to destroy Tomcat's connector on port " + port);
        // Zero or negative ports are ignored. Every connector on a matching port is removed, not
        // only the first one.
        if (port > 0) {
            for (Connector connector : tomcat.findConnectors()) {
                if (connector.getPort() == port) {
                    destroyConnector(tomcat, connector);
                }
            }
        }
    }

    /**
     * Destroys a connector.
     * 
     * @param service
     *            Tomcat service.
     * @param connector
     *            Connector.
     */
    public static void destroyConnector(final Service service, final Connector connector) {
        try {
            if (connector != null) {
                // The connector is removed from the service before it is stopped and destroyed, so
                // the service no longer refers to a stopped connector.
                service.removeConnector(connector);
                connector.stop();
                connector.destroy();
                logger.info("Tomcat's connector on port " + connector.getPort()
                        + " was destroyed.");
            }
        } catch (LifecycleException e) {
            // Failures are only logged, so callers cannot tell whether the port was released.
            logger.error(e.getMessage(), e);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Checks if a port is available.
     * 
     * @param port
     *            Port number.
     * @throws IOException
     *             In case of an error.
     */
    public static void checkPortAvailable(final int port) throws IOException {

        ServerSocket socket = null;
        try {
            // Binding fails with an IOException if the port is in use; the socket is closed at
            // once so the port stays free for Tomcat.
            socket = new ServerSocket(port);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

}
