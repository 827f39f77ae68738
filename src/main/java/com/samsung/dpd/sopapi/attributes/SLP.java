/*
 * Groups eight SLP network settings as nullable fields with plain accessors: an enable flag, port,
 * scope, message type, multicast address and radius, discovery interval and registration lifetime.
 * No setter checks its input, so any port, radius or interval value, including null or a negative
 * number, is stored as given. equals and hashCode both cover all eight fields and visit them in
 * the same alphabetical order, so objects that compare equal produce equal hashes.
 */
package com.samsung.dpd.sopapi.attributes;

public class SLP {
	/**
	 * The enable flag and the message type are the only fields equals compares by reference; the
	 * rest use null-safe equals.
	 */
	private Enabled scmHrNetworkSLPEnable;
	private Integer scmHrNetworkSLPPort;
	/**
	 * Scope and multicast address are kept as raw strings; equals matches them case-sensitively
	 * through String.equals.
	 */
	private String scmHrNetworkSLPPrimaryScope;
	/**
	 * Type nested in Network; because equals compares it with !=, a null here counts as equal only
	 * to null.
	 */
	private Network.SlpMessageType scmHrNetworkSLPMessageType;
	private String scmHrNetworkSLPMulticastAddress;
	private Integer scmHrNetworkSLPMulticastRadius;
	private Integer scmHrNetworkSLPActiveDADiscoveryInterval;
	private Integer scmHrNetworkSLPRegistrationLifetime;
	
	public Enabled getScmHrNetworkSLPEnable() {
		return scmHrNetworkSLPEnable;
	}
	public void setScmHrNetworkSLPEnable(Enabled scmHrNetworkSLPEnable) {
		this.scmHrNetworkSLPEnable = scmHrNetworkSLPEnable;
	}
	public Integer getScmHrNetworkSLPPort() {
		return scmHrNetworkSLPPort;
	}
	public void setScmHrNetworkSLPPort(Integer scmHrNetworkSLPPort) {
		this.scmHrNetworkSLPPort = scmHrNetworkSLPPort;
	}
	public String getScmHrNetworkSLPPrimaryScope() {
		return scmHrNetworkSLPPrimaryScope;
	}
	public void setScmHrNetworkSLPPrimaryScope(String scmHrNetworkSLPPrimaryScope) {
		this.scmHrNetworkSLPPrimaryScope = scmHrNetworkSLPPrimaryScope;
	}
	public Network.SlpMessageType getScmHrNetworkSLPMessageType() {
		return scmHrNetworkSLPMessageType;
	}
	public void setScmHrNetworkSLPMessageType(Network.SlpMessageType scmHrNetworkSLPMessageType) {
		this.scmHrNetworkSLPMessageType = scmHrNetworkSLPMessageType;
	}
	public String getScmHrNetworkSLPMulticastAddress() {
		return scmHrNetworkSLPMulticastAddress;
	}
	public void setScmHrNetworkSLPMulticastAddress(
			String scmHrNetworkSLPMulticastAddress) {
		this.scmHrNetworkSLPMulticastAddress = scmHrNetworkSLPMulticastAddress;
	}
	public Integer getScmHrNetworkSLPMulticastRadius() {
		return scmHrNetworkSLPMulticastRadius;
	}
	public void setScmHrNetworkSLPMulticastRadius(
			Integer scmHrNetworkSLPMulticastRadius) {
		this.scmHrNetworkSLPMulticastRadius = scmHrNetworkSLPMulticastRadius;
	}
	public Integer getScmHrNetworkSLPActiveDADiscoveryInterval() {
		return scmHrNetworkSLPActiveDADiscoveryInterval;
	}
	public void setScmHrNetworkSLPActiveDADiscoveryInterval(
			Integer scmHrNetworkSLPActiveDADiscoveryInterval) {
		this.scmHrNetworkSLPActiveDADiscoveryInterval = scmHrNetworkSLPActiveDADiscoveryInterval;
	}
	public Integer getScmHrNetworkSLPRegistrationLifetime() {
		return scmHrNetworkSLPRegistrationLifetime;
	}
	public void setScmHrNetworkSLPRegistrationLifetime(
			Integer scmHrNetworkSLPRegistrationLifetime) {
		this.scmHrNetworkSLPRegistrationLifetime = scmHrNetworkSLPRegistrationLifetime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SLP other = (SLP) obj;
		// Each nullable field is checked the same way: null on this side requires null on the
		// other, otherwise equals decides; the first mismatch returns false at once.
		if (scmHrNetworkSLPActiveDADiscoveryInterval == null) {
			if (other.scmHrNetworkSLPActiveDADiscoveryInterval != null)
				return false;
		} else if (!scmHrNetworkSLPActiveDADiscoveryInterval
				.equals(other.scmHrNetworkSLPActiveDADiscoveryInterval))
			return false;
		// Identity comparison: this matches only when both sides reference the same instance or
		// both are null.
		if (scmHrNetworkSLPEnable != other.scmHrNetworkSLPEnable)
			return false;
		if (scmHrNetworkSLPMessageType != other.scmHrNetworkSLPMessageType)
			return false;
		if (scmHrNetworkSLPMulticastAddress == null) {
			if (other.scmHrNetworkSLPMulticastAddress != null)
				return false;
		} else if (!scmHrNetworkSLPMulticastAddress
				.equals(other.scmHrNetworkSLPMulticastAddress))
			return false;
		if (scmHrNetworkSLPMulticastRadius == null) {
			if (other.scmHrNetworkSLPMulticastRadius != null)
				return false;
		} else if (!scmHrNetworkSLPMulticastRadius
				.equals(other.scmHrNetworkSLPMulticastRadius))
			return false;
		if (scmHrNetworkSLPPort == null) {
			if (other.scmHrNetworkSLPPort != null)
				return false;
		} else if (!scmHrNetworkSLPPort.equals(other.scmHrNetworkSLPPort))
			return false;
		if (scmHrNetworkSLPPrimaryScope == null) {
			if (other.scmHrNetworkSLPPrimaryScope != null)
				return false;
		} else if (!scmHrNetworkSLPPrimaryScope
				.equals(other.scmHrNetworkSLPPrimaryScope))
			return false;
		if (scmHrNetworkSLPRegistrationLifetime == null) {
			if (other.scmHrNetworkSLPRegistrationLifetime != null)
				return false;
		} else if (!scmHrNetworkSLPRegistrationLifetime
				.equals(other.scmHrNetworkSLPRegistrationLifetime))
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		// Starts at 1 and folds in each field as result = 31*result + hash, with null counting as
		// 0, in the same order equals uses.
		final int prime = 31;
		int result = 1;
		// With an interval of 2 and every other field null, this first step gives 31*1+2=33, and
		// each later null step multiplies by 31.
		result = prime
				* result
				+ ((scmHrNetworkSLPActiveDADiscoveryInterval == null) ? 0
						: scmHrNetworkSLPActiveDADiscoveryInterval.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPEnable == null) ? 0 : scmHrNetworkSLPEnable
						.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPMessageType == null) ? 0
						: scmHrNetworkSLPMessageType.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPMulticastAddress == null) ? 0
						: scmHrNetworkSLPMulticastAddress.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPMulticastRadius == null) ? 0
						: scmHrNetworkSLPMulticastRadius.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPPort == null) ? 0 : scmHrNetworkSLPPort
						.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkSLPPrimaryScope == null) ? 0
						: scmHrNetworkSLPPrimaryScope.hashCode());
		// The int products wrap silently on overflow; with all eight fields null the value is 31
		// to the eighth power truncated to 32 bits, still the same for equal objects.
		result = prime
				* result
				+ ((scmHrNetworkSLPRegistrationLifetime == null) ? 0
						: scmHrNetworkSLPRegistrationLifetime.hashCode());
		return result;
	}
}
