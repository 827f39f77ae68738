/*
 * Builds, registers and tears down Tomcat connectors on a Catalina Service and switches an
 * HTTPS-redirect constraint across a container tree. Both connector builders start from
 * createConnector, which fixes the protocol class and can apply a thread limit from a system
 * property. Each builder then attaches the connector to the service's container and adds it to the
 * service. reconfigureRedirectRule walks the tree recursively and adds or removes a constraint
 * found by its display name. The destroy methods remove, stop and destroy connectors, logging
 * failures rather than throwing. checkPortAvailable probes a port by binding to it briefly.
 */
package com.samsung.solution.xoah.spireq.central.business.webserver;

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

public class TomcatUtils {
    private static final Logger logger = Logger.getLogger(TomcatUtils.class);
    private static final String HTTP_NIO_PROTOCOL = "org.apache.coyote.http11.Http11NioProtocol";
    private static final String REDIRECT_RULE = "RedirectRule";
    private static final String HTTP_PROTOCOL = "org.apache.coyote.http11.Http11Protocol";

    /**
     * redirectPort is where Tomcat sends plain-HTTP requests that hit the CONFIDENTIAL constraint
     * added by configureRedirect, so it should match the HTTPS connector's port.
     */
    public static Connector addHttpConnector(Service tomcat, int port, int redirectPort) {
        Connector connector = createConnector();

        connector.setURIEncoding("UTF-8");
        connector.setPort(port);
        connector.setScheme("http");
        connector.setSecure(false);// Sets if generated requests are secure
        connector.setEmptySessionPath(true);
        connector.setRedirectPort(redirectPort);
        connector.setUseIPVHosts(true);
        connector.setEnableLookups(true);
        connector.setContainer(tomcat.getContainer());

        // This cast holds because createConnector always asks for the Http11Protocol class.
        // Compression applies only to the listed MIME types.
        Http11Protocol proto = (Http11Protocol) connector.getProtocolHandler();
        proto.setCompression("on");
        proto.setCompressableMimeType("text/csv,text/html,text/javascript,application/x-amf");

        tomcat.addConnector(connector);
        
        return connector;
    }

   public static Connector addHttpsConnector(Service tomcat, int port, String keystoreFile, String keystorePass, String keyAlias) {
        Connector connector = createConnector();

        connector.setPort(port);
        connector.setEmptySessionPath(true);
        connector.setSecure(true);
        connector.setEnableLookups(true);
        connector.setScheme("https");
        connector.setProperty("SSLEnabled", "true");
        connector.setProperty("sslProtocol", HTTP_PROTOCOL);

        // The keystore path, password and alias are passed through unchecked, and the store is
        // read as JKS. With clientAuth false, no client certificates are requested.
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
     * Adds or removes the SSL redirect rule on the given container and all its children.
     * 
     * @param container
     *            the container to reconfigure, together with its children
     * @param secured
     *            whether the redirect rule is required
     */
    public static void reconfigureRedirectRule(Container container, boolean secured) {
        // Only Context nodes carry security constraints. Other containers, such as hosts, are only
        // walked for their children.
        if (container instanceof Context) {
            Context context = (Context) container;

            context.setPrivileged(secured);

            SecurityConstraint[] securityConstraints = context.findConstraints();
            // When findConstraints returns null, the context is left unchanged even if secured is
            // true.
            if (securityConstraints != null) {
                // find existing redirect rule
                SecurityConstraint redirectConstraint = null;
                for (SecurityConstraint securityConstraint : securityConstraints) {
                    // Only the first constraint named with REDIRECT_RULE is found, so only that
                    // one can be removed.
                    if (REDIRECT_RULE.equals(securityConstraint.getDisplayName())) {
                        redirectConstraint = securityConstraint;
                        break;
                    }
                }

                if (secured) {
                    // Adding the rule only when it is absent keeps repeated calls with
                    // secured=true from stacking duplicate constraints.
                    if (redirectConstraint == null) {
                        // add new rule
                        configureRedirect(context);
                    }
                } else {
                    if (redirectConstraint != null) {
                        context.removeConstraint(redirectConstraint);
                    }
                }
            }
        }

        // Recursion reaches every descendant, so calling this on an engine or host updates all of
        // its contexts.
        Container[] children = container.findChildren();
        if (children != null) {
            for (Container child : children) {
                reconfigureRedirectRule(child, secured);
            }
        }
    }

    /**
     * Enable to trigger SSL redirection whenever a request comes in, and ensures it's non-SSL.
     * 
     * @param catalinaContext
     */
    private static void configureRedirect(Context catalinaContext) {
        SecurityConstraint constraint = new SecurityConstraint();
        SecurityCollection collection = new SecurityCollection();

        collection.addPattern("/*");
        constraint.addCollection(collection);

        constraint.setDisplayName(REDIRECT_RULE);
        constraint.setUserConstraint("CONFIDENTIAL"); // triggers SSL redirection

        catalinaContext.addConstraint(constraint);
    }

    public static void destroyConnectors(Service tomcat) {
        Connector[] connectors = tomcat.findConnectors();
        // Each connector the service reports is removed, stopped and destroyed, and a failure on
        // one does not stop the rest.
        for (Connector connector : connectors) {
            destroyConnector(tomcat, connector);
        }
    }

    public static void destroyConnector(Service tomcat, int port) throws WebServerException {

        logger.debug("Trying to destroy Tomcat's connector on port " + port);

        // A port of zero or less does nothing. Every connector on a matching port is destroyed,
        // not just the first.
        if (port > 0) {
            for (Connector connector : tomcat.findConnectors()) {
                if (connector.getPort() == port) {
                    destroyConnector(tomcat, connector);
                }
            }
        }
    }

    public static void destroyConnector(Service service, Connector connector) {
        try {
            if (connector != null) {
                // The connector is removed from the service before it is stopped and destroyed.
                // Any failure in these steps is logged and swallowed, so callers get no sign that
                // teardown failed.
                service.removeConnector(connector);

                connector.stop();
                // Destroy the connector; i.e. clean up all resources allocated to the Connector. Connectors can not be
                // re-started once this method has been called.
                connector.destroy();

                logger.info("Tomcat's connector on port " + connector.getPort() + " was destroyed.");
            }
        } catch (LifecycleException e) {
            logger.error(e.getMessage(), e);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Binding succeeds only if the port is free, and the socket is closed at once. A busy port
     * surfaces as the IOException thrown by ServerSocket. Port 0 binds an ephemeral port and so
     * always passes.
     */
    public static void checkPortAvailable(int port) throws IOException {
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(port);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static Connector createConnector() {
        Connector connector;
        try {
            connector = new Connector(HTTP_PROTOCOL);
        } catch (Exception e) {
            // Constructor failures are rethrown unchecked, so the builders declare no checked
            // exceptions.
            throw new RuntimeException(e);
        }

        // Integer.getInteger returns -1 when the property is absent or not an integer, which keeps
        // Tomcat's default. Example: -Dtomcat.connector.maxThreads=200 gives 200 worker threads.
        final int maxThreads = Integer.getInteger("tomcat.connector.maxThreads", -1);
        if (maxThreads != -1 && connector.getProtocolHandler() instanceof Http11Protocol) {
            logger.info("Overriding default settings of HTTP/HTTPS connector: tomcat.connector.maxThreads=" + maxThreads);
            ((Http11Protocol) connector.getProtocolHandler()).setMaxThreads(maxThreads);
        }
        return connector;
    }
    
}
