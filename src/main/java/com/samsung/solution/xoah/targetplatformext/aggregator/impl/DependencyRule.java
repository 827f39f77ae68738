package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.EqualDependencyGrouping;

/**
 * Class, that describes how to map property values from fact object to aggregate object
 */
public class DependencyRule {
    /**
     * Source field of fact object
     */
    private String sourceField;
    /**
     * Target field of aggregate
     */
    private String targetField;
    /**
     * Mapper, that is used to map values between source and target
     */
    private DependencyGrouping mapper;

    /**
     * Source field may be a dotted bean path, and at most one collection along it is expanded.
     */
    public DependencyRule(String sourceField, String targetField, DependencyGrouping mapper) {
        this.sourceField = sourceField;
        this.targetField = targetField;
        this.mapper = mapper;
    }

    /**
     * Without a mapper the value is copied unchanged through the identity grouping.
     */
    public DependencyRule(String sourceField, String targetField) {
        this.sourceField = sourceField;
        this.targetField = targetField;
        this.mapper = new EqualDependencyGrouping();
    }

    public String getSourceField() {
        return sourceField;
    }

    public String getTargetField() {
        return targetField;
    }

    public DependencyGrouping getMapper() {
        return mapper;
    }
}
