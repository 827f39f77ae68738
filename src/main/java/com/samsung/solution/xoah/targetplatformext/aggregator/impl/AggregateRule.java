package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

/**
 * Class, that describes how a measure of a fact object is folded into the aggregate object
 */
public class AggregateRule {

    /**
     * How a new measure value is combined with the value already stored in the aggregate
     */
    public enum AggregateOperation {
        /** old value + new value */
        SUM,
        /** like SUM, and a new aggregate starts from the value of the latest earlier aggregate */
        CUMULATIVE_SUM,
        /** old value - new value */
        SUBSTRACT,
        /** the new value replaces the old one */
        LAST,
        /** the greater of the old and the new value */
        MAXIMUM
    }

    /**
     * Source field (bean path) of fact object
     */
    private final String sourceField;
    /**
     * Target field of aggregate
     */
    private final String targetField;
    /**
     * Operation used to combine values, SUM unless set otherwise
     */
    private AggregateOperation aggregator = AggregateOperation.SUM;

    /**
     * Source and target are fixed. Only the operation can change after construction, and it is SUM
     * until setAggregator is called.
     */
    public AggregateRule(String sourceField, String targetField) {
        this.sourceField = sourceField;
        this.targetField = targetField;
    }

    public String getSourceField() {
        return sourceField;
    }

    public String getTargetField() {
        return targetField;
    }

    public AggregateOperation getAggregator() {
        return aggregator;
    }

    /**
     * The value is stored as given, without any check.
     */
    public void setAggregator(AggregateOperation aggregator) {
        this.aggregator = aggregator;
    }
}
