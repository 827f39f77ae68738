/*
 * JAXB binding for one aggregate element: fact and aggregate class names, an optional entity name
 * and optimistic-lock flag as attributes, and repeated dimension and measure children.
 * XmlAggregateConfiguration reads it only through the getters to build an AggregateDescriptor.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "aggregate", namespace = "http://www.vendor.example/dpd/aggregates")
public class XmlAggregateDescriptor {
	@XmlAttribute(name = "fact")
	private String factClassName;

	@XmlAttribute(name = "aggregate")
	private String aggregateClassName;

	@XmlAttribute(name = "entity-name", required = false)
	private String entityName;

	/**
	 * Stays false when the attribute is absent from the element.
	 */
	@XmlAttribute(name = "optimistic-lock", required = false)
	private boolean optimisticLock = false;

	@XmlElement(name = "dimension", namespace = "http://www.vendor.example/dpd/aggregates")
	private List<XmlDimensionDescriptor> dimensions;

	@XmlElement(name = "measure", namespace = "http://www.vendor.example/dpd/aggregates")
	private List<XmlMeasureDescriptor> measures;

	public boolean isOptimisticLock() {
		return optimisticLock;
	}

	public void setOptimisticLock(boolean optimisticLock) {
		this.optimisticLock = optimisticLock;
	}

	/**
	 * Returns a read-only view, so callers cannot alter the parsed list.
	 */
	public List<XmlDimensionDescriptor> getDimensions() {
		return Collections.unmodifiableList(dimensions);
	}

	public List<XmlMeasureDescriptor> getMeasures() {
		return Collections.unmodifiableList(measures);
	}

	public String getFactClassName() {
		return factClassName;
	}

	public String getAggregateClassName() {
		return aggregateClassName;
	}

	public String getEntityName() {
		return entityName;
	}
}
