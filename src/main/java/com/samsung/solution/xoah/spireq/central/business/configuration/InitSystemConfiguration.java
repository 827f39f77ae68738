/*
 * Stores the system hardware id, exactly as returned, as device.serialNumber in the calling
 * bundle's configuration, only when that key is still unset. A null factory, a null configuration
 * or an existing serial each end the call without a change. Runtime failures during the write are
 * logged, not rethrown.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.sysinfo.ISysHwInfo;
import com.samsung.solution.xoah.spireq.central.business.sysinfo.SysInfoProvider;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import org.apache.log4j.Logger;

/**
 * Init system Hardware Key
 */
public abstract class InitSystemConfiguration {

	private final static Logger logger = Logger.getLogger(InitSystemConfiguration.class);

	/**
	 * Stores the system hardware key when no serial number is configured yet.
	 */
	public static void initSystemConfiguration(InternalConfigurationServiceFactory internalConfigurationServiceFactory) {
		if (internalConfigurationServiceFactory == null) {
			return;
		}

		// getInternalConfig builds a new SystemConfigurationImpl on each call, so this handle
		// lives only for this method.
		InternalSystemConfiguration internalSystemConfiguration = internalConfigurationServiceFactory.getInternalConfig();

		if (internalSystemConfiguration == null) {
			return;
		}

		String serialNumber = internalSystemConfiguration.get("device.serialNumber"); //$NON-NLS-1$
		if (serialNumber != null) {
			return;
		}

		try {
			ISysHwInfo sysHwInfo = SysInfoProvider.getSysHwInfo();
			serialNumber = sysHwInfo.getSystemHardwareId();

			internalSystemConfiguration.put("device.serialNumber", serialNumber);

			String devSerialNumber = internalSystemConfiguration.get("device.serialNumber"); //$NON-NLS-1$
			logger.debug("InitSystemConfiguration(initSystemConfiguration): serialNumber: " + devSerialNumber);

		} catch (RuntimeException ex) {
			logger.error("InitSystemConfiguration(initSystemConfiguration): exception msg", ex);
		}

	}

}
