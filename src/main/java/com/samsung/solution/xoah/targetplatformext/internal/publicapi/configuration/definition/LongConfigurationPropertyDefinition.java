/*
 * Defines a long property with a default and an optional range, and works the same way as the
 * integer definition. Without bounds, the DEFAULT policy passes any non-null value through; with
 * bounds, the NEAREST policy clamps to them. Text that Long.parseLong rejects, including numbers
 * beyond the long range, parses to null, so getBest falls back to the default.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.InvalidValueSubstitutionPolicy;

public class LongConfigurationPropertyDefinition extends AbstractConfigurationPropertyDefinition<Long> {

	private long defaultValue;
	private long minValue;
	private long maxValue;
	private InvalidValueSubstitutionPolicy policy;

	public LongConfigurationPropertyDefinition(String bundleId, String id, long defaultValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
		policy = InvalidValueSubstitutionPolicy.DEFAULT;
	}

	public LongConfigurationPropertyDefinition(String bundleId, String id, long defaultValue, long minValue,
			long maxValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		policy = InvalidValueSubstitutionPolicy.NEAREST;
	}

	@Override
	public Long getBest(Long actual) {
		if (actual == null) {
			return defaultValue;
		}

		// A value equal to a bound fails this exclusive test, and the clamp below then returns
		// that same bound.
		boolean isCorrect = (policy != InvalidValueSubstitutionPolicy.NEAREST) || (minValue < actual && actual < maxValue);
		if (isCorrect) {
			return actual;
		}

		// With min 100 and max 1000, an actual of 50 gives 100 and 5000 gives 1000.
		return minValue < actual ? (actual < maxValue ? actual : maxValue) : minValue;
	}

	@Override
	public Class<Long> getPropertyClass() {
		return Long.class;
	}

	@Override
	public Long parseString(String rawValue) {
		if (rawValue == null) {
			return null;
		}

		try {
			return Long.parseLong(rawValue);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public String toString(Long value) {
		if (value == null) {
			return null;
		}

		return String.valueOf(value);
	}
}
