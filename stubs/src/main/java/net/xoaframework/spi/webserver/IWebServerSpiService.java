/* Stand-in for the platform API type net.xoaframework.spi.webserver.IWebServerSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.webserver;

import net.xoaframework.webserver.WebServerException;
import net.xoaframework.webserver.IWebServerSettings;
import net.xoaframework.ext.types.IServiceType;
public interface IWebServerSpiService extends IServiceType, net.xoaframework.webserver.IWebServerService {

    IWebServerSettings getServerSettings();

    void setServerSettings(IWebServerSettings newSettings) throws WebServerException;

    void validate(IWebServerSettings webServerSettings) throws WebServerException;
}
