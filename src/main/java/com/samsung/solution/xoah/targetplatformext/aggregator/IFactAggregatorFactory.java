/*
 * Joins a descriptor configuration and a storage into one fact aggregator.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

public interface IFactAggregatorFactory {
	IFactAggregator newFactAggregator(
			IAggregateConfiguration aggregateConfiguration,
			IAggregateStorage aggregateStorage);
}
