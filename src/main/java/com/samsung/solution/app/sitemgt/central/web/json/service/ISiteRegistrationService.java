/*
 * Declares the two operations behind the JSON controllers: registering a site manager in a managed
 * domain, with its type and protocol given by name, and listing managed domains. Both carry the
 * same AUTH_SM_REGISTER_SITEMANAGER security attribute.
 */
package com.samsung.solution.app.sitemgt.central.web.json.service;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerCredentials;

import java.util.List;

import net.xoaframework.manageddomain.IManagedDomain;

import org.springframework.security.access.annotation.Secured;

public interface ISiteRegistrationService {
	@Secured("AUTH_SM_REGISTER_SITEMANAGER")
	SiteManagerCredentials registerSiteManager(long managedDomainId, String name, String description, String typeName, String protocolName);

	@Secured("AUTH_SM_REGISTER_SITEMANAGER")
	List<IManagedDomain> listManagedDomains();
}
