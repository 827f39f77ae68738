/*
 * Declares typed keys for instance attributes, each wrapping a string id, and gathers them with
 * the resource id into one read-only collection that InstanceImpl returns from getPropertyIds.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

public interface InstanceProperties {

	/**
	 * Each key is a raw PropertyImpl cast through the raw IProperty type to its typed form; the id
	 * string is the bean property name that InstanceImpl.getPropertyValue reads.
	 */
	IProperty<String> INSTANCE_ID = (IProperty) new PropertyImpl("instanceId");
	IProperty<Instance.Role> ROLE = (IProperty) new PropertyImpl("role");
	IProperty<Instance.State> STATE = (IProperty) new PropertyImpl("state");
	IProperty<String> IP_ADDRESSES = (IProperty) new PropertyImpl("instanceIps");
	IProperty<String> DESCRIPTION = (IProperty) new PropertyImpl("instanceDescription");
	IProperty<Calendar> LAST_CONNECTED_TIME = (IProperty) new PropertyImpl("lastConnectedTime");
	IProperty<String> URL = (IProperty) new PropertyImpl("instanceRootWebUrl");
	IProperty<Integer> JMS_TCP_PORT = (IProperty) new PropertyImpl("jmsTcpPort");
	IProperty<String> BUILT_IN_SITE_MANAGER_NAME = (IProperty) new PropertyImpl("builtInSiteManagerName");
	IProperty<String> HOST_NAME = (IProperty) new PropertyImpl("instanceHostName");
	/**
	 * The dotted id is a nested bean path, so the lookup calls getClusterInfo() and then
	 * getClusterPort() on its result.
	 */
	IProperty<Integer> CLUSTER_PORT = (IProperty) new PropertyImpl("clusterInfo.clusterPort");
	IProperty<String> EXTERNAL_URL = (IProperty) new PropertyImpl("externalUrl");

	/**
	 * Wrapped unmodifiable, so callers of getPropertyIds can neither add, remove nor replace keys;
	 * order follows the array.
	 */
	static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableCollection(Arrays.asList(new IProperty<?>[] {
			// IResource
			IResource.IResourcePropertyIds.ResourceId, INSTANCE_ID, ROLE, STATE, IP_ADDRESSES, DESCRIPTION, LAST_CONNECTED_TIME, URL,
			JMS_TCP_PORT, BUILT_IN_SITE_MANAGER_NAME, HOST_NAME, CLUSTER_PORT, EXTERNAL_URL }));
}
