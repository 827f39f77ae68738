/*
 * Adds SNMP helpers for file storage actions that carry a FileStorageMessage. The checks test
 * whether the message holds HTTP settings and the settings container for a given SNMP version,
 * with versions 1, 2 and 3 recognised. getDeviceLocator then builds a network device locator from
 * those same containers. Because getDeviceLocator reads a container without testing it,
 * isConnectionSettingsSet or isSnmpSettingsSet should return true for a version before that
 * version is passed to getDeviceLocator.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpAuthProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.SnmpPrivProtocol;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.log.LogService;

/**
 * Abstract class for all file storage FW runnable actions
 */
public abstract class SnmpFileStorageRunnableAction extends FileStorageRunnableAction<FileStorageMessage> {

	public SnmpFileStorageRunnableAction(FileStorageMessage msg, String clientId,
                                         IActionCompleteListener<FileStorageMessage> listener, IRemoteRequestSiteService remoteRequestSiteService,
	                                     ISender<ResultMessage> resultSender, LogService logger, IMessageCodeServiceHelper messageCodeServiceHelper)
	{
		// Only forwards to the base constructor; this class keeps no state of its own.
		super(msg, clientId, listener, remoteRequestSiteService, resultSender, logger, messageCodeServiceHelper); }

	/**
	 * Both checks always run, and the result is true only when both hold. For example, version 2
	 * with HTTP and v2 containers present gives true, while version 4 gives false whatever the
	 * message holds.
	 */
	protected boolean isConnectionSettingsSet(Integer snmpVersion)
	{
		boolean isTcpIpSet = isTcpIpSettingsSet();
		boolean isSnmpSet = isSnmpSettingsSet(snmpVersion);
		
		return isTcpIpSet && isSnmpSet;
	}

    /**
     * The TCP/IP settings count as present whenever the HTTP settings container is non-null; no
     * field inside it is checked.
     */
    protected boolean isTcpIpSettingsSet()
    {
        return null != message.getHttpSettingsContainer();
    }

	protected boolean isSnmpSettingsSet(Integer snmpVersion)
	{
		boolean isSnmpSet;
		// Switching on an Integer unboxes it, so a null version throws NullPointerException
		// instead of returning false.
		switch (snmpVersion)
		{
			case 1:
				isSnmpSet = null != message.getSnmpV1SettingsContainer();
				break;

			case 2:
				isSnmpSet = null != message.getSnmpV2SettingsContainer();
				break;

			case 3:
				isSnmpSet = null != message.getSnmpV3SettingsContainer();
				break;
			// Any other version, such as 0 or 4, counts as not set.
			default:
				isSnmpSet = false;
				break;
		}
		
		return isSnmpSet;
	}

	/**
	 * Returns an instance of LocatorSnmp with the given SNMP protocol version
	 * which has been set into this action.
	 * 
	 * @param snmpVersion
	 *           SNMP protocol version to get DeviceLocatorSNMP's one.
	 * @return The DeviceLocatorSNMP instance from the given SNMP protocol
	 *         version.
	 */
	protected DeviceLocatorNetwork getDeviceLocator(Integer snmpVersion)
	{
		DeviceLocatorNetwork locator = null;
		// As in isSnmpSettingsSet, a null version throws NullPointerException on unboxing.
		switch (snmpVersion)
		{
			case 1:
				// Versions 1 and 2 build the locator from the device address plus read and write
				// community strings. The matching container must be non-null, or these calls throw
				// NullPointerException.
				String snmpV1ReadCommunity = message.getSnmpV1SettingsContainer().getSnmpReadCommunity();
				String snmpV1WriteCommunity = message.getSnmpV1SettingsContainer().getSnmpWriteCommunity();
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP1,
						snmpV1ReadCommunity, snmpV1WriteCommunity);
				break;

			case 2:
				String snmpV2ReadCommunity = message.getSnmpV2SettingsContainer().getSnmpReadCommunity();
				String snmpV2WriteCommunity = message.getSnmpV2SettingsContainer().getSnmpWriteCommunity();
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), DeviceLocatorSnmp.ProtocolVersion.SNMP2,
						snmpV2ReadCommunity, snmpV2WriteCommunity);
				break;

			case 3:
				String snmpV3UserName = message.getSnmpV3SettingsContainer().getSnmpV3UserName();
				String snmpV3ContextName = message.getSnmpV3SettingsContainer().getSnmpV3ContextName();
				SnmpAuthProtocol snmpV3AuthProtocol = message.getSnmpV3SettingsContainer().getSnmpV3AuthProtocol();
				String snmpV3AuthPassword = message.getSnmpV3SettingsContainer().getSnmpV3AuthPassword();
				SnmpPrivProtocol snmpV3PrivProtocol = message.getSnmpV3SettingsContainer().getSnmpV3PrivProtocol();
				String snmpV3PrivPassword = message.getSnmpV3SettingsContainer().getSnmpV3PrivPassword();
				// The message's protocol enums are mapped to the sop-api enums by constant name.
				// Enum.valueOf throws IllegalArgumentException if the sop-api type lacks a
				// constant with the same name, and a null protocol fails at name().
				locator = (DeviceLocatorNetwork) DeviceLocator.create(message.getDeviceIpAddress(), snmpV3UserName, snmpV3ContextName,
						com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol.valueOf(snmpV3AuthProtocol.name()), snmpV3AuthPassword,
						com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol.valueOf(snmpV3PrivProtocol.name()), snmpV3PrivPassword);
				break;
			// Unsupported versions leave the locator null, so callers receive null rather than an
			// exception.
			default:
				break;
		}
		return locator;
	}

}
