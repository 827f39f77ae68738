package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * One view of a layout: the URI of the content shown in it and, optionally, its size.
 */
public class LayoutEntryXml {
	private String uri;
	private DimensionXml dimension;

	/**
	 * CollapsedStringAdapter trims the URI and turns whitespace runs into single spaces. Line
	 * breaks and indentation in the XML therefore never end up in the URI.
	 */
	@XmlElement(name="uri", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public void setUri(final String uri)
	{
		this.uri=uri;
	}

	public String getUri()
	{
		return this.uri;
	}

	@XmlElement(name="dimension", type=DimensionXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setDimension(final DimensionXml dimension)
	{
		this.dimension=dimension;
	}

	/**
	 * @return the size of the view, or null when the element has none
	 */
	public DimensionXml getDimension()
	{
		return this.dimension;
	}

    @Override
	public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        .append("uri", this.uri)
        .append("dimension", this.dimension)
        .toString();
    }
}
