package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

/**
 * Interface to be implemented for different property value correlation algorithms
 */
public interface DependencyGrouping {
    /**
     * Map function, not always 1:1
     * @param value to be converted
     * @return converted value or null
     */
    Object map(Object value);
}
