/*
 * Declares one lookup that supplies web server settings for the client application.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver;

public interface IClientWebServerService {
    WebServerSettingsDto getServerSettings();
}
