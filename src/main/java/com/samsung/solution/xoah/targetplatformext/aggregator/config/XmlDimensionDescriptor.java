/*
 * JAXB binding for a dimension element: a source property, a target name and a grouping name, all
 * as attributes. XmlAggregateConfiguration falls back to the source when the target is empty and
 * to the DEFAULT grouping when none is given.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dimension", namespace = "http://www.vendor.example/dpd/aggregates")
public class XmlDimensionDescriptor {

	@XmlAttribute(name = "source")
	private String sourceProperty;

	@XmlAttribute(name = "target")
	private String targetProperty;

	/**
	 * The attribute name defaults to the field name; the value must match a key of the grouping
	 * table in XmlAggregateConfiguration, such as DAY or HOUR.
	 */
	@XmlAttribute
	private String grouping;

    /**
     * Used by JAXB to create the object while unmarshalling.
     */
    public XmlDimensionDescriptor() {
    }

	public XmlDimensionDescriptor(String sourceProperty, String targetProperty, String grouping) {
		this.sourceProperty = sourceProperty;
		this.targetProperty = targetProperty;
		this.grouping = grouping;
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

	public String getGrouping() {
		return grouping;
	}

	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}
}
