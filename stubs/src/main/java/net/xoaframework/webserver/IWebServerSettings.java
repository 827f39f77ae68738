/* Stand-in for the platform API type net.xoaframework.webserver.IWebServerSettings (the host platform is not available): members the project calls. */
package net.xoaframework.webserver;

public interface IWebServerSettings {

    /** @return true when the HTTPS connector is on. */
    boolean isSslEnabled();

    int getHttpPort();

    int getHttpsPort();

    /** @return the alias of the key store entry used for HTTPS. */
    String getSslCertificateAlias();

    /** @return the IP address the web server is reached at (the address devices use to call back) */
    String getIpAddress();
}
