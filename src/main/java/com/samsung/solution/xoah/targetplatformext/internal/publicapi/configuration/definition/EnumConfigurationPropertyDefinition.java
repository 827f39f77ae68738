/*
 * Defines an enum-typed property that is stored as the constant name and falls back to a default
 * when no valid value is present.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

public class EnumConfigurationPropertyDefinition<T extends Enum<T>> extends AbstractConfigurationPropertyDefinition<T> {

	private final T defaultValue;
	private final Class<T> enumClass;

	/**
	 * The enum class is passed in explicitly because Enum.valueOf needs it and the type parameter
	 * is erased at run time.
	 */
	public EnumConfigurationPropertyDefinition(String bundleId, String id, T defaultValue, Class<T> clazz) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
		this.enumClass = clazz;
	}

	@Override
	public T getBest(T actual) {
		if (actual == null) {
			return defaultValue;
		} else {
			return actual;
		}
	}

	@Override
	public Class<T> getPropertyClass() {
		return enumClass;
	}

	@Override
	public T parseString(String rawValue) {
		T result = null;

		if (rawValue != null) {
			try {
				// Enum.valueOf matches the exact, case-sensitive constant name. Unknown text
				// throws IllegalArgumentException, which is turned into null here so that getBest
				// then returns the default.
				result = Enum.valueOf(enumClass, rawValue);
			} catch (IllegalArgumentException ignored) {
				result = null;
			}
		}

		return result;
	}

	@Override
	public String toString(T value) {
		return value != null ? value.name() : null;
	}
}
