/*
 * Holds the name of a renderer taken from either of two XML element forms.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RendererXml {
	private String renderer;

	/**
	 * @return the renderer
	 */
	public String getRenderer() {
		return renderer;
	}

	/** @param rendererTarget standard or custom renderer
	 */
	@XmlElements({
	// Both standardRenderer and customRenderer fill the same string, so after reading there is no
	// record of which form was used. The collapsed-string adapter trims the text and folds each
	// run of inner whitespace to a single space.
	@XmlElement( name="standardRenderer", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
    , @XmlElement( name="customRenderer", namespace="http://www.vendor.example/schema/xoa-s/remoteui")	
	})
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)	
	public void setRenderer(final String rendererTarget) {
		this.renderer = rendererTarget;
	}

    @Override
	public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        .append("renderer", this.getRenderer())
   		.toString();
    }
}
