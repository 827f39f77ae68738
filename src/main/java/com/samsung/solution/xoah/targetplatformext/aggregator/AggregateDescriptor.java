package com.samsung.solution.xoah.targetplatformext.aggregator;

import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.util.List;

/**
 * Describes one aggregate: how facts of one class are grouped by dimension rules and folded into
 * an aggregate class by measure rules.
 */
public class AggregateDescriptor {

	private final Class<?> aggregateClass;
	private final Class<?> factClass;
	/**
	 * These fields are not final but no setter exists, so they stay as set by the constructor.
	 */
	private List<DependencyRule> dependencyRules;
	private List<AggregateRule> aggregateRules;
	private String entityName;
	private final boolean optimisticLock;

	public boolean isOptimisticLock() {
		return optimisticLock;
	}

	/**
	 * The entity name may be null; it is taken as given from the descriptor, as are the rule
	 * lists, which are kept without copying.
	 */
	public AggregateDescriptor(Class<?> aggregateClass, String entityName,
			Class<?> factClass, List<DependencyRule> dependencyRules,
			List<AggregateRule> aggregateRules, boolean optimisticLock) {
		this.aggregateClass = aggregateClass;
		this.factClass = factClass;
		this.dependencyRules = dependencyRules;
		this.aggregateRules = aggregateRules;
		this.entityName = entityName;
		this.optimisticLock = optimisticLock;
	}

	/**
	 * Creates the aggregate descriptor with specified fields
	 * 
	 * @param aggregateClass
	 *            is the Aggregate class
	 * @param factClass
	 *            is the Fact class
	 * @param dependencyRules
	 *            are the dependency rules (fact properties used as dimensions)
	 * @param aggregateRules
	 *            are the aggregate rules (metric rules define what data ended
	 *            up in aggregate)
	 */
	public AggregateDescriptor(Class<?> aggregateClass, Class<?> factClass,
			List<DependencyRule> dependencyRules,
			List<AggregateRule> aggregateRules, boolean optimisticLock) {
		this.aggregateClass = aggregateClass;
		this.factClass = factClass;
		this.dependencyRules = dependencyRules;
		this.aggregateRules = aggregateRules;
		this.optimisticLock = optimisticLock;
		// Without an entity name, callers see null from getEntityName, so the storage has only the
		// class to go by.
		this.entityName = null;
	}

	public Class<?> getAggregateClass() {
		return aggregateClass;
	}

	public Class<?> getFactClass() {
		return factClass;
	}

	public List<DependencyRule> getDependencyRules() {
		return dependencyRules;
	}

	public List<AggregateRule> getAggregateRules() {
		return aggregateRules;
	}

	public String getEntityName() {
		return entityName;
	}
}
