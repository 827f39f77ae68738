package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;

/**
 * Entry point for building device locators. The overloaded create methods choose SNMPv1/v2, SNMPv3
 * or local access by their parameter lists, so mixing up argument order fails silently.
 */
public abstract class DeviceLocator {

	/**
	 * Creates SNMP locator with manual configured by IP address.
	 * In this case it is only possible to get bunch amount of information from device.
	 *
	 * @param hostName host IP
	 * @param snmpVersion SNMP version v1/v2
	 * @param readCommunity community name for which read operations is permitted
	 * @param writeCommunity community name for which set and get operations was permitted
	 * @return fully configured DeviceLocatorSnmp object
	 */
	public static DeviceLocatorSnmp create(final String hostName, final DeviceLocatorSnmp.ProtocolVersion snmpVersion, final String readCommunity, final String writeCommunity) {
		return new DeviceLocatorSnmp(hostName, snmpVersion, readCommunity, writeCommunity);
	}

	/**
	 * Creates SNMPv3 locator with manual configured by IP address.
	 *
	 * @param hostName host IP
	 * @param userName user name
	 * @param contextName context name
	 * @param authProtocol authentication protocol
	 * @param authPassword authentication password
	 * @param privProtocol privacy protocol
	 * @param privPassword privacy password
	 * @return configured DeviceLocatorSnmp3 object
	 */
	public static DeviceLocator create(
			final String hostName,
			final String userName,
			final String contextName,
			final SnmpAuthProtocol authProtocol,
			final String authPassword,
			final SnmpPrivProtocol privProtocol,
			final String privPassword) {

		// Credentials are set one after another on a mutable locator. None of them is checked for
		// null here.
		final DeviceLocatorSnmp3 locator = new DeviceLocatorSnmp3(hostName);

		locator.setUserName(userName);
		locator.setContextName(contextName);

		locator.setAuthProtocol(authProtocol);
		locator.setAuthPassword(authPassword);
		locator.setPrivProtocol(privProtocol);
		locator.setPrivPassword(privPassword);

		return locator;
	}

	/**
	 * This overload has the same String arity as the SNMPv1/v2 one but no version parameter, so it
	 * resolves to the local locator.
	 */
	public static DeviceLocator create(final String hostName, final String serialNumber, final String account, final String password) {
		final DeviceLocatorLocal locator = new DeviceLocatorLocal();

		locator.setHostName(hostName);
		locator.setSerialNumber(serialNumber);
		locator.setAccount(account);
		locator.setPassword(password);

		return locator;
	}

	/**
	 * Goes through the settings in iteration order and uses the first SNMP agent setting the
	 * factory accepts. Settings of other kinds are skipped.
	 */
	public static DeviceLocator createDeviceLocatorAndConfigureDeviceSession(Collection<IConnectionSetting> deviceConnectionSettings, DeviceSession deviceSession) throws DeviceManagementException {
		if(deviceConnectionSettings != null) {
			for(IConnectionSetting connectionSetting:deviceConnectionSettings) {
				if(connectionSetting instanceof ISnmpManagementAgentSetting) {
					ISnmpManagementAgentSetting snmpManagementAgentSetting = (ISnmpManagementAgentSetting)connectionSetting;

					try {
						// The timeout and retry count are written to the session before the
						// factory is called. If the factory then rejects the setting, those values
						// stay in place until a later setting overwrites them.
						deviceSession.setSnmpRetryCount(snmpManagementAgentSetting.getRetryCount());
						deviceSession.setSnmpTimeout(snmpManagementAgentSetting.getTimeOutValue());
						// The factory signals an unusable setting with IllegalArgumentException,
						// which moves the loop on to the next candidate.
						return DeviceLocatorFactory.createSnmpLocator(snmpManagementAgentSetting);
					}
					catch(IllegalArgumentException ignored) {
						// unusable setting, try the next one
					}
				}
			}
		}

		// If the execution reach this point it mean that device locator not found.
		throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist, "appropriate connection settings not found");
	}

}
