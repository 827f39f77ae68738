/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication;

public interface IJMSConnectionFactoryService {

    /** @return the JMS client id this connection factory connects with. */
    String getClientId();

    /** @return the central manager site this (site side) connection factory talks to. */
    net.xoaframework.xoacommunication.IXoaSite getCentralManager();

    /** @return the id of the cluster this site belongs to, or null when it is in none. */
    String getClusterId();

    void setClusterId(String clusterId);

    /** Records whether the cluster of this site is reachable (null: unknown). */
    void updateClusterStatus(Boolean clusterAvailable);

    /** Sets the host id (JMS client id) under which the central manager is reached. */
    void setCentralManagerHostId(String centralManagerHostId);

    /** @return the name of the site manager built into this instance, or null. */
    String getBuiltInSiteManagerName();

    void setBuiltInSiteManagerName(String builtInSiteManagerName);

    /** Connects from now on to the given broker URL with the given credentials, in the given cluster (or none). */
    void updateConnectionParams(String connectionUrl, String clientId, String key, String clusterId);

    /** Goes back to the connection parameters the service was created with. */
    void resetConnectionParams();

    /** @return the shared JMS connection of this context, connected and started. */
    javax.jms.Connection getConnection() throws javax.jms.JMSException;
}
