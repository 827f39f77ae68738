/*
 * Adapts the framework's bundle configuration service for clients. It reads a bundle configuration
 * by id into a ConfigurationDto and writes a DTO's map back into the matching bundle
 * configuration. Writes need the id of an existing configuration and throw
 * IllegalArgumentException otherwise.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration.ConfigurationDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration.IConfigurationService;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.configuration.SystemConfiguration;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.log.LogService;

public class ConfigurationServiceImpl implements IConfigurationService {
	private final LogService logService;
	private final Configuration configurationService;

	public ConfigurationServiceImpl(LogService logService_p, Configuration configurationService_p, SystemConfiguration systemConfigurationService_p) {
		this.logService = logService_p;
		this.configurationService = configurationService_p;
		// The system configuration service is not used
	}
	
	@Override
	public ConfigurationDto getConfiguration(String configurationId) {
		ConfigurationDto configurationDto = null;
		logService.log(LogService.LOG_DEBUG, "IConfigurationService(getConfiguration): configurationId: " + configurationId);
		
		BundleConfiguration bundleConfiguration = configurationService.getBundleConfiguration(configurationId);
		// An unknown id yields a null DTO rather than an exception.
		if (bundleConfiguration != null) {
			configurationDto = new ConfigurationDto(configurationId, bundleConfiguration);
		}
		
		return configurationDto;
	}

	@Override
	public ConfigurationDto getSystemConfiguration() {
		logService.log(LogService.LOG_DEBUG, "IConfigurationService(getSystemConfiguration)");
		throw new NotImplementedException("IConfigurationService(getSystemConfiguration)");
	}

	@Override
	public void setConfiguration(ConfigurationDto configuration) {
		// A null DTO or a DTO without an id goes to the else branch and throws; a non-null id that
		// matches no bundle configuration also throws, so no configuration is created here.
		if (configuration != null && configuration.getConfigurationId() != null) {
			logService.log(LogService.LOG_DEBUG, "IConfigurationService(setConfiguration): configurationId: " + configuration.getConfigurationId());
			BundleConfiguration bundleConfiguration = configurationService.getBundleConfiguration(configuration.getConfigurationId());
			
			if (bundleConfiguration == null) {
				throw new IllegalArgumentException("IConfigurationService(setConfiguration): Invalid configurationId: " + configuration.getConfigurationId());
			}
			
			// Entries from the DTO's map are copied into the existing bundle configuration object
			// found above.
			bundleConfiguration.putAll(configuration.getConfigurationMap(), true);
		} else {
			throw new IllegalArgumentException("IConfigurationService(setConfiguration): Invalid parameters specified.");
		}		
	}
}
