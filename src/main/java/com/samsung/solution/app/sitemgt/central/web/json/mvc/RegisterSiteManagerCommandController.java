/*
 * Registers a site manager from the fields of a bound RegisterSiteManagerCommand and returns the
 * credentials the service produces, which the base controller places under "success". The type and
 * protocol arrive as plain strings, and the service converts them.
 */
package com.samsung.solution.app.sitemgt.central.web.json.mvc;

import com.samsung.solution.app.sitemgt.central.web.json.service.ISiteRegistrationService;

public class RegisterSiteManagerCommandController extends JsonAbstractCommandController<RegisterSiteManagerCommand> {
	private final ISiteRegistrationService siteRegistrationService;

	public RegisterSiteManagerCommandController(ISiteRegistrationService siteRegistrationService) {
		this.siteRegistrationService = siteRegistrationService;
	}

	@Override
	protected Object handle(RegisterSiteManagerCommand cmd) throws Exception {
		return siteRegistrationService.registerSiteManager(cmd.getManagedDomainId(), cmd.getName(), cmd.getDescription(), cmd.getType(), cmd.getProtocol());
	}
}
