package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.events.IEventableExt;

import java.io.Serializable;
import java.util.Calendar;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Interface for the instance.
 * <p>
 * The current {@link Instance} is available from {@link InstanceSettingsService#getInstance()}.
 */
public interface Instance extends Serializable, IResource, IEventableExt {

	/**
	 * Identifier for instance.
	 * 
	 * @return logical id
	 */
	String getInstanceId();

	/**
	 * Instance state.
	 * 
	 * @return instance state
	 * 
	 */
	State getState();

	/**
	 * Returns the role of the instance.
	 * 
	 * @return the instance role
	 * 
	 */
	Role getRole();

	/**
	 * Concatenated list of all IP addresses of instance computer divided by commas, ie. "10.0.0.1,172.16.117.128,10.0.251.13"
	 */
	String getInstanceIps();

	/**
	 * Concatenated host names of the instance. First host name is main host name
	 */
	String getInstanceHostName();

	/**
	 * The root web url of the instance. This is an endpoint for the instance that users or
	 * service instances can connect to.
	 */
	String getInstanceRootWebUrl();

	/**
	 * Optional description of the instance.
	 */
	String getInstanceDescription();

	/**
	 * Returns the cluster information of this instance.
	 * 
	 * @return the cluster information
	 * 
	 */
	ClusterInfo getClusterInfo();

	/**
	 * JMS TCP port for virtual site manager internal use
	 */
	int getJmsTcpPort();

	/**
	 * Name of the built-in site manager.
	 */
	String getBuiltInSiteManagerName();

	/**
	 * Get {@link IXoaSiteConnectionSetting connection settings} of this instance.
	 * 
	 * @return {@link IXoaSiteConnectionSetting connection settings}
	 */
	IXoaSiteConnectionSetting getConnectionSetting();

	/**
	 * Time this instance was last seen "online".
	 */
	Calendar getLastConnectedTime();

	/**
	 * Returns the time when this instance configuration/properties were last updated.
	 * 
	 * @return the properties (settings) updated time
	 */
	Calendar getSettingsUpdatedTime();

	/**
	 * Returns the external url of the instance.
	 */
	String getExternalUrl();

	/**
	 * Instance states
	 */
	public enum State {
		/**
		 * Instance is started and ready to serve requests
		 */
		Online,
		/**
		 * Instance is shutting down
		 */
		Stopping,
		/**
		 * Instance is starting up and is not <b>Online</b> yet
		 */
		Starting,
		/**
		 * Instance is down and not active
		 */
		Offline
	}

	/**
	 * Event topic names for instance changes; every topic is built on BASE_TOPIC, so changing it
	 * renames all of them. For example, UPDATE_TOPIC is "net/xoaframework/instance/UPDATED".
	 */
	public interface InstanceEventKeys {
		String BASE_TOPIC = "net/xoaframework/instance";
		String ADD_TOPIC = BASE_TOPIC + "/ADDED";
		String REMOVE_TOPIC = BASE_TOPIC + "/DELETED";
		String UPDATE_TOPIC = BASE_TOPIC + "/UPDATED";
		/**
		 * The last two suffixes are lower case while the first three are upper case; subscribers
		 * have to match the exact string.
		 */
		String MD_ASSIGNED = BASE_TOPIC + "/mdassigned";
		String STATE_CHANGED = BASE_TOPIC + "/statechanged";
	}

	/**
	 * Enumeration of the possible roles.
	 */
	public enum Role {
		/**
		 * Single instance
		 */
		Standalone,
		/**
		 * Active (working) instance.
		 */
		Assigned,
		/**
		 * Standby instance.
		 */
		Standby,
		/**
		 * Role for managed domains hosted in different instances.
		 */
		CrossMd,
		/**
		 * Role is not assigned yet.
		 */
		Undefined,
	}
}
