/*
 * Base class that holds the owning application id and the property id, both set once at
 * construction, so subclasses add only the typing, parsing and default handling.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition;

public abstract class AbstractConfigurationPropertyDefinition<T> implements ConfigurationPropertyDefinition<T> {

	private final String applicationId;
	private final String id;

	protected AbstractConfigurationPropertyDefinition(String applicationId, String id) {
		this.applicationId = applicationId;
		this.id = id;
	}

	@Override
	public String getApplicationId() {
		return applicationId;
	}

	@Override
	public String getId() {
		return id;
	}
}
