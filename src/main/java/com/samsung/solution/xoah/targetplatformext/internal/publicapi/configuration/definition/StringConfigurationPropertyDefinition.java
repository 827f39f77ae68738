/*
 * Defines a string property with a default and an optional regular expression that a value must
 * match in full to be kept.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

import java.util.regex.Pattern;

public class StringConfigurationPropertyDefinition extends AbstractConfigurationPropertyDefinition<String> {

	private String defaultValue;
	private Pattern pattern;

	public StringConfigurationPropertyDefinition(String bundleId, String id, String defaultValue) {
		super(bundleId, id);
		this.defaultValue = defaultValue;
	}

	public StringConfigurationPropertyDefinition(String bundleId, String id, String defaultValue, String pattern) {
		this(bundleId, id, defaultValue);

		// The pattern is compiled once so that getBest can reuse it. A malformed expression makes
		// this constructor throw PatternSyntaxException.
		this.pattern = Pattern.compile(pattern);
	}

	@Override
	public String getBest(String actual) {
		if (actual == null) {
			return defaultValue;
		}

		if (pattern == null) {
			return actual;
		}

		// matches() requires the whole string to match, so the pattern "[0-9]+" keeps "42" but
		// replaces "42a" with the default.
		return pattern.matcher(actual).matches() ? actual : defaultValue;
	}

	@Override
	public Class<String> getPropertyClass() {
		return String.class;
	}

	@Override
	public String parseString(String rawValue) {
		// Text passes through unchanged, so null stays null and getBest then supplies the default.
		return rawValue;
	}

	@Override
	public String toString(String value) {
		return value;
	}
}
