package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Wraps a single menu or perspective entry and records which kind it is.
 */
public class UiEntryXml {

	private AbstractUiEntry uiEntry;
	/*This property is set to be true if the uiEntry is perspective. 
	It will be set by setuiEntry method*/
	private boolean bPerspective;

	public AbstractUiEntry getUiEntry() {
		return uiEntry;
	}

	/**
	 * The element name chooses the concrete class: menu gives MenuXml and perspective gives
	 * PerspectiveXml.
	 */
	@XmlElements({
	@XmlElement( name="menu", type=MenuXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
    , @XmlElement( name="perspective", type=PerspectiveXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")	
    })
	/*these annotations are used to map xml objects to MenuXml, PerspectiveXml object*/
	public void setUiEntry(final AbstractUiEntry uiEntry) {
		this.uiEntry = uiEntry;
		// bPerspective is set here and nowhere else, so it stays in step with uiEntry only while
		// every assignment goes through this setter. A null entry gives false.
		if(this.uiEntry instanceof PerspectiveXml)
		{
			bPerspective=true;
		}
		else
		{
			bPerspective=false;
		}
	}

	/**
	 * @return true if the uiEntry is a perspective
	 */
	public boolean isPerspective() {
		return bPerspective;
	}

    @Override
	public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        .append("isPerspective", this.isPerspective())
        .append("uiEntry", this.uiEntry)
   		.toString();
    }

}
