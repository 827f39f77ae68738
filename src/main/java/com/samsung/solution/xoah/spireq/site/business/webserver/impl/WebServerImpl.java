package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerConfigurationDao;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerSettingsEx;

import java.io.IOException;

import net.xoaframework.spi.webserver.IWebServerSpiService;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;
import net.xoaframework.webserver.WebServerException;

import org.apache.catalina.Service;
import org.apache.log4j.Logger;

/**
 * The web server interface. Implements the {@link IWebServerSpiService}. 
 */
public class WebServerImpl implements IWebServerSpiService {

	private static final Logger logger = Logger.getLogger(WebServerImpl.class);
	
    public static final String UnithruProviderId = "Samsung.UniThru";
    private final Service tomcatService;
    /**
     * Fixed redirect target for every HTTP connector created here; no HTTPS connector is set up in
     * this class.
     */
    private static final int SERVER_REDIRECT_PORT = 5656;

    private final IWebServerConfigurationDao settingsDao;

    public WebServerImpl(Service tomcatService, IWebServerConfigurationDao settingsDao) {
	this.tomcatService = tomcatService;
	this.settingsDao = settingsDao;
    }
	 
	public void initialize () {
		loadWebServerSettings (getServerSettings());
	}
	
    private void loadWebServerSettings(final IWebServerSettings settings) {
    	// A null setting or a non-positive port leaves the server with no HTTP connector.
    	if (settings != null && settings.getHttpPort() > 0) {
            TomcatUtils.addHttpConnector(this.tomcatService, settings.getHttpPort(),SERVER_REDIRECT_PORT);
       	} 
    }

    private void validateHttp(IWebServerSettings webServerSettings) throws WebServerException {
        try {
	    	if (webServerSettings.getHttpPort() <= 0)
	    		throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, "Invalid Http Port ");
	    	IWebServerSettings oldSettings = getServerSettings();
	    	// The port is checked only when it changes, because the port in use is already held by
	    	// this server's own connector.
	    	if (webServerSettings.getHttpPort() != oldSettings.getHttpPort()) {
	    		// port changed, verify it's available
	    		TomcatUtils.checkPortAvailable(webServerSettings.getHttpPort());
	    	}
        } catch (IOException e) {
            throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, "validation failed " +  e.getMessage());

        }
    }

    @Override
    public void setServerSettings(IWebServerSettings webServerSettings) throws WebServerException {

        BeWebServerSettings oldSettings = getServerSettings();

        try {
            validateHttp(webServerSettings);

	    	if (webServerSettings.getHttpPort() != oldSettings.getHttpPort()) {
	    		//
	    		// If Http port was modified, then add new connector, save settings and remove old connector
	    		//
	    		// The cast requires the caller to pass an IWebServerSettingsEx; any other
	    		// implementation fails here and ends up as the generic exception below.
	    		BeWebServerSettings newSettings = new BeWebServerSettings((IWebServerSettingsEx)webServerSettings);
	    		TomcatUtils.addHttpConnector(this.tomcatService, webServerSettings.getHttpPort(),SERVER_REDIRECT_PORT);
	    		try {
	    			settingsDao.setServerSettings(newSettings);
	    		} catch (Exception saveError) {
	    			TomcatUtils.destroyConnector(this.tomcatService, webServerSettings.getHttpPort());
	    			throw saveError;
	    		}
	    		TomcatUtils.destroyConnector(this.tomcatService, oldSettings.getHttpPort());
	    	}

        } catch (Exception e) {
            // The original cause is dropped. A failure while removing the old connector can leave
            // both ports open while the new settings are saved.
            throw new WebServerException(null, WebServerException.WebServerExceptionCode.Unknown, "Problem setting webserver configuration");
        }

    }

    @Override
    public void validate(IWebServerSettings webServerSettings) throws WebServerException {
        validateHttp(webServerSettings);
    }

    @Override
    public String getAlgorithm() {
	// Only HTTP connectors are set up here, so no algorithm is returned.
        return null;
    }

    @Override
    public String getId() {
        return WebServerImpl.class.getName();
    }

    @Override
    public String getProviderId() {
        return UnithruProviderId;
    }

    @Override
    public String getServiceClassName() {
        return IWebServerService.class.getName();
    }

    @Override
	public BeWebServerSettings getServerSettings() {
    	return settingsDao.getServerSettings();
	}
}
