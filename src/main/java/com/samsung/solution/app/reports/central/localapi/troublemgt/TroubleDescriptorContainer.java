/*
 * Pairs an alert with its trouble descriptor and, depending on the constructor used, either marker
 * supplies or a trouble source. The alert and descriptor are final and set by every constructor.
 * The other two fields are left null unless their own constructor runs, and no constructor sets
 * both, so callers must check for null on getMarkerSupplies and getTroubleSource.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleSourceEnum;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public class TroubleDescriptorContainer
{
	private final IAlert alert;
	
	
	private final ITroubleDescriptor troubleDescriptor;
	
	/* this is just for supply trouble descriptors */
	private IMarkerSupplies markerSupplies;
	
	/**
	 * Set only by the three-argument constructor that takes a TroubleSourceEnum; otherwise null.
	 */
	private TroubleSourceEnum troubleSource;
	
	
	public TroubleDescriptorContainer(IAlert alert, ITroubleDescriptor troubleDescriptor)
	{
		this.alert = alert;
		this.troubleDescriptor = troubleDescriptor;
	}
	
	/**
	 * Leaves troubleSource null.
	 */
	public TroubleDescriptorContainer(IAlert alert, ITroubleDescriptor troubleDescriptor, IMarkerSupplies markerSupplies)
	{
		this.alert = alert;
		this.troubleDescriptor = troubleDescriptor;
		this.markerSupplies = markerSupplies;
	}
	
	/**
	 * Leaves markerSupplies null.
	 */
	public TroubleDescriptorContainer(IAlert alert, ITroubleDescriptor troubleDescriptor, TroubleSourceEnum troubleSource)
	{
		this.alert = alert;
		this.troubleDescriptor = troubleDescriptor;
		this.troubleSource = troubleSource;
	}
	
	
	public IAlert getAlert()
	{
		return alert;
	}
	
	public ITroubleDescriptor getTroubleDescriptor()
	{
		return troubleDescriptor;
	}
	
	public IMarkerSupplies getMarkerSupplies()
	{
		return markerSupplies;
	}

	public TroubleSourceEnum getTroubleSource()
	{
		return troubleSource;
	}
	
}
