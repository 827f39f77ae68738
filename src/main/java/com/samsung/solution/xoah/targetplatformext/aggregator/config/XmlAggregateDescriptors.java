/*
 * JAXB root of a descriptor file: an aggregation element holding any number of aggregate elements,
 * bound directly to the field. XmlAggregateConfiguration unmarshals each file into this and walks
 * the list.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.config;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "aggregation", namespace = "http://www.vendor.example/dpd/aggregates")
public class XmlAggregateDescriptors {

    @XmlElement(name = "aggregate", namespace = "http://www.vendor.example/dpd/aggregates")
    List<XmlAggregateDescriptor> aggregates;

    /**
     * No-argument constructor JAXB uses to create the object while unmarshalling.
     */
    public XmlAggregateDescriptors() {
    }

	public XmlAggregateDescriptors(List<XmlAggregateDescriptor> aggregates) {
		this.aggregates = aggregates;
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<XmlAggregateDescriptor> getAggregates() {
		return aggregates;
	}

	public void setAggregates(List<XmlAggregateDescriptor> aggregates) {
		this.aggregates = aggregates;
	}
}
