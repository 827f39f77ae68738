package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

import java.io.Serializable;

/**
 * Cluster domain information.
 */
public interface ClusterInfo extends Serializable {
	/**
	 * Service domain name that identifies a cluster of service instances.
	 * 
	 * @return domain name
	 */
	String getClusterDomainName();
	/**
	 * Service cluster port for intra-cluster communication. 
	 * 
	 * @return port number
	 * 
	 * @see #getSecurePort()
	 * @see Instance#getJmsTcpPort()
	 */
	int getClusterPort();
	/**
	 * Service cluster secure port for secured intra-cluster communication.
	 * This port must be used for secure intra-cluster communication if set. Otherwise cluster port of {@link #getClusterPort()} method is used.
	 * 
	 * @return secure service cluster port or -1 if not set
	 * 
	 * @see #getClusterPort()
	 * @see Instance#getJmsTcpPort()
	 */
	int getSecurePort();
}
