package com.samsung.solution.xoah.spireq.central.dao.preferences;

import java.io.Serializable;

/**
 * Persistent row of the preferences storage: one value under a key, within a preset of a user of a
 * bundle. Rows are looked up by bundle, user and preset.
 */
public class BePreferences implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String bundleId;
	private String userId;
	private String presetId;
	private String key;
	private String stringValue;

	public BePreferences() {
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPresetId() {
		return presetId;
	}

	public void setPresetId(String presetId) {
		this.presetId = presetId;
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

	/** Two rows are equal when they name the same bundle, user, preset and key. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BePreferences)) {
			return false;
		}
		BePreferences other = (BePreferences) obj;
		// The id and the stored value play no part, so a row whose value changes stays equal to
		// its earlier copy. A null field matches only another null field.
		return eq(bundleId, other.bundleId) && eq(userId, other.userId) && eq(presetId, other.presetId)
				&& eq(key, other.key);
	}

	@Override
	public int hashCode() {
		// Combines the same four fields as equals, in the same order, with a null counting as 0.
		// Fields equal under equals therefore always give the same hash.
		int h = 17;
		h = 31 * h + (bundleId == null ? 0 : bundleId.hashCode());
		h = 31 * h + (userId == null ? 0 : userId.hashCode());
		h = 31 * h + (presetId == null ? 0 : presetId.hashCode());
		h = 31 * h + (key == null ? 0 : key.hashCode());
		return h;
	}

	/**
	 * Null-safe equality: null equals only null.
	 */
	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		// The value is left out, so only the lookup path bundle/user/preset/key is shown.
		return "BePreferences[" + bundleId + "/" + userId + "/" + presetId + "/" + key + "]";
	}
}
