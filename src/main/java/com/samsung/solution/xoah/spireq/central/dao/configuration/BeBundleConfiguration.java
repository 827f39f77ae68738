package com.samsung.solution.xoah.spireq.central.dao.configuration;

import java.io.Serializable;

/**
 * Persistent row of a bundle's configuration: a string value stored under a key of a bundle, with
 * the bundle that wrote it (the owner).
 */
public class BeBundleConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String bundleId;
	private String key;
	private String stringValue;
	private String bundleOwner;

	public BeBundleConfiguration() {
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public String getBundleOwner() {
		return bundleOwner;
	}

	public void setBundleOwner(String bundleOwner) {
		this.bundleOwner = bundleOwner;
	}

	/** Two rows are equal when they hold the same key of the same bundle. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BeBundleConfiguration)) {
			return false;
		}
		BeBundleConfiguration other = (BeBundleConfiguration) obj;
		// Identity is the bundle id together with the key. Id, value and owner are ignored, so an
		// unsaved row equals the stored row for the same key.
		return (bundleId == null ? other.bundleId == null : bundleId.equals(other.bundleId))
				&& (key == null ? other.key == null : key.equals(other.key));
	}

	@Override
	public int hashCode() {
		// The hash combines the same two fields as equals, so equal rows always hash alike.
		return 31 * (bundleId == null ? 0 : bundleId.hashCode()) + (key == null ? 0 : key.hashCode());
	}
}
