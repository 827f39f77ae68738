package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.JMSException;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.solutionplatform.xoacommunication.ILargeDataHandlingClient;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Connection context of one JMS client (the central manager or a site manager): the broker URL,
 * the client id and key it connects with, the cluster it belongs to, and the one shared JMS
 * connection made from these. Changing the parameters closes the connection; the next call of
 * {@link #getConnection()} connects with the new ones. Before a message goes to a destination,
 * {@link #checkDestination(String)} asks the destination checker whether it is reachable.
 */
public class JMSConnectionFactoryService implements IJMSConnectionFactoryService {

    private static final Logger logger = Logger.getLogger(JMSConnectionFactoryService.class);

    /** Topic of the event posted when the connection parameters change. */
    public static final String CONNECTION_PARAMS_CHANGED_TOPIC =
            "com/samsung/solution/xoah/spireq/xoacommunication/jms/CONNECTION_PARAMS_CHANGED";

    private final String defaultConnectionUrl;
    private final String defaultClientId;
    private final String defaultKey;
    private final ILargeDataHandlingClient largeDataHandlingClient;
    private final EventAdmin eventAdmin;
    private final IDestinationStateChecker destinationStateChecker;
    private final IXoaSite centralManager;

    private String connectionUrl;
    private String clientId;
    private String key;
    private String clusterId;
    private Boolean clusterAvailable;
    private String builtInSiteManagerName;
    private String centralManagerHostId;
    private Connection connection;

    /**
     * @param connectionUrl URL of the broker
     * @param clientId JMS client id (host id) of this side
     * @param key key (password) this side authenticates with
     * @param largeDataHandlingClient client for payloads too large for a message
     * @param eventAdmin posts the change of connection parameters (may be null)
     * @param destinationStateChecker tells whether a destination is reachable (null: always)
     * @param centralManager the central manager a site talks to, or null on the central manager
     */
    public JMSConnectionFactoryService(String connectionUrl, String clientId, String key,
            ILargeDataHandlingClient largeDataHandlingClient, EventAdmin eventAdmin,
            IDestinationStateChecker destinationStateChecker, IXoaSite centralManager) {
        // The constructor values are kept apart so that resetConnectionParams can restore them
        // after updates.
        this.defaultConnectionUrl = connectionUrl;
        this.defaultClientId = clientId;
        this.defaultKey = key;
        this.connectionUrl = connectionUrl;
        this.clientId = clientId;
        this.key = key;
        this.largeDataHandlingClient = largeDataHandlingClient;
        this.eventAdmin = eventAdmin;
        this.destinationStateChecker = destinationStateChecker;
        this.centralManager = centralManager;
    }

    @Override
    public synchronized String getClientId() {
        return clientId;
    }

    public synchronized String getConnectionUrl() {
        return connectionUrl;
    }

    @Override
    public IXoaSite getCentralManager() {
        return centralManager;
    }

    public synchronized String getCentralManagerHostId() {
        return centralManagerHostId;
    }

    @Override
    public synchronized void setCentralManagerHostId(String centralManagerHostId) {
        this.centralManagerHostId = centralManagerHostId;
    }

    @Override
    public synchronized String getBuiltInSiteManagerName() {
        return builtInSiteManagerName;
    }

    @Override
    public synchronized void setBuiltInSiteManagerName(String builtInSiteManagerName) {
        this.builtInSiteManagerName = builtInSiteManagerName;
    }

    @Override
    public synchronized String getClusterId() {
        return clusterId;
    }

    @Override
    public synchronized void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    @Override
    public synchronized void updateClusterStatus(Boolean clusterAvailable) {
        this.clusterAvailable = clusterAvailable;
    }

    /** @return whether the cluster of this side is reachable; null when unknown */
    public synchronized Boolean getClusterStatus() {
        return clusterAvailable;
    }

    public ILargeDataHandlingClient getLargeDataHandlingClient() {
        return largeDataHandlingClient;
    }

    @Override
    public void updateConnectionParams(String connectionUrl, String clientId, String key, String clusterId) {
        synchronized (this) {
            this.connectionUrl = connectionUrl;
            this.clientId = clientId;
            this.key = key;
            this.clusterId = clusterId;
            // The cluster status belonged to the old parameters, so it goes back to unknown until
            // updateClusterStatus is called again.
            this.clusterAvailable = null;
            // The connection is closed under the same lock as the new values. Because
            // getConnection is synchronized, no call after this returns the old connection.
            // Callers that still hold a reference to it keep a closed connection.
            closeConnection();
        }
        // The event is posted after the lock is left. postChange reads the parameters again under
        // the lock, so if another update ran in between, the event carries the newer values.
        postChange();
    }

    @Override
    public void resetConnectionParams() {
        // A reset also clears the cluster id, because the defaults have none.
        updateConnectionParams(defaultConnectionUrl, defaultClientId, defaultKey, null);
    }

    /**
     * @return the shared JMS connection, connected and started with the current parameters
     * @throws JMSException when the broker cannot be reached or refuses the credentials
     */
    public synchronized Connection getConnection() throws JMSException {
        if (connection == null) {
            // The client id and key serve as the user name and password of the ActiveMQ factory,
            // as well as the JMS client id below.
            ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(clientId, key, connectionUrl);
            Connection created = factory.createConnection();
            try {
                // JMS requires the client id to be set right after creation, before any other use
                // of the connection.
                if (clientId != null) {
                    created.setClientID(clientId);
                }
                created.start();
            } catch (JMSException e) {
                // A connection that fails to set up is closed and never stored, so the field stays
                // null and the next call tries again.
                created.close();
                throw e;
            }
            connection = created;
        }
        return connection;
    }

    /**
     * @throws SiteManagerDisconnectedException when the destination is not reachable now
     */
    public void checkDestination(String destinationHostId) throws SiteManagerDisconnectedException {
        // Without a checker every destination is accepted. This call is not synchronized, so the
        // checker must handle its own concurrency.
        if (destinationStateChecker != null && !destinationStateChecker.isDestinationReachable(destinationHostId)) {
            throw new SiteManagerDisconnectedException(destinationHostId);
        }
    }

    /** Closes the connection; called when the owner shuts down. */
    public synchronized void destroy() {
        closeConnection();
    }

    private void closeConnection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (JMSException e) {
                // A failed close is only logged. The field is still cleared below, so the next
                // getConnection builds a new connection.
                logger.warn("Cannot close JMS connection of " + clientId, e);
            }
            connection = null;
        }
    }

    private void postChange() {
        if (eventAdmin == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<String, Object>();
        synchronized (this) {
            // Null parameters are left out, so listeners see the key as absent rather than mapped
            // to null.
            if (connectionUrl != null) {
                properties.put("connectionUrl", connectionUrl);
            }
            if (clientId != null) {
                properties.put("clientId", clientId);
            }
            if (clusterId != null) {
                properties.put("clusterId", clusterId);
            }
        }
        eventAdmin.postEvent(new Event(CONNECTION_PARAMS_CHANGED_TOPIC, properties));
    }
}
