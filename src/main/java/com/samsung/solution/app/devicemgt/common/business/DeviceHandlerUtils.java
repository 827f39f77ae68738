package com.samsung.solution.app.devicemgt.common.business;

import com.samsung.solution.app.core.common.sopapi.adapters.http.SnmpCommunityErrorCodes;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 *
 * This class aims at give some utlility methods shared by several classes.
 *
 */
public class DeviceHandlerUtils {
	/**
	 * This method builds, from a Collection of connection settings, the sets
	 * of connection settings to try in priority order: the SNMPv3 setting
	 * with all non SNMPv1/v3 settings first, then the SNMPv1 setting with all
	 * non SNMPv1/v3 settings.
	 *
	 * @param connectionSettings
	 * @return the connection settings sets, in priority order.
	 *
	 */
	public static List<Collection<IConnectionSetting>> getPriorityConnectionSettings(final Collection<IConnectionSetting> connectionSettings) {
		// Each entry is a full set of settings to try together, SNMPv3-based first; an input with
		// neither SNMPv3 nor SNMPv1 settings yields an empty list, not a list holding the other
		// settings alone.
		final List<Collection<IConnectionSetting>> priorityConnectionSettings = new ArrayList<>();
		// If several SNMPv1 or SNMPv3 settings are given, only the last one met in iteration order
		// is kept.
		ISnmpV1ConnectionSetting snmpv1Setting = null;
		ISnmpV3ConnectionSetting snmpv3Setting = null;
		// SNMPv2 settings land here with every other non SNMPv1/v3 setting, so they are shared by
		// both sets.
		final Collection<IConnectionSetting> others = new HashSet<>();
		for (final IConnectionSetting connectionSetting : connectionSettings) {
			if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
				// Priority
				snmpv3Setting = (ISnmpV3ConnectionSetting) connectionSetting;
			} else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
				// Fallback
				snmpv1Setting = (ISnmpV1ConnectionSetting) connectionSetting;
			} else {
				others.add(connectionSetting);
			}
		}

		// Priority are put first
		if (null != snmpv3Setting) {
			// A fresh copy per set keeps the SNMPv3 and SNMPv1 sets independent; adding to a
			// shared collection would put both SNMP settings in each.
			final Collection<IConnectionSetting> snmpv3Settings = new HashSet<>(others);
			snmpv3Settings.add(snmpv3Setting);
			priorityConnectionSettings.add(snmpv3Settings);
		}

		// Fallback is put last
		if (null != snmpv1Setting) {
			final Collection<IConnectionSetting> snmpv1Settings = new HashSet<>(others);
			snmpv1Settings.add(snmpv1Setting);
			priorityConnectionSettings.add(snmpv1Settings);
		}
		// Callers cannot reorder or extend the list, though the inner sets stay mutable.
		return Collections.unmodifiableList(priorityConnectionSettings);
	}

	/**
	 * This method transform a Collection of {@link IConnectionSetting} into a
	 * Collection of {@link IConnectionSetting} that is sendable.
	 *
	 * @param connectionSettings
	 *            Connection settings to transform.
	 * @return Transformed connection settings. An empty collection is
	 *         returned if input was null.
	 */
	public static Collection<IConnectionSetting> computeSendableConnectionSettings(final Collection<IConnectionSetting> connectionSettings) {
		// Backed by a HashSet, so the result has no order and duplicates collapse by the settings'
		// equals.
		final Collection<IConnectionSetting> sendableConnectionSettings = new HashSet<IConnectionSetting>();
		if (connectionSettings == null) {
			return sendableConnectionSettings;
		}
		for (final IConnectionSetting connectionSetting : connectionSettings) {
			// Site settings are checked first so a setting that is also a TCP/IP setting is still
			// dropped.
			if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                continue; // site are not sendable
			} else if (connectionSetting instanceof ITcpIpConnectionSetting) {
				// Convert all to HttpConnectionSetting in order to be sendable
				ITcpIpConnectionSetting tcpIpConnectionSetting = (ITcpIpConnectionSetting) connectionSetting;
				// Settings already of the HTTP type are kept as they are; any other TCP/IP setting
				// is wrapped in a new HttpConnectionSetting.
				if (!(connectionSetting instanceof HttpConnectionSetting)) {
					tcpIpConnectionSetting = (ITcpIpConnectionSetting) new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting);
				}
				sendableConnectionSettings.add(tcpIpConnectionSetting);
			} else if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
				// SNMPv3 is tested before v2 and v1, so a setting implementing several of these
				// interfaces becomes the v3 form.
				sendableConnectionSettings.add(new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting));
			} else if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
				sendableConnectionSettings.add(new SnmpV2Setting((ISnmpV2ConnectionSetting) connectionSetting));
			} else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
				sendableConnectionSettings.add(new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSetting));
			} else if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
				sendableConnectionSettings.add(new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) connectionSetting));
			} else {
				// Assume all other type are sendable
				sendableConnectionSettings.add(connectionSetting);
			}
		}
		return sendableConnectionSettings;
	}

	/**
	 * Maps an exception code to a message id; null and every code not listed fall back to the "E0"
	 * SNMP community message id.
	 */
	public static String computeMessageCodeId(final DeviceManagementException.DeviceManagementExceptionCode deviceManagementExceptionCode) {
		if (null != deviceManagementExceptionCode) {
			switch (deviceManagementExceptionCode) {
			case ConnectionError:
				return SnmpCommunityErrorCodes.getMessageCode("E0").getId();
			case DeviceDoesNotExist:
				return DeviceMgtErrorCode.DeviceNotFound.getId();
			case UnsupportedProperty:
				return DeviceMgtErrorCode.UnknownDataCollectionError.getId();
			default:
				return SnmpCommunityErrorCodes.getMessageCode("E0").getId();
			}
		}
		return SnmpCommunityErrorCodes.getMessageCode("E0").getId();
	}
}
