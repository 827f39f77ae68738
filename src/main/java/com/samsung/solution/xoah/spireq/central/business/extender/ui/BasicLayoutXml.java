/*
 * Maps a layout element holding a single mainView entry to the framework's layout interface,
 * reporting the layout type Basic and exposing that one entry as a main-panel target. The entry is
 * filled through the annotated setter while XML is read. getUiLayoutTargets reads it back, and
 * toString calls getUiLayoutTargets, so the entry must be set before either one is used.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import com.samsung.solution.xoah.spireq.central.business.remoteui.view.UiLayoutEnum;
import com.samsung.solution.xoah.spireq.central.business.remoteui.view.UiLayoutTargetEnum;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.annotation.XmlElement;

import net.xoaframework.ext.ui.remote.view.IUiLayout;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class BasicLayoutXml implements IUiLayout {

	private LayoutEntryXml mainViewlayoutEntry;
	
	@XmlElement(name="mainView", type=LayoutEntryXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setLayoutEntry(final LayoutEntryXml layoutEntry)
	{
		this.mainViewlayoutEntry=layoutEntry;
	}
	public LayoutEntryXml getLayoutEntry()
	{
		return this.mainViewlayoutEntry;
	}

	public String getLayoutType() {
		return UiLayoutEnum.Basic.name();
	}

	/**
	 * Returns a new list on each call with exactly one MainPanel target carrying the entry's URI.
	 * The rectangle stays null when the entry has no dimension.
	 */
	public Collection<IUiLayoutTarget> getUiLayoutTargets() 
	{
		List<IUiLayoutTarget> targets= new Vector<IUiLayoutTarget>();
		IUiLayoutTarget uiLayoutTarget=null;
		Rectangle dimension=null; 
		if(this.getLayoutEntry().getDimension()!=null)
		{
			dimension=this.getLayoutEntry().getDimension().getDimension();
		}
		uiLayoutTarget=new UiLayoutTargetImpl(UiLayoutTargetEnum.MainPanel.name(),this.getLayoutEntry().getUri(), dimension);
		targets.add(uiLayoutTarget);
		
		return targets;
	}
	 @Override
	public String toString()
	    {
	        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
	        .append("layoutType", this.getLayoutType())
	        .append("getMainViewUri", this.getLayoutEntry())
	        .append("uiLayoutTargets", this.getUiLayoutTargets().toArray())
	        .toString();
	    }
}
