package com.samsung.solution.xoah.spireq.central.dao.webserver.impl.test;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;

import java.util.List;

import net.xoaframework.webserver.WebServerException;

/**
 * Test DAO that, unlike the main one, keys settings by application id and allows many rows.
 */
public interface IWebServerConfigurationDaoImplTest {

    /**
     * Set multiple Web Server configuration_old properties.
     * 
     * @param webServerSettings list of Web Server
     * @throws WebServerException the Exception
     */
    void setMultipleServerSettings(List<BeWebServerSettings> webServerSettings) throws WebServerException;
    
    /**
     * Web Server
     * 
     * @return instance of web server configuration bean
     */
    BeWebServerSettings instance();
    
    /**
     * Get Web Server configuration_old properties.
     * 
     * @param applicationId applicationId
     * @return the {@link BeWebServerSettings} object
     */
    BeWebServerSettings getServerSettings(String applicationId);
    
    /**
     * Removes Web Server configuration_old properties.
     * 
     * @param applicationId applicationId
     */
    void removeServerSettings(String applicationId);
    
}
