/*
 * Builds the current user's details together with the managed domains that user may see. It lists
 * all managed domains through the listing manager. When the user record says it does not manage
 * all domains and has a managedDomainIds set, the list is narrowed to those ids plus the user's
 * own domain. Each remaining domain becomes a ManagedDomainDto, and the default domain's name is
 * replaced by localized text from the bundle's resource file when that text is available.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class UserDetailsServiceImpl implements IUserDetailsService {

	/**
	 * Resource key holding the localized display name of the default domain.
	 */
	private final static String DEFAULT_DOMAIN = "user.details.default.domain";
	private final static String RESOURCE_FILE_PATH = "/META-INF/xoa/XOA";

	private final LogService logService;
	private final Bundle bundle;
	private final IListingManagerService listingManagerService;

	public UserDetailsServiceImpl(LogService logService, IListingManagerService listingManagerService, BundleContext bundleContext) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		// Only the bundle is kept; it is used later to load the resource file.
		bundle = bundleContext.getBundle();
	}

	public XoaUserDetailsDto getCurrentUser() {
		IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
		List<IManagedDomain> managedDomainList = managedDomainListingService.getListing();

		Long userResourceId = SecurityUtils.getUserResourceId();
		// With no resource id, no user record, or managesAllManagedDomains null or true, the full
		// domain list is kept unchanged.
		if (userResourceId != null) {
			IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());
			IXoaUserDetails user = userListingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userResourceId);
			if (user != null) {
				Boolean managesAllManagedDomains = (Boolean) user.getProperty("managesAllManagedDomains");
				if (managesAllManagedDomains != null && !managesAllManagedDomains) {
					@SuppressWarnings("unchecked")
					Set<Long> managedDomainIds = (Set<Long>) user.getProperty("managedDomainIds");
					if (managedDomainIds != null) {
						// can only manage the managed domains it is assigned to or is a member of.
						List<IManagedDomain> allowedManagedDomainList = new ArrayList<IManagedDomain>(managedDomainIds.size());
						for (IManagedDomain managedDomain : managedDomainList) {
							// A domain passes if its id is in the assigned set or equals the
							// user's own domain id. Example: ids {3,5}, own domain 7, domains
							// 3,4,7 gives 3 and 7.
							if (managedDomainIds.contains(managedDomain.getResourceId()) || user.getManagedDomainResourceId().equals(managedDomain.getResourceId())) {
								allowedManagedDomainList.add(managedDomain);
							}
						}
						managedDomainList = allowedManagedDomainList;
					}
				}
			}
		}

		List<ManagedDomainDto> managedDomains = new ArrayList<ManagedDomainDto>(managedDomainList.size());
		for (IManagedDomain managedDomain : managedDomainList) {
			// Only a value equal to Boolean.TRUE marks the default domain; null or anything else
			// counts as false.
			boolean defaultDomain = Boolean.TRUE.equals(managedDomain.getPropertyValue(new PropertyImpl("defaultDomain")));
			String domainName = managedDomain.getName();
			if (defaultDomain) {
				domainName = getLocalizedMdName(managedDomain);
			}
			managedDomains.add(new ManagedDomainDto(managedDomain.getResourceId(), domainName, defaultDomain));
		}
		XoaUserDetailsDto xoaUserDetailsDto = new XoaUserDetailsDto(SecurityUtils.getUserDetails(), managedDomains);
		logService.log(LogService.LOG_DEBUG, "IUserDetailsService(getCurrentUser): xoaUserDetailsDto: " + xoaUserDetailsDto);
		return xoaUserDetailsDto;
	}

	private String getLocalizedMdName(IManagedDomain managedDomain) {
		// The resource file is loaded on each call. When the file or the key is missing, the plain
		// domain name is returned.
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE_PATH);
		if (resourceBundle == null) {
			return managedDomain.getName();
		}

		try {
			return resourceBundle.getString(DEFAULT_DOMAIN);
		} catch (MissingResourceException e) {
			return managedDomain.getName();
		}
	}

}
