package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import net.xoaframework.webserver.WebServerException;

/**
 * Storage of the web server settings (database row or properties file).
 */
public interface IWebServerConfigurationDao {

    /**
     * @return the stored settings, or null when none are stored.
     */
    BeWebServerSettings getServerSettings();

    /**
     * Stores the given settings, replacing the stored ones.
     */
    void setServerSettings(BeWebServerSettings serverSettings) throws WebServerException;
}
