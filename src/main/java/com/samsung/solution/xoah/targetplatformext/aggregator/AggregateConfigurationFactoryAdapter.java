/*
 * Resolves each descriptor path against the bundle that owns the given context and passes the
 * resulting URLs to the wrapped factory. The same bundle is also passed on as the source for
 * loading the classes the descriptors name.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleContext;

public final class AggregateConfigurationFactoryAdapter {
	private final IAggregateConfigurationFactory aggregateConfigurationFactory;
	private final BundleContext bundleContext;

	public AggregateConfigurationFactoryAdapter(
			IAggregateConfigurationFactory aggregateConfigurationFactory,
			BundleContext bundleContext) {
		this.aggregateConfigurationFactory = aggregateConfigurationFactory;
		this.bundleContext = bundleContext;
	}

	public IAggregateConfiguration newAggregateConfiguration(
			List<String> aggregateDescriptorLocations) {
		ArrayList<URL> urls = new ArrayList<URL>();
		for (String location : aggregateDescriptorLocations) {
			// A path the bundle cannot find yields a null URL, which is added to the list as is.
			urls.add(bundleContext.getBundle().getResource(location));
		}

		return aggregateConfigurationFactory.newAggregateConfiguration(urls,
				bundleContext.getBundle());
	}
}
