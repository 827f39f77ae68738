package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration;

/**
 * This class provides the interface specification for the client side service
 * responsible for forwarding configuration requests to the xoa configuration
 * service.
 */
public interface IConfigurationService {

    /**
     * This method returns the client configuration data for the specified key.
     * 
     * @param configurationId_p
     *            - the client configuration key.
     * @return - client configuration
     */
    public ConfigurationDto getConfiguration(String configurationId_p);

    /**
     * This method returns the system-wide configuration data.
     * 
     * @return - system-wide configuration
     */
    public ConfigurationDto getSystemConfiguration();

    /**
     * This method persists the client configuration data.
     * 
     * @param configurationDto_p
     *            - client configuration.
     */
    public void setConfiguration(ConfigurationDto configurationDto_p);
}
