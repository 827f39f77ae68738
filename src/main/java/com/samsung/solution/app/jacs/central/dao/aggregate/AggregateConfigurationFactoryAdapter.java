package com.samsung.solution.app.jacs.central.dao.aggregate;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfigurationFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter which decouples JACS Central from the XoaAggregate implementation.
 * 
 */
public final class AggregateConfigurationFactoryAdapter {

	private final IAggregateConfigurationFactory aggregateConfigurationFactory;

	public AggregateConfigurationFactoryAdapter(IAggregateConfigurationFactory aggregateConfigurationFactory) {
		this.aggregateConfigurationFactory = aggregateConfigurationFactory;
	}

	/**
	 * Decouples JACS Central from the XoaAggregate implementation by taking 
	 * relative paths instead of absolute and hides the usage of URL. 
	 * 
	 * @param aggregateDescriptorLocations locations of the Hibernate descriptors
	 * @return IAggregateConfiguration interface object
	 */
	public IAggregateConfiguration newAggregateConfiguration(List<String> aggregateDescriptorLocations) {

		ArrayList<URL> urls = new ArrayList<URL>();
		for (String location : aggregateDescriptorLocations) {
			// Each location is resolved against this class, so a path without a leading slash is
			// taken relative to this package and a path with one is taken from the classpath root.
			// A location that cannot be found adds a null URL rather than failing here.
			urls.add(getClass().getResource(location));
		}
		// This class's own class loader goes to the factory together with the URLs.
		return aggregateConfigurationFactory.newAggregateConfiguration(urls, getClass().getClassLoader());

	}

}
