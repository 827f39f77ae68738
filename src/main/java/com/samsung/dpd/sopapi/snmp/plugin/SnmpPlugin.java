package com.samsung.dpd.sopapi.snmp.plugin;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface represents plugin for device functionality, it is used to provide data
 * from SNMP attributes specific to given plugin. <br/>
 * A plugin represents part of Printer MIB(Management Information Base)
 * or other device specific MIB to provide extended functionality.<br/>
 *
 *
 */
public interface SnmpPlugin {

	/**
	 * list of SNMP requests to be performed on device in order to determine if the device
	 * supports extended functionality provided by this plugin
	 *
	 * @return list of requests for detection
	 */
	@NotNull
	Collection<SnmpRequest> getDetectRequests();

	/**
	 * This method is responsible for detection of the plugin is applicable for the device.
	 * It is called with a list of SnmpRequests from getDetectRequests method of this plugin
	 * and set of Varbinds with responses on this list. It is responsible to determine if the
	 * set of responses allow plugin to work with this device.
	 *
	 * @param variableBindings - responses from device on the plugin detection requests
	 * @return float value represents the probability if the plugin is working with the device
	 * 0 means that there is no chances that plugin will work, 1 that plugin definitely is suitable
	 * for the device
	 */
	float detectPluginReleavance(@NotNull Map<SnmpRequest, SnmpResponse> variableBindings);

	/**
	 * Returns AttributeHandler for given attribute name
	 *
	 * @param attribute - name of attribute
	 * @return instance of {@link AttributeHandler}
	 */
	@Nullable
	AttributeHandler getAttributeHandler(@NotNull String attribute);

	/**
	 * Returns SetAttributeHandler for given attribute name
	 *
	 * @param attribute - name of attribute
	 * @return instance of {@link SetAttributeHandler}
	 */
	@Nullable
	SetAttributeHandler getSetAttributeHandler(@NotNull String attribute);

	/**
	 * Returns unique identifier of the plugin
	 *
	 * @return unique identifier of the plugin
	 */
	@NotNull
	String getPluginIdentifier();

	/**
	 * Returns PropertyInfo object for given key
	 *
	 * @return PropertyInfo
	 */
	@Nullable
	PropertyInfo getPropertyInfo(@NotNull String key);
}
