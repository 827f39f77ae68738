/* Stand-in for the platform API type net.xoaframework.webserver.IWebServerSettings (the host platform is not available): members the project calls. */
package net.xoaframework.webserver;

public interface IWebServerSettings {

    /** @return true when the HTTPS connector is on. */
    boolean isSslEnabled();

    int getHttpPort();

    int getHttpsPort();
}
