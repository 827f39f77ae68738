/*
 * Maps a resource layout element with mainView, resourceView and subMenuView entries to the
 * framework's layout interface, reporting the layout type Resource. The three setters are filled
 * while XML is read. getUiLayoutTargets then turns each entry into a target with a panel name, the
 * entry's URI and an optional rectangle. toString calls getUiLayoutTargets, so it needs the same
 * entries.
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

public class ResourceLayoutXml implements IUiLayout
{
	private LayoutEntryXml resourceViewLayoutEntry;
	private LayoutEntryXml subMenuViewLayoutEntry;
	private LayoutEntryXml mainViewLayoutEntry;

	
	/**
	 * Each of the three setters takes one LayoutEntryXml from its own named element in the remote
	 * UI namespace.
	 */
	@XmlElement(name="mainView", type=LayoutEntryXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setMainViewLayoutEntry(final LayoutEntryXml layoutEntry)
	{
		this.mainViewLayoutEntry=layoutEntry;
	}
	
	@XmlElement(name="resourceView", type=LayoutEntryXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setResourceViewLayoutEntry(final LayoutEntryXml layoutEntry)
	{
		this.resourceViewLayoutEntry=layoutEntry;
	}
	
	@XmlElement(name="subMenuView", type=LayoutEntryXml.class, namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	public void setSubMenuViewLayoutEntry(final LayoutEntryXml subMenuViewLayoutEntry)
	{
		this.subMenuViewLayoutEntry=subMenuViewLayoutEntry;
	} 

	
	public String getLayoutType(){
		return UiLayoutEnum.Resource.name();
	}
		
	/**
	 * Returns a new list of exactly three targets in a fixed order: MainPanel, ResourcePanel,
	 * SubMenuPanel. Every entry is dereferenced, so all three views must have been set or the call
	 * ends in a NullPointerException.
	 */
	public Collection<IUiLayoutTarget> getUiLayoutTargets(){
		List<IUiLayoutTarget> targets= new Vector<IUiLayoutTarget>();
		IUiLayoutTarget uiLayoutTarget=null;
		Rectangle dimension=null; 
		// For example, a mainView with width 400 and length 300 yields the rectangle
		// (-1,-1,400,300), while one without a dimension yields null.
		if(this.mainViewLayoutEntry.getDimension()!=null)
		{
			dimension=this.mainViewLayoutEntry.getDimension().getDimension();
		}
		uiLayoutTarget=new UiLayoutTargetImpl(UiLayoutTargetEnum.MainPanel.name(),this.mainViewLayoutEntry.getUri(), dimension);
		targets.add(uiLayoutTarget);
		// dimension is reset between targets, so a view without a dimension gets no
		// rectangle rather than the rectangle of the previous view.
		dimension=null;
		if(this.resourceViewLayoutEntry.getDimension()!=null)
		{	
			dimension=resourceViewLayoutEntry.getDimension().getDimension();
		}
		uiLayoutTarget=new UiLayoutTargetImpl(UiLayoutTargetEnum.ResourcePanel.name(),this.resourceViewLayoutEntry.getUri(), dimension);
		targets.add(uiLayoutTarget);
		dimension=null;
		if(subMenuViewLayoutEntry.getDimension()!=null)
		{
			dimension=subMenuViewLayoutEntry.getDimension().getDimension();
		}
			
		uiLayoutTarget=new UiLayoutTargetImpl(UiLayoutTargetEnum.SubMenuPanel.name(),this.subMenuViewLayoutEntry.getUri(), dimension);
		targets.add(uiLayoutTarget);
		
		return targets;
	}

	 @Override
	public String toString(){
	        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).
	        append("layoutType", this.getLayoutType()).
	        append("uiLayoutTargets", this.getUiLayoutTargets().toArray()).toString();
			
	    }

}
