/*
 * A mutable, serializable holder for a cluster's domain name, cluster port and secure port, filled
 * through setters or copied field by field from another ClusterInfo.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.ClusterInfo;

public class ClusterInfoImpl implements ClusterInfo {

	private static final long serialVersionUID = -8287654973541737355L;

	private String clusterDomainName;
	private int clusterPort;
	/**
	 * Starts at -1, which ClusterInfo documents as "not set", so the plain cluster port applies
	 * until setSecurePort is called.
	 */
	private int securePort = -1;

	public ClusterInfoImpl() {

	}

	/**
	 * Copies the three values from any ClusterInfo; a null argument throws NullPointerException.
	 */
	public ClusterInfoImpl(ClusterInfo value) {
		this.clusterDomainName = value.getClusterDomainName();
		this.clusterPort = value.getClusterPort();
		this.securePort = value.getSecurePort();
	}
	
	public void setClusterDomainName(String clusterDomainName) {
		this.clusterDomainName = clusterDomainName;
	}
	
	public void setClusterPort(int clusterPort) {
		this.clusterPort = clusterPort;
	}
	
	public void setSecurePort(int securePort) {
		this.securePort = securePort;
	}

	@Override
	public String getClusterDomainName() {
		return clusterDomainName;
	}

	@Override
	public int getClusterPort() {
		return clusterPort;
	}

	@Override
	public int getSecurePort() {
		return securePort;
	}

}
