/*
 * Binds one measure element of the aggregates configuration through JAXB. Field access makes JAXB
 * read and write the three private fields as XML attributes directly, so the getters and setters
 * serve only Java callers. Each attribute that is absent leaves its field null.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One measure: the fact property read, the aggregate property written, and the name of the
 * operation that folds the value into the aggregate (SUM when absent).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "measure", namespace = "http://www.vendor.example/dpd/aggregates")
public class XmlMeasureDescriptor {

	@XmlAttribute(name = "source")
	private String sourceProperty;

	@XmlAttribute(name = "target")
	private String targetProperty;

	/**
	 * No default is applied here, so when the attribute is absent, the getter returns null.
	 */
	@XmlAttribute(name = "aggregator")
	private String aggregatorProperty;

	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public XmlMeasureDescriptor() {
	}

	/**
	 * Builds a descriptor in code with the same three values the XML attributes supply.
	 */
	public XmlMeasureDescriptor(String sourceProperty, String targetProperty, String aggregatorProperty) {
		this.sourceProperty = sourceProperty;
		this.targetProperty = targetProperty;
		this.aggregatorProperty = aggregatorProperty;
	}

	public String getSourceProperty() {
		return sourceProperty;
	}

	public void setSourceProperty(String sourceProperty) {
		this.sourceProperty = sourceProperty;
	}

	public String getTargetProperty() {
		return targetProperty;
	}

	public void setTargetProperty(String targetProperty) {
		this.targetProperty = targetProperty;
	}

	public String getAggregatorProperty() {
		return aggregatorProperty;
	}

	public void setAggregatorProperty(String aggregatorProperty) {
		this.aggregatorProperty = aggregatorProperty;
	}
}
