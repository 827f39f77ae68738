package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.jetbrains.annotations.NotNull;

/**
 *
 * Class responsible for translating SNMP results to single attribute vales. If required additional
 * SNMP requests are to be sent
 *
 *
 */
public interface AttributeHandler {

	/**
	 * Translates SNMP responses to value of a MIB object
	 *
	 * @param variableBindings
	 *            responses received so far, keyed by request
	 * @return result holding the attribute value, a failure or the additional
	 *         requests still needed
	 */
	@NotNull
	AttributeHandlerResult getAttributeValue(@NotNull Map<SnmpRequest, SnmpResponse> variableBindings) throws
			DeviceManagementException;
}
