/*
 * Creates XML-backed configurations that only record the descriptor URLs and where classes come
 * from. No file is read until loadAggregateDescriptors is called on the returned object.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.List;

import org.osgi.framework.Bundle;

public class AggregateConfigurationFactoryImpl implements
		IAggregateConfigurationFactory {

	@Override
	public IAggregateConfiguration newAggregateConfiguration(
			List<URL> resources, ClassLoader classLoader) {

		XmlAggregateConfiguration result = new XmlAggregateConfiguration();
		result.setAggregateDescriptorLocations(resources);
		// Only the class loader is set, so every class named in the descriptors is resolved
		// through it.
		result.setClassLoader(classLoader);
		return result;
	}

	@Override
	public IAggregateConfiguration newAggregateConfiguration(
			List<URL> aggregateDescriptorLocations, Bundle classLoaderBundle) {
		XmlAggregateConfiguration result = new XmlAggregateConfiguration();
		result.setAggregateDescriptorLocations(aggregateDescriptorLocations);
		// Only the bundle is set; the configuration would prefer a class loader over it, but none
		// is set on this path.
		result.setClassLoaderBundle(classLoaderBundle);
		return result;
	}

}
