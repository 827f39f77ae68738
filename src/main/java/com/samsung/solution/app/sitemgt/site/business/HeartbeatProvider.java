/*
 * Tracks whether this site manager can reach the central manager by sending a ping message. Pings
 * run on a timer schedule and also whenever an OSGi event arrives. Each ping records its outcome
 * in a shared connected flag, which isConnected reports. Only a change in that flag triggers
 * follow-up: going up rechecks cluster membership, and going down switches cluster status off. An
 * authentication failure found in the cause chain of a send error also unregisters the site.
 */
package com.samsung.solution.app.sitemgt.site.business;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

public class HeartbeatProvider extends TimerTask implements IHeartbeatProviderStatus, EventHandler {

    private static final Logger logger = Logger.getLogger(HeartbeatProvider.class);

    private final ISender<String> sender;
    private final IJMSConnectionFactoryService connectionFactoryService;
    private final ISiteRegistrationService siteRegistrationService;
    private final EventAdmin eventAdmin;

    /**
     * Starts false, so the first successful ping counts as a reconnect and runs the cluster check,
     * while a first failed ping changes nothing.
     */
    private boolean connected = false;

    public HeartbeatProvider(ISender<String> sender,
                             IJMSConnectionFactoryService connectionFactoryService,
                             ISiteRegistrationService siteRegistrationService,
                             EventAdmin eventAdmin) {
        this.sender = sender;
        this.connectionFactoryService = connectionFactoryService;
        this.siteRegistrationService = siteRegistrationService;
        this.eventAdmin = eventAdmin;
    }

    @Override
    public void run() {
        ping();
    }

    protected void ping() {
        boolean connectedPrevState = connected;
        try {
            String ip = null;
            try {
                ip = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                logger.error("Couldn't get server address", e);
            }
            String version = siteRegistrationService.getCurrentVersion();
            // The payload is ping:<address>:<version>, or ping::<version> when the local address
            // could not be resolved, so both colons are present either way.
            sender.send(connectionFactoryService.getCentralManager().getConnectionSetting(), (ip != null ? "ping:"+ip+":" : "ping::") + version);
            connected = true;
        } catch (CommunicationException e) {
            Set<Throwable> markedExceptions = new HashSet<>();
            Throwable currentException = e.getCause();
            // Walks the cause chain starting below the CommunicationException itself. The set
            // stops the loop if a chain loops back on itself, and each SecurityException found
            // unregisters the site.
            while (currentException != null && !markedExceptions.contains(currentException)) {
                if (currentException instanceof SecurityException) {
                    siteRegistrationService.unregister();
                    logger.error("Site Manager configuration cleared due to Authentication problem.", e);
                }
                markedExceptions.add(currentException);
                currentException = currentException.getCause();
            }
            connected = false;
        } catch (Throwable e) {
            connected = false;
            logger.error("Unexpected Site Manager error", e);
        }

        // Follow-up runs only on a transition, so repeated pings in the same state make no cluster
        // calls.
        if (connected != connectedPrevState) {
            if (connected) {
                logger.info("Reconnected to Central.");
                checkIfRemovedFromCluster();
            } else {
                logger.info("Disconnected from Central.");
                deactivateClusterFilter();
            }
        }
    }

    private void checkIfRemovedFromCluster() {
        // Without a cluster id this site is not clustered, so status is set false. Otherwise a
        // check event is sent synchronously through EventAdmin to verify that the cluster still
        // exists.
        if (connectionFactoryService.getClusterId() == null) {
            connectionFactoryService.updateClusterStatus(false);
        } else {
            // there may be a case where this SM is a member of cluster that has been removed, we need to check that
            eventAdmin.sendEvent(new Event("com/samsung/solution/app/sitemgt/cluster/CHECK",
                                            Collections.<String, Object>emptyMap()));
        }
    }

    private void deactivateClusterFilter() {
        connectionFactoryService.updateClusterStatus(false);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void handleEvent(Event event) {
        ping();
    }
}
