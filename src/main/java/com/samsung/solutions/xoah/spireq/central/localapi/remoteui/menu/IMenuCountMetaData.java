/*
 * Describes one user's access counter for one menu. Callers read, increment or reset a Long count,
 * and can read the menu id, user id and access time the counter belongs to.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Access count metadata of a menu for a user.
 *
 */
public interface IMenuCountMetaData extends IResource
{
	interface IMenuCountMetaDataPropertyIds extends IResourcePropertyIds {
		IProperty<String> MenuId = new PropertyImpl<String>("menuId");
		IProperty<String> UserId = new PropertyImpl<String>("userId");
		
		/**
		 * Lists the properties this resource exposes: the two resource ids, then MenuId and
		 * UserId. The list is unmodifiable, so any new property has to be added here.
		 */
		List<IProperty<?>> propertyIds = Collections.unmodifiableList(
				Arrays.asList(ManagedDomainResourceId,
					ResourceId,
					MenuId,
					UserId));
		}
	
	Long getCount();
	Long incrementCount();
	
	Long resetCount();
	String getMenuId();

	Calendar getAccessTime();

	String getUserId();
	
}
