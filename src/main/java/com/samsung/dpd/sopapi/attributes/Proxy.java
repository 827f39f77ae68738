/*
 * Holds two proxy settings, a port and an authentication flag, as nullable values with plain
 * accessors; equals and hashCode read the same two fields, so instances can serve as keys in
 * hash-based collections.
 */
package com.samsung.dpd.sopapi.attributes;

public class Proxy {
	/**
	 * IPP Attribute : scmHrNetworkProxyPort
	 */
	private Integer scmHrNetworkProxyPort;
	/**
	 * Left null until set; equals compares this field by reference with != rather than by calling
	 * equals.
	 */
	private Enabled scmHrNetworkProxyAuthEnable;

	public Integer getScmHrNetworkProxyPort() {
		return scmHrNetworkProxyPort;
	}

	public void setScmHrNetworkProxyPort(Integer scmHrNetworkProxyPort) {
		this.scmHrNetworkProxyPort = scmHrNetworkProxyPort;
	}

	public Enabled getScmHrNetworkProxyAuthEnable() {
		return scmHrNetworkProxyAuthEnable;
	}

	public void setScmHrNetworkProxyAuthEnable(Enabled scmHrNetworkProxyAuthEnable) {
		this.scmHrNetworkProxyAuthEnable = scmHrNetworkProxyAuthEnable;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each null field adds 0; with port 80 and no flag set, the steps give 31*1+0=31, then
		// 31*31+80=1041.
		result = prime
				* result
				+ ((scmHrNetworkProxyAuthEnable == null) ? 0
						: scmHrNetworkProxyAuthEnable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkProxyPort == null) ? 0 : scmHrNetworkProxyPort
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Proxy other = (Proxy) obj;
		if (scmHrNetworkProxyAuthEnable != other.scmHrNetworkProxyAuthEnable)
			return false;
		if (scmHrNetworkProxyPort == null) {
			if (other.scmHrNetworkProxyPort != null)
				return false;
		} else if (!scmHrNetworkProxyPort.equals(other.scmHrNetworkProxyPort))
			return false;
		return true;
	}
}
