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

}
