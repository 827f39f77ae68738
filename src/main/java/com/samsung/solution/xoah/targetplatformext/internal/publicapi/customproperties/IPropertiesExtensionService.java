/*
 * Contract for services that get, update and remove extension property sets on resources of type
 * R, say which property sets they support, and are told when a resource is removed.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties;

import net.xoaframework.ext.types.IResource;

public interface IPropertiesExtensionService<R extends IResource> {
	/* CrudOperations */

	public IPropertiesExtension getProperty(IResource res);

	public void updateProperties(final R res, final IPropertiesExtension newProperties);

	public void removeProperties(R res, IPropertiesExtension rrPropToDel);

	public boolean supports(IPropertiesExtension properties);

	/* Notification that a resource has been removed */

	public void resourceRemoved(R res);
}
