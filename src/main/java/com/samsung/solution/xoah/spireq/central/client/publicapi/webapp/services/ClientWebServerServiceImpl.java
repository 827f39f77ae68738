/*
 * Returns the web server's settings to clients as a DTO. The current context is read only so it
 * can be logged at debug level. The framework settings are copied field by field into a
 * WebServerSettingsDto, and the result is logged before it is returned.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.IClientWebServerService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.webserver.WebServerSettingsDto;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;

import org.osgi.service.log.LogService;

public class ClientWebServerServiceImpl implements IClientWebServerService {
	private LogService logService;
	private IWebServerService webServerService;
	private IXoaContextHolderService xoaContextHolderService;
	
	public ClientWebServerServiceImpl(LogService logService_p, IWebServerService webServerService_p, IXoaContextHolderService xoaContextHolderService_p){
		this.logService = logService_p;
		this.webServerService = webServerService_p;
		this.xoaContextHolderService = xoaContextHolderService_p;
	}

	@Override
	public WebServerSettingsDto getServerSettings() {
		IXoaContext xoaContext = this.xoaContextHolderService.getXoaContext();
		// Context logging is skipped when no context is held; the settings lookup below does not
		// depend on it.
		if (xoaContext != null) {
			logService.log(LogService.LOG_DEBUG, "ClientWebServerServiceImpl(getServerSettings) xoaContext: " + xoaContext);
		}
		
		IWebServerSettings webServerSettings = this.webServerService.getServerSettings();
		// Stays null when the web server reports no settings, so callers get null and the debug
		// log prints null.
		WebServerSettingsDto webServerSettingsDto = null;
		if (webServerSettings != null) {
			webServerSettingsDto = new WebServerSettingsDto();
			webServerSettingsDto.setHttpPort(webServerSettings.getHttpPort());
			webServerSettingsDto.setHttpsPort(webServerSettings.getHttpsPort());
			webServerSettingsDto.setIpAddress(webServerSettings.getIpAddress());
			webServerSettingsDto.setSslCertificateAlias(webServerSettings.getSslCertificateAlias());
			webServerSettingsDto.setSslEnabled(webServerSettings.isSslEnabled());
		}
		
		logService.log(LogService.LOG_DEBUG, "IClientWebServerService(getServerSettings): settings: " 
		+ webServerSettingsDto);
		return webServerSettingsDto;
	}

}
