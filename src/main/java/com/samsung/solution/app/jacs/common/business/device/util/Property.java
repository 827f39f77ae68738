/*
 * Holds one key/value pair whose equals and hashCode use only the key, so two pairs with the same
 * key and different values are equal and collapse to one entry in a hash-based set or map.
 */
package com.samsung.solution.app.jacs.common.business.device.util;

/**
 * One stored key/value pair of a {@link PropertiesRepository}.
 */
public class Property {

	private String key;

	private String value;

	public Property() {
	}

	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Property)) {
			return false;
		}
		Property other = (Property) obj;
		// A null key equals only another null key, and the value never takes part in the
		// comparison.
		return key == null ? other.key == null : key.equals(other.key);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
