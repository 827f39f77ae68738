/* Stand-in for the platform API type net.xoaframework.webserver.IWebServerService (the host platform is not available): members the project calls. */
package net.xoaframework.webserver;

public interface IWebServerService {

    /** @return the settings the web server currently runs with. */
    IWebServerSettings getServerSettings();
}
