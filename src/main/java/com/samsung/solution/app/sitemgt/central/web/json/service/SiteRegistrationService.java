/*
 * Implements site manager registration and domain listing by delegating to platform services.
 * registerSiteManager turns the type and protocol names into ISiteManager enum constants and hands
 * everything to the configuration service. listManagedDomains looks up the listing service
 * registered under IManagedDomain's class name and returns its listing.
 */
package com.samsung.solution.app.sitemgt.central.web.json.service;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.springframework.security.access.annotation.Secured;

public class SiteRegistrationService implements ISiteRegistrationService {
	private final ISiteManagerConfigurationService siteManagerConfigurationService;
	private final IListingManagerService listingManagerService;

	public SiteRegistrationService(ISiteManagerConfigurationService siteManagerConfigurationService, IListingManagerService listingManagerService) {
		this.siteManagerConfigurationService = siteManagerConfigurationService;
		this.listingManagerService = listingManagerService;
	}

	@Override
	@Secured("AUTH_SM_REGISTER_SITEMANAGER")
	public SiteManagerCredentials registerSiteManager(long managedDomainId, String name, String description, String typeName, String protocolName) {
		// valueOf needs the exact, case-sensitive constant name. An unknown name throws
		// IllegalArgumentException and a null name throws NullPointerException; since neither is a
		// MessageCodeException, the JSON base controller does not turn them into an error entry.
		ISiteManager.SiteManagerType type = ISiteManager.SiteManagerType.valueOf(typeName);
		// Both names are converted before the registration call, so an invalid type or protocol
		// stops the request before the configuration service is reached.
		ISiteManager.ConnectionProtocol protocol = ISiteManager.ConnectionProtocol.valueOf(protocolName);
		return siteManagerConfigurationService.registerSiteManager(managedDomainId, name, description, type, protocol);
	}

	@Override
	@Secured("AUTH_SM_REGISTER_SITEMANAGER")
	public List<IManagedDomain> listManagedDomains() {
		// The listing service is looked up by the fully qualified class name on every call rather
		// than being kept in a field.
		final IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
		return listingService.getListing();
	}
}
