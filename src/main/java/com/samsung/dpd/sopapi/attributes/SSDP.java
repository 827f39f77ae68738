/*
 * Holds four SSDP discovery settings, an enable flag, a port, a radius and a friendly name, as
 * nullable fields whose setters store values unchecked. equals and hashCode both cover all four
 * fields in the same order, so objects that compare equal produce equal hashes.
 */
package com.samsung.dpd.sopapi.attributes;

public class SSDP {

	/**
	 * IPP Attribute: scmHrNetworkUPNPEnableSSDP
	 */
	private Enabled scmHrNetworkUPNPEnableSSDP;
	/**
	 * IPP Attribute: scmHrNetworkUPNPSSDPPort
	 */
	private Integer scmHrNetworkUPNPSSDPPort;
	/**
	 * IPP Attribute: scmHrNetworkUPNPSSDPRadius
	 */
	private Integer scmHrNetworkUPNPSSDPRadius;
	/**
	 * IPP Attribute: scmHrNetworkUPNPSSDPFriendlyName
	 */
	private String scmHrNetworkUPNPSSDPFriendlyName;

	public Integer getScmHrNetworkUPNPSSDPRadius() {
		return scmHrNetworkUPNPSSDPRadius;
	}

	public void setScmHrNetworkUPNPSSDPRadius(Integer scmHrNetworkUPNPSSDPRadius) {
		this.scmHrNetworkUPNPSSDPRadius = scmHrNetworkUPNPSSDPRadius;
	}

	public Enabled getScmHrNetworkUPNPEnableSSDP() {
		return scmHrNetworkUPNPEnableSSDP;
	}

	public void setScmHrNetworkUPNPEnableSSDP(Enabled scmHrNetworkUPNPEnableSSDP) {
		this.scmHrNetworkUPNPEnableSSDP = scmHrNetworkUPNPEnableSSDP;
	}

	public Integer getScmHrNetworkUPNPSSDPPort() {
		return scmHrNetworkUPNPSSDPPort;
	}

	public void setScmHrNetworkUPNPSSDPPort(Integer scmHrNetworkUPNPSSDPPort) {
		this.scmHrNetworkUPNPSSDPPort = scmHrNetworkUPNPSSDPPort;
	}

	public String getScmHrNetworkUPNPSSDPFriendlyName() {
		return scmHrNetworkUPNPSSDPFriendlyName;
	}

	public void setScmHrNetworkUPNPSSDPFriendlyName(
			String scmHrNetworkUPNPSSDPFriendlyName) {
		this.scmHrNetworkUPNPSSDPFriendlyName = scmHrNetworkUPNPSSDPFriendlyName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field folds in as 31*result + hash, with null as 0; with port 5 and the rest null
		// the steps give 31, 961, 29796 and finally 923676.
		result = prime
				* result
				+ ((scmHrNetworkUPNPEnableSSDP == null) ? 0
						: scmHrNetworkUPNPEnableSSDP.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkUPNPSSDPFriendlyName == null) ? 0
						: scmHrNetworkUPNPSSDPFriendlyName.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkUPNPSSDPPort == null) ? 0
						: scmHrNetworkUPNPSSDPPort.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkUPNPSSDPRadius == null) ? 0
						: scmHrNetworkUPNPSSDPRadius.hashCode());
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
		SSDP other = (SSDP) obj;
		// The enable flag is compared by reference, matching only the same instance or two nulls;
		// the string and integer fields below use null-safe equals.
		if (scmHrNetworkUPNPEnableSSDP != other.scmHrNetworkUPNPEnableSSDP)
			return false;
		// Friendly names are matched case-sensitively through String.equals, so names that differ
		// only in letter case make the objects unequal.
		if (scmHrNetworkUPNPSSDPFriendlyName == null) {
			if (other.scmHrNetworkUPNPSSDPFriendlyName != null)
				return false;
		} else if (!scmHrNetworkUPNPSSDPFriendlyName
				.equals(other.scmHrNetworkUPNPSSDPFriendlyName))
			return false;
		if (scmHrNetworkUPNPSSDPPort == null) {
			if (other.scmHrNetworkUPNPSSDPPort != null)
				return false;
		} else if (!scmHrNetworkUPNPSSDPPort
				.equals(other.scmHrNetworkUPNPSSDPPort))
			return false;
		if (scmHrNetworkUPNPSSDPRadius == null) {
			if (other.scmHrNetworkUPNPSSDPRadius != null)
				return false;
		} else if (!scmHrNetworkUPNPSSDPRadius
				.equals(other.scmHrNetworkUPNPSSDPRadius))
			return false;
		// Reached only when all four fields matched; any mismatch above has already returned
		// false.
		return true;
	}

}
