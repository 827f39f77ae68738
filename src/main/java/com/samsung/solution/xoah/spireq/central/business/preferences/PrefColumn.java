/*
 * Holds the identifying columns of one preference row: owner bundle, target bundle, user and
 * preset, plus an optional key and value. The package-private constructors fill three, four or all
 * six fields, and any field left unset stays null.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

public class PrefColumn {
	private String ownerBundle;
	private String bundleId;
	private String userId;
	private String presetId;
	private String key;
	private String value;

	PrefColumn(String ownerBundle, String bundleId, String userId) {
		this.ownerBundle = ownerBundle;
		this.bundleId = bundleId;
		this.userId = userId;
	}

	PrefColumn(String ownerBundle, String bundleId, String userId, String presetId) {
		this.ownerBundle = ownerBundle;
		this.bundleId = bundleId;
		this.userId = userId;
		this.presetId = presetId;
	}
	
	PrefColumn(String ownerBundle, String bundleId, String userId, String presetId, String key, String value) {
		this.ownerBundle = ownerBundle;
		this.bundleId = bundleId;
		this.userId = userId;
		this.presetId = presetId;
		this.key = key;
		this.value = value;
	}
	
	public String getOwnerBundle() {
		return ownerBundle;
	}

	public String getBundleId() {
		return bundleId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPresetId() {
		return presetId;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * This is the only mutator, so owner, bundle, user, key and value stay fixed once the object
	 * is built.
	 */
	public void setPresetId(String presetId) {
		this.presetId = presetId;
	}
	
	
}
