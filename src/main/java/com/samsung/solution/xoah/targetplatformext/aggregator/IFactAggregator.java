/*
 * Takes one fact per call and feeds it into aggregation.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

public interface IFactAggregator {
	void processFact(Object fact);
}
