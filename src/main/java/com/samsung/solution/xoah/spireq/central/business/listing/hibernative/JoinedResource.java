/*
 * Presents one joined row as a single resource. The resource passed to the constructor supplies
 * the identity, and property values are copied from it and from each resource later handed to
 * addExtendedResource. Values are kept by property id, so a later resource overwrites an earlier
 * value for the same property.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JoinedResource implements IResource
{
	private static final Logger logger = LoggerFactory.getLogger(JoinedResource.class);
	private final IResource resource;
	private final Collection<IProperty<?>> supportedProperties;

	/**
	 * Filled only by addExtendedResource; a property id missing here reads back as null.
	 */
	private final Map<String, Object> propValues = new HashMap<>();

	public JoinedResource(final IResource resource, Collection<IProperty<?>> supportedProperties)
	{
		this.resource = resource;
		this.supportedProperties = supportedProperties;
		addExtendedResource(resource);
	}


	/**
	 * A value is copied only when the property is supported and listed among the resource's own
	 * property ids; if reading it fails, the error is logged and any earlier value stays.
	 */
	public void addExtendedResource(final IResource resource)
	{
		Collection<IProperty<?>> propertyIds = resource.getPropertyIds();
		for(IProperty<?> prop : supportedProperties)
		{
			if(propertyIds.contains(prop))
			{
				try
				{
					propValues.put(prop.getId(), resource.getPropertyValue(prop));
				}
				catch(Throwable e)
				{
					logger.warn("Error setting property value: ", e);
				}
			}
		}
	}

	@Override
	public String getResourceClassName() {
		return resource.getResourceClassName();
	}

	@Override
	public Long getResourceId() {
		return resource.getResourceId();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return resource.getManagedDomainResourceId();
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property)
	{
		return (T) propValues.get(property.getId());
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Lists every supported property, including ones that no resource supplied.
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		return resource.getUserResourceId();
	}
}
