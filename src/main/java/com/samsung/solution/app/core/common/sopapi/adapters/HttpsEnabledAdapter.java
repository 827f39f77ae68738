/*
 * Reports whether TLS is enabled on the device web server as a read-only EnabledEnum. A system
 * property, read once at class load, chooses the mode. In legacy mode the attribute value is
 * passed on if it is already an EnabledEnum. Otherwise the status is queried through
 * EwsSettingsHelper using the host id of the first SNMP connection setting, and
 * getXoaPropertyWithValue builds the property from that result.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

import org.apache.log4j.Logger;

/**
 *		Reads the https enabled status of the device. Setting is not supported.
 *		Unless the legacy helper is enabled, the status is read over https from the device; if the
 *		device cannot be reached, a valid SNMP value (Enable/Disable) is returned as is,
 *		otherwise an exception is thrown.
 */

public class HttpsEnabledAdapter extends SimpleSopapiAdapter<EnabledEnum, Object> {

	/**
	 * True only when the JVM system property useLegacyEwsHelper is "true"; changing it after class
	 * load has no effect.
	 */
	private static final boolean USE_LEGACY_EWS_HELPER = Boolean.getBoolean("useLegacyEwsHelper");

	private static final Logger logger = Logger.getLogger(HttpsEnabledAdapter.class);

	/**
	 * SNMP values accepted as a fallback when the direct query fails; NotSupported is not among
	 * them, so it leads to an exception.
	 */
	private static final Set<EnabledEnum> VALID_SNMP_DEVICE_RESPONCES = EnumSet.of(
			EnabledEnum.Disable, EnabledEnum.Enable);

	public HttpsEnabledAdapter(IProperty<EnabledEnum> hostProperty) {
		super(hostProperty, "scmSvcEWSEnableSecureTLS");
	}

	/**
	 * Returns the host id of the first SNMP v1 or v3 setting in iteration order; no settings, or
	 * none of those kinds, throws UnsupportedProperty.
	 */
	private static String getConnectionHostName(Collection<IConnectionSetting> settings) throws DeviceManagementException {
		//looking for SNMP host name
		if (settings != null) {
			Iterator<IConnectionSetting> it = settings.iterator();
			while (it.hasNext()) {
				IConnectionSetting setting = it.next();
				if (setting instanceof ISnmpV3ConnectionSetting || setting instanceof ISnmpV1ConnectionSetting) {
					return setting.getHostId();
				}
			}
		}

		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"appropriate connection settings not found");
	}

	@Override
	protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"The operation is not supported");
	}

	@Override
	protected EnabledEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (USE_LEGACY_EWS_HELPER) {
			// Anything other than an EnabledEnum, including null, becomes null after logging; the
			// host lookup here only feeds the log message, yet it still throws if no SNMP setting
			// exists.
			if (!(sopapiValue instanceof EnabledEnum)){
				String hostName = getConnectionHostName(device);
				logger.warn("Received the " + sopapiValue + " from " + hostName + ". This is invalid. Return null");
				return null;
			} else {
				return (EnabledEnum) sopapiValue;
			}
			
		} else {
			String hostName = getConnectionHostName(device);
			try {
				boolean tlsEnabled = EwsSettingsHelper.getTlsEnabled(hostName);
				return tlsEnabled ? EnabledEnum.Enable : EnabledEnum.Disable;
			} catch (IOException e) {
				logger.warn("Cannot connect to the device: " + hostName, e);
				// Example: the query throws IOException and the attribute value is Enable, so
				// Enable is returned; with NotSupported or a non-enum value the error is rethrown
				// with the HTTP connection error message code.
				if (sopapiValue instanceof EnabledEnum) {
					if (VALID_SNMP_DEVICE_RESPONCES.contains(sopapiValue)) {
						logger.warn("return SNMP value " + sopapiValue + "for device " + hostName);
						return (EnabledEnum) sopapiValue; //ConnectionErrors are ignored for them
					} 
				}
				throw new DeviceManagementException(DeviceConnectionMessageCodes.HTTP_CONNECTION_ERROR
						.getMessageCode(), DeviceManagementExceptionCode.Unknown, e);
				
			}
		}
	}

	@Override
	public IProperty<EnabledEnum> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, sopapiValue));
	}

}
