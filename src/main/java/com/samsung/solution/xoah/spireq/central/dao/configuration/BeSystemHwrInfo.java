package com.samsung.solution.xoah.spireq.central.dao.configuration;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Persistent row of the system hardware information: a value stored as UTF-8 bytes under a unique
 * key, tagged with the domain type it was recorded for.
 */
public class BeSystemHwrInfo implements Serializable {

	/**
	 * Only equality and hashing need care in this class; no step below depends on the serial
	 * version.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String domainType;
	private String key;
	private byte[] value;

	public BeSystemHwrInfo() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDomainType() {
		return domainType;
	}

	public void setDomainType(String domainType) {
		this.domainType = domainType;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	/** Two rows are equal when they hold the same key (keys are unique). */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BeSystemHwrInfo)) {
			return false;
		}
		BeSystemHwrInfo other = (BeSystemHwrInfo) obj;
		// With a key, the key alone decides. Two rows without a key are equal only when their
		// value bytes match, and Arrays.equals compares those by content rather than by array
		// identity.
		return key == null ? other.key == null && Arrays.equals(value, other.value) : key.equals(other.key);
	}

	@Override
	public int hashCode() {
		// Hashes the key only, so rows that are equal under equals share a hash. Every row without
		// a key hashes to 0.
		return key == null ? 0 : key.hashCode();
	}
}
