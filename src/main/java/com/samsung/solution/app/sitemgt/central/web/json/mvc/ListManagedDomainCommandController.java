/*
 * Returns the managed domains from the site registration service, converted by ManagedDomainDto,
 * for the base controller to place under "success". The bound command is ignored, so request
 * parameters have no effect on the listing.
 */
package com.samsung.solution.app.sitemgt.central.web.json.mvc;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomainDto;
import com.samsung.solution.app.sitemgt.central.web.json.service.ISiteRegistrationService;

public class ListManagedDomainCommandController extends JsonAbstractCommandController<Object> {
	private final ISiteRegistrationService siteRegistrationService;

	public ListManagedDomainCommandController(ISiteRegistrationService siteRegistrationService) {
		this.siteRegistrationService = siteRegistrationService;
	}

	@Override
	protected Object handle(Object cmd) throws Exception {
		return ManagedDomainDto.convertManagedDomainList(siteRegistrationService.listManagedDomains());
	}
}
