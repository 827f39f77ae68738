/*
 * Passes each value through unchanged; DependencyRule uses this mapper when none is given.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

public class EqualDependencyGrouping implements DependencyGrouping {
    @Override
    public Object map(Object sourceValue) {
        return sourceValue;
    }
}
