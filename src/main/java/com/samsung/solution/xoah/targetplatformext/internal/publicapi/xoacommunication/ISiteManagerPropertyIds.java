package com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * Public API for site manager property IDs.
 */
public interface ISiteManagerPropertyIds {
	
	/** $LastTimeConnected: $ - XOA logic name for time when logic was seen connected. */
	IProperty<Calendar> LAST_TIME_CONNECTED = new PropertyImpl<Calendar>("lastTimeConnected");
	
	/** $LastTimeConnectedGMT: $ - XOA logic name for GMT time when logic was seen connected. */
	IProperty<Calendar> LAST_TIME_CONNECTED_GMT = new PropertyImpl<Calendar>("lastGmtTimeConnected");

	/** $Type: $ - XOA logic name for site manager type. */
	IProperty<ISiteManager.SiteManagerType> TYPE = new PropertyImpl<ISiteManager.SiteManagerType>("type"); 
	
	/** $IPAddress: $ - XOA logic name for site manager IP address or DNS. */
	IProperty<String> IP_ADDRESS = new PropertyImpl<String>("ipAddress");
	
	/** $Status: $ - XOA logic name for site manager status. */
	IProperty<String> STATUS = new PropertyImpl<String>("status");
	
	/** $managedDomains: ... $ - XOA names for managed domains
	 * in site manager collection. */
	String MANAGED_DOMAINS_RESOURCE_ID = "managedDomains.resourceId";
	/**
	 * Collection ID used as the prefix of MANAGED_DOMAINS_RESOURCE_ID.
	 */
	String MANAGED_DOMAINS_COLLECTION_ID = "managedDomains";
	
	/**
	 * Same string as the name of CLUSTER_ID_PROPERTY; the two must be kept equal.
	 */
	String CLUSTER_RESOURCE_ID = "cluster.resourceId";
	
	/** $DisplayName: $ - XOA logic name for site manager name.*/
	IProperty<String> DISPLAY_NAME = new PropertyImpl<String>("displayName");
	
	/** $IsConnected: $ - XOA logic name for site manager being connected.*/
	IProperty<Boolean> CONNECTED = new PropertyImpl<Boolean>("connected");

	/** $InstanceId: $ - XOA logic name for site manager's instance ID*/
	IProperty<String> INSTANCE_ID = new PropertyImpl<String>("instanceId");

	/** $Version: $ - XOA logic name for site manager version.*/
	IProperty<String> VERSION = new PropertyImpl<String>("version");

	/** $ConnectionProtocol: $ - XOA logic name for site manager connection protocol.*/
	IProperty<ISiteManager.ConnectionProtocol> PROTOCOL = new PropertyImpl<ISiteManager.ConnectionProtocol>("connectionProtocol");

	/** $Description: $ - XOA logic name for site manager description.
	 * Technically it might contain free text. */
	IProperty<String> DESCRIPTION = new PropertyImpl<String>("description");
	
	/**
	 * CLUSTER and CLUSTER_ID_PROPERTY are not in PROPERTY_IDS, so code that iterates that list
	 * does not see them.
	 */
	IProperty<IXoaSite> CLUSTER = new PropertyImpl<IXoaSite>("cluster");
	IProperty<Long> CLUSTER_ID_PROPERTY = new PropertyImpl<Long>("cluster.resourceId");

	/**
	 * The list holds the base site property IDs first, then these in the order given. It is built
	 * once and is immutable, so a new property must be added here to be included.
	 * LAST_TIME_CONNECTED_GMT is not part of the list.
	 */
	List<IProperty<?>> PROPERTY_IDS = ImmutableList.copyOf(Iterables.concat(
				IXoaSite.IXoaSitePropertyIds.propertyIds, Lists.newArrayList(
						LAST_TIME_CONNECTED, TYPE, IP_ADDRESS, STATUS,
						DISPLAY_NAME, CONNECTED, INSTANCE_ID, PROTOCOL, DESCRIPTION)
				));
	
}
