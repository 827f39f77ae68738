package com.samsung.solution.xoah.spireq.central.dao.configuration;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Persistent row of the system configuration: a value stored as UTF-8 bytes under a unique key,
 * with the bundle it belongs to and the bundle that wrote it.
 */
public class BeSystemConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A fixed charset keeps the stored bytes independent of the platform's default encoding.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private Long id;
	private String bundleId;
	private String bundleOwner;
	private String key;
	private byte[] value;

	public BeSystemConfiguration() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public String getBundleOwner() {
		return bundleOwner;
	}

	public void setBundleOwner(String bundleOwner) {
		this.bundleOwner = bundleOwner;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The array itself is returned and stored, so a caller's change to it shows in this row.
	 */
	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	/** @return the stored bytes read as UTF-8, or null when no value is stored */
	public String getStringValue() {
		// A new String is decoded on each call.
		return value == null ? null : new String(value, UTF8);
	}

	/** Stores the string as UTF-8 bytes; null clears the value. */
	public void setStringValue(String stringValue) {
		this.value = stringValue == null ? null : stringValue.getBytes(UTF8);
	}

	/** Two rows are equal when they hold the same key (keys are unique). */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BeSystemConfiguration)) {
			return false;
		}
		BeSystemConfiguration other = (BeSystemConfiguration) obj;
		// With a key, only the key counts. Without one, the byte contents are compared, so two
		// keyless rows with the same value are equal.
		return key == null ? other.key == null && Arrays.equals(value, other.value) : key.equals(other.key);
	}

	@Override
	public int hashCode() {
		// Every keyless row hashes to 0, which keeps the hash consistent with equals.
		return key == null ? 0 : key.hashCode();
	}
}
