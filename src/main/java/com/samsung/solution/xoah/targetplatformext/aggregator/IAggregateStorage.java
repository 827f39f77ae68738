/*
 * Saves an aggregate under its descriptor and finds stored aggregates of a class by named
 * dependency values.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

import java.util.Collection;
import java.util.Map;

public interface IAggregateStorage {
	public void saveAggregate(Object aggregate,
			AggregateDescriptor aggregateDescriptor);

	public Collection<?> getAggregates(Class<?> clazz,
			Map<String, Object> dependencyMap);
}
