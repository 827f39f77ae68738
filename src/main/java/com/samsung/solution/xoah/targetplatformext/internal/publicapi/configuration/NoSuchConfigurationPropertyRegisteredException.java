/*
 * An unchecked exception for when no configuration property is registered for an application id,
 * property name and class; its message contains all three.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

public class NoSuchConfigurationPropertyRegisteredException extends RuntimeException {

	private static final long serialVersionUID = 2102286786489436482L;

	public NoSuchConfigurationPropertyRegisteredException(String applicationId, String propertyName,
			Class<?> propertyClass) {
		super("Application id: " + applicationId + ", property name: " + propertyName + ", property class: "
				+ propertyClass);
	}

}
