/*
 * Defines an integer property with a default and an optional range. The three-argument constructor
 * sets the DEFAULT policy, under which getBest returns any non-null value unchanged; the
 * five-argument constructor sets NEAREST, which clamps values to the bounds. parseString returns
 * null for missing or non-numeric text, so getBest then supplies the default.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.InvalidValueSubstitutionPolicy;

public class IntegerConfigurationPropertyDefinition extends AbstractConfigurationPropertyDefinition<Integer> {

	private int defaultValue;
	/**
	 * These fields stay 0 after the three-argument constructor, and are never read in that case
	 * because the policy skips the range test.
	 */
	private int minValue;
	private int maxValue;
	private InvalidValueSubstitutionPolicy policy;

	public IntegerConfigurationPropertyDefinition(String bundleId, String id, int defaultValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
		policy = InvalidValueSubstitutionPolicy.DEFAULT;
	}

	public IntegerConfigurationPropertyDefinition(String bundleId, String id, int defaultValue, int minValue,
			int maxValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
		policy = InvalidValueSubstitutionPolicy.NEAREST;
	}

	@Override
	public Integer getBest(Integer actual) {
		if (actual == null) {
			return defaultValue;
		}

		// The test is exclusive: with min 1 and max 10, an actual of 1 or 10 fails it. The clamp
		// below then returns 1 or 10 anyway, so in effect the range is inclusive.
		boolean isCorrect = (policy != InvalidValueSubstitutionPolicy.NEAREST)
				|| (minValue < actual && actual < maxValue);
		if (isCorrect) {
			return actual;
		}

		// This clamps to the nearer bound: with min 1 and max 10, an actual of 0 gives 1 and 15
		// gives 10.
		return minValue < actual ? (actual < maxValue ? actual : maxValue) : minValue;
	}

	@Override
	public Class<Integer> getPropertyClass() {
		return Integer.class;
	}

	@Override
	public Integer parseString(String rawValue) {
		if (rawValue == null) {
			return null;
		}

		try {
			return Integer.parseInt(rawValue);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public String toString(Integer value) {
		if (value == null) {
			return null;
		}

		return String.valueOf(value);
	}
}
