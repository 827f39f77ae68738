/*
 * Builds managed-domain choices for permission settings and saves users' domain permissions. Both
 * listing methods read the domain listing and drop the domain whose id comes from MdSettingsDto.
 * Then, when the security context holds a user id and that user does not manage all domains, they
 * keep only domains in the user's managed-domain id set. With no user id in the context, each
 * method treats the caller as unrestricted. The update method passes the chosen permission to the
 * user management service and then calls checkAaProvider.
 */
package com.samsung.solution.app.sitemgt.central.web.ext.md;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

public class ManagedDomainPermissionService implements IManagedDomainPermissionService {

	private final IListingManagerService listingManagerService;
	private final IUserManagementService userManagementService;

	public ManagedDomainPermissionService(
			IListingManagerService listingManagerService,
			IUserManagementService userManagementService) {
		this.listingManagerService = listingManagerService;
		this.userManagementService = userManagementService;
	}
	
	@Override
	public List<Map<String, Object>> getManagedDomainPermisssionList(
			MdSettingsDto mdSettings) {
		IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
		List<IManagedDomain> allDomains = listingService.getListing();
		
		Long userResourceId = SecurityUtils.getUserResourceId();
		
		if (userResourceId == null) {
			// No user id in the security context: every domain except mdId is returned, the same
			// result as for a user who manages all.
			return domainsToList(allDomains, mdSettings.getMdId());  
		}
		
		User user = userManagementService.getUser(userResourceId);
		
		if (user.isManagesAllManagedDomains()) {
			return domainsToList(allDomains, mdSettings.getMdId());
		}
		
		Set<Long> managedDomainIds = user.getManagedDomainIds();
		// The capacity is only a size hint, since mdId and managed ids missing from the listing
		// are left out.
		List<Map<String, Object>> resultList = new ArrayList<Map<String,Object>>(managedDomainIds.size());
		
		for (IManagedDomain domain : allDomains) {
			if (managedDomainIds.contains(domain.getResourceId()) && !domain.getResourceId().equals(mdSettings.getMdId())) {
				resultList.add(domainToMap(domain));
			}
		}
		
		return resultList;
	}
	
	@Override
	public List<Long> loadIds(MdSettingsDto settings) throws Exception {
		IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName());
		// The ids are copied into a new ArrayList so the remove below can change it. Passing a
		// long boxes it to Long, so remove(Object) runs and drops the element equal to mdId rather
		// than an index.
		List<Long> resourceIdList = new ArrayList<Long>(listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1, null, null)));
		resourceIdList.remove(settings.getMdId());
		
		Long userResourceId = SecurityUtils.getUserResourceId();
		
		if (userResourceId == null) {
			return resourceIdList;
		}
		
		User user = userManagementService.getUser(userResourceId);
		if (user.isManagesAllManagedDomains()) {
			return resourceIdList;
		}
		
		Set<Long> userManagedDomainIds = userManagementService.getUser(userResourceId).getManagedDomainIds();
		
		ArrayList<Long> resultList = new ArrayList<Long>(resourceIdList.size());
		
		// The query's order is kept, so ids [5, 7, 9] with mdId 7 become [5, 9], and a user
		// managing {9} gets [9].
		for (Long id : resourceIdList) {
			if (userManagedDomainIds.contains(id)) {
				resultList.add(id);
			}
		}
		
		return resultList;
	}
	
	/**
	 * Helper method to convert List<IManagedDomain> to List<Map<String,Object>>.
	 * Excludes domains whose ids are given as (optional) parameters
	 */
	private List<Map<String, Object>> domainsToList(List<IManagedDomain> domains, Long... filterIds) {
		// With no filterIds the set is empty and every domain is kept, and duplicate ids collapse.
		Set<Long> ids = new HashSet<Long>(Arrays.asList(filterIds));
		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>(domains.size());
		
		for (IManagedDomain domain : domains) {
			if (!ids.contains(domain.getResourceId())) {
				resultList.add(domainToMap(domain));
			}
		}
		
		return resultList;
	}
	
	/**
	 * Each map holds the keys "id" and "name", which is the shape both listing paths return.
	 */
	private Map<String, Object> domainToMap(IManagedDomain domain) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("id", domain.getResourceId());
		result.put("name", domain.getName());
		
		return result;
	}
	
	@Override
	public boolean isCurrentUserManagesAll() {
		Long userResourceId = SecurityUtils.getUserResourceId();
		
		if (userResourceId == null) { //no user resource id: treated as managing all domains
			return true;
		}
		
		User user = userManagementService.getUser(userResourceId);
		return user.isManagesAllManagedDomains();
	}
	
	@Override
	public void updateManagedDomainPermisssionSettings(
			List<Number> userIds, long currentMdId, boolean managesAll, List<Number> selected) {
		// managesAll overrides selected, which is then ignored, and the users' domain id set is
		// replaced by an empty one.
		if (managesAll) {
			userManagementService.updateManagedDomainPermissionSettings( 
					userIds, true, Collections.<Long>emptySet());
		} else {
			if (!selected.isEmpty()) { //update with the managed domains that were selected
				// longValue truncates fractions and the set drops duplicates, so [3, 3.0, 4]
				// becomes {3, 4}.
				Set<Long> selectedToApply = new HashSet<Long>();
				for (Number number : selected) {
					selectedToApply.add(number.longValue());
				}

				userManagementService.updateManagedDomainPermissionSettings(
						userIds, false, selectedToApply);
			} else { //nothing selected and not managesAll
				userManagementService.updateManagedDomainPermissionSettings(
						userIds, false, Collections.<Long>emptySet());
			}
		}
		
		// Runs after every branch, once the permission update has been issued.
		userManagementService.checkAaProvider();
	}

	
}
