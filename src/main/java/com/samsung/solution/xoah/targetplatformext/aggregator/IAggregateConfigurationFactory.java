/*
 * Builds a configuration from descriptor URLs; the overloads take either a plain class loader or a
 * bundle as the source for the classes the descriptors name.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.net.URL;
import java.util.List;

import org.osgi.framework.Bundle;

public interface IAggregateConfigurationFactory {
	IAggregateConfiguration newAggregateConfiguration(
			List<URL> aggregateDescriptorLocations, ClassLoader classLoader);

	IAggregateConfiguration newAggregateConfiguration(
			List<URL> aggregateDescriptorLocations, Bundle classLoaderBundle);
}
