/*
 * Defines a boolean property whose getBest falls back to a fixed default when no value is set, and
 * converts to and from text with the standard Boolean methods.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

public class BooleanConfigurationPropertyDefinition extends AbstractConfigurationPropertyDefinition<Boolean> {

	private final boolean defaultValue;

	public BooleanConfigurationPropertyDefinition(String bundleId, String id, boolean defaultValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
	}

	@Override
	public Boolean getBest(Boolean actual) {
		if (actual != null) {
			return actual;
		} else {
			return defaultValue;
		}
	}

	@Override
	public Class<Boolean> getPropertyClass() {
		return Boolean.class;
	}

	@Override
	public Boolean parseString(String rawValue) {
		if (rawValue == null) {
			return null;
		}

		// Boolean.parseBoolean returns true only for "true" in any case, so any other text such as
		// "yes" becomes false, never null, and getBest then keeps that false instead of the
		// default.
		return Boolean.parseBoolean(rawValue);
	}

	@Override
	public String toString(Boolean value) {
		if (value == null) {
			return null;
		}

		return Boolean.toString(value);
	}
}
