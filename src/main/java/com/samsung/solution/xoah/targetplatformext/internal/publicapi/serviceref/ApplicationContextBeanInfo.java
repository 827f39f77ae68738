/*
 * Exposes a bundle's Spring application context under an OSGi service type, so it can be looked up
 * from the service registry.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref;

import org.eclipse.gemini.blueprint.context.ConfigurableOsgiBundleApplicationContext;

public interface ApplicationContextBeanInfo {

	/**
	 * @return the context
	 */
	public ConfigurableOsgiBundleApplicationContext getBundleApplicationContext();

}
