/*
 * The contract for a typed configuration property: its identity, its class, conversion to and from
 * text, and choice of the value to use.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

public interface ConfigurationPropertyDefinition<T> {
	public String getId();

	public String getApplicationId();

	public T getBest(T actual);

	public Class<T> getPropertyClass();

	public T parseString(String rawValue);

	public String toString(T value);
}
