/* Stand-in for the platform API type net.xoaframework.ext.types.ITcpIpConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** Settings to reach a host over TCP/IP (HTTP): port and credentials. */
public interface ITcpIpConnectionSetting extends IConnectionSetting {

    String getUserName();

    String getPassword();

    int getPort();
}
