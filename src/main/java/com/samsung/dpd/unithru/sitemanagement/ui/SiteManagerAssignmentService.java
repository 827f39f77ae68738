/*
 * Assigns site managers to managed domains and answers the lookups that reassignment needs.
 * Assignment and unassignment go straight to the managed-domain manager, while the other methods
 * build listing queries from restriction-factory criteria. Device counts filter devices by
 * managed-domain id and, optionally, by site manager host name. Candidate target domains are
 * sorted by name and exclude either one given domain or every domain shared by all of the given
 * site managers; they are returned as id/name maps. Candidate site managers are unclustered sites
 * in one domain, returned as maps of name, display name, connection state and type.
 */
package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.dpd.unithru.sitemanagement.ui.api.ISiteManagerAssignmentService;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.xoacommunication.IXoaSite;

public class SiteManagerAssignmentService implements ISiteManagerAssignmentService {

    private final IManagedDomainManager managedDomainManager;
    private final IListingManagerService listingManagerService;

    public SiteManagerAssignmentService(final IManagedDomainManager managedDomainManager,
            IListingManagerService listingManagerService) {
        this.managedDomainManager = managedDomainManager;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public void assignManagedDomain(long managedDomainId, Long[] siteManagerIds) {
        this.managedDomainManager.assignSiteMangers(managedDomainId, siteManagerIds);

    }

    /**
     * Counts devices whose managed-domain resource id equals the given id, using offset 0, limit
     * -1 and no ordering. Only getTotal is read, so no device objects are built here.
     */
    @Override
    public long getDevicesCountForManagedDomain(long managedDomainId) {
        IListingService<IDevice> deviceListingService = this.listingManagerService.getService(IDevice.class.getName());

        IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();

        List<Object> criteriaList = new ArrayList<>();
        IQueryFilter filter = null;
        try {
            criteriaList.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    managedDomainId));

            filter = deviceListingService.instanceQueryFilter(0, -1, null, criteriaList);
        } catch (ListingException e) {
        }
        return deviceListingService.getTotal(filter);
    }

    /**
     * Same count as the previous method, narrowed by one extra restriction on site manager host
     * name when a non-empty host id is given. A null or empty host id gives the count for the
     * whole domain.
     */
    @Override
    public long getDevicesCountForSiteManager(long managedDomainId, String siteManagerHostId) {
        IListingService<IDevice> deviceListingService = this.listingManagerService.getService(IDevice.class.getName());

        IRestrictionFactory restrictionFactory = deviceListingService.getRestrictionFactory();

        List<Object> criteriaList = new ArrayList<>();
        IQueryFilter filter = null;
        try {
            criteriaList.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    managedDomainId));

            if (siteManagerHostId != null && siteManagerHostId.length() > 0) {
                criteriaList.add(restrictionFactory.eq(IDeviceManagementEventKeys.siteManagerHostName.getId(),
                        siteManagerHostId));
            }
            filter = deviceListingService.instanceQueryFilter(0, -1, null, criteriaList);
        } catch (ListingException e) {
        }
        return deviceListingService.getTotal(filter);
    }

    @Override
    public void unassignSiteManger(long managedDomainId, long siteManagerId) {
        this.managedDomainManager.unassignSiteManger(managedDomainId, siteManagerId);
    }

    /**
     * Lists domains a group of site managers can move to, meaning domains not shared by all of
     * them. The first manager's domain ids seed a set, and retainAll with each later manager's ids
     * narrows it to the intersection. For example, managers in {1,2,3} and {2,3,4} give {2,3}, so
     * domains 2 and 3 are left out.
     */
    public List<Map<String, Object>> getManagedDomainsForReassignment(Long[] siteManagers) {
        IListingService<IManagedDomain> listingService = this.listingManagerService
                .getService(IManagedDomain.class.getName());

        List<ListingOrder> listingOrder = new ArrayList<ListingOrder>();
        listingOrder.add(new ListingOrder(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), true));

        List<Object> criteriaList = new ArrayList<Object>();
        Collection<Long> managedDomainIds = new HashSet<>();
        // An empty array leaves the set empty, so no exclusion is added below and every domain is
        // listed.
        if (siteManagers.length > 0) {
            managedDomainIds = new HashSet<>(managedDomainManager.getManagedDomainIdForSiteManager(siteManagers[0]));

            for (int i = 1; i < siteManagers.length; i++) {
                Collection<Long> anotherMDids = new HashSet<>(managedDomainManager.getManagedDomainIdForSiteManager(siteManagers[i]));
                managedDomainIds.retainAll(anotherMDids);
            }
        }

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        IQueryFilter queryFilter;
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

        try {
            // An empty intersection, for example managers in disjoint domains, adds no
            // restriction, and all domains are returned.
            if (managedDomainIds.size() > 0) {
                Object inRestriction = restrictionFactory.in(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                        managedDomainIds);
                // not(in(...)) removes every domain whose resource id is in the intersection.
                criteriaList.add(restrictionFactory.not(inRestriction));
            }

            // A ListingException while building the restriction or the filter returns the
            // still-empty result instead of propagating.
            queryFilter = listingService.instanceQueryFilter(0, -1, listingOrder, criteriaList);
        } catch (ListingException e) {
            return result;
        }

        // Each domain becomes a map with keys id and name, kept in the listing's name order.
        List<IManagedDomain> list = listingService.getListing(queryFilter);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> md = new HashMap<String, Object>();
            md.put("id", list.get(i).getResourceId());
            md.put("name", list.get(i).getName());
            result.add(md);
        }

        return result;
    }

    /**
     * Lists every managed domain except the given one, sorted by name, as id/name maps. An id of
     * zero or below adds no restriction: 0 lists all domains, while 7 lists all but domain 7.
     */
    @Override
    public List<Map<String, Object>> getManagedDomainsForReassignment(long managedDomainId) {

        IListingService<IManagedDomain> listingService = this.listingManagerService
                .getService(IManagedDomain.class.getName());

        List<ListingOrder> listingOrder = new ArrayList<ListingOrder>();
        listingOrder.add(new ListingOrder(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), true));

        List<Object> criteriaList = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        IQueryFilter queryFilter;

        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

        try {
            if (managedDomainId > 0) {
                criteriaList.add(restrictionFactory.ne(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                        managedDomainId));
            }

            queryFilter = listingService.instanceQueryFilter(0, -1, listingOrder, criteriaList);
        } catch (ListingException e) {

            // A failure while building the filter yields an empty list.
            return result;
        }

        List<IManagedDomain> list = listingService.getListing(queryFilter);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> md = new HashMap<String, Object>();
            md.put("id", list.get(i).getResourceId());
            md.put("name", list.get(i).getName());
            result.add(md);
        }
        return result;
    }

    /**
     * Finds sites in the given domain that could take over. It leaves out the current site manager
     * by name when one is given, and any site already in a cluster. If no IXoaSite listing service
     * is available, it returns an immutable empty list; otherwise it returns a new mutable list,
     * possibly empty.
     */
    @Override
    public List<Map<String, Object>> getSiteManagersAvailableForReassignment(Long managedDomainId, String currentSiteManager)
            throws Exception {
        IListingService<IXoaSite> listingService = listingManagerService
                .getService(IXoaSite.class.getName());

        List<Map<String, Object>> result = Collections.emptyList();
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<>();
            // The domain restriction uses the managedDomains.resourceId property path, given as a
            // literal string rather than a property-id constant.
            criteriaList.add(restrictionFactory.eq("managedDomains.resourceId", managedDomainId));

            // A null or empty current site manager leaves out the name exclusion.
            if (currentSiteManager != null && currentSiteManager.length() > 0) {
                criteriaList.add(restrictionFactory.ne(IXoaSite.IXoaSitePropertyIds.Name.getId(), currentSiteManager));
            }
            // Results come back ascending by display name.
            ListingOrder order = new ListingOrder("displayName", true);

            // Filter out site managers that are already in a cluster
            criteriaList.add(restrictionFactory.eq(ISiteManagerPropertyIds.CLUSTER.getId(), null));
            // The iterator is read to the end. Each site becomes a map with keys name,
            // displayName, connected and type, taken from its properties.
            Iterator<IXoaSite> iterator = listingService.getIterator(criteriaList, Collections.singletonList(order));
            result = new ArrayList<>();
            while (iterator.hasNext()) {
                Map<String, Object> smInfo = new HashMap<>();
                IXoaSite siteManager = iterator.next();
                smInfo.put("name", siteManager.getName());
                smInfo.put("displayName", siteManager.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME));
                smInfo.put("connected", siteManager.getPropertyValue(ISiteManagerPropertyIds.CONNECTED));
                smInfo.put("type", siteManager.getPropertyValue(ISiteManagerPropertyIds.TYPE));
                result.add(smInfo);
            }
        }
        return result;
    }
}
