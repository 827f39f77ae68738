/*
 * Holds the width and length read from XML and turns them into a rectangle for layout targets.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.awt.Rectangle;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DimensionXml {
	private int width;
	private int length;
	@XmlElement(name="length", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setLength(final int length)
	{
		this.length=length;
	}
	
	@XmlElement(name="width", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setWidth(final int width)
	{
		this.width=width;
	}
	
	/**
	 * Builds a new rectangle on each call with x and y fixed at -1, the width from width and the
	 * height from length. For width 300 and length 200 it gives (-1,-1,300,200), and both sizes
	 * are 0 when never set.
	 */
	public Rectangle getDimension()
	{
		return new Rectangle(-1,-1,this.width, this.length);
	
	}
    @Override
	public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("x", this.getDimension().getX()).
        																append("y", this.getDimension().getY()).
        																append("width", this.width).
        																append("length", this.length).toString();
    }
}
