/*
 * Contract for producing the descriptors that define what gets aggregated.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.util.List;

public interface IAggregateConfiguration {
	List<AggregateDescriptor> loadAggregateDescriptors();
}
