package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.dpd.unithru.sitemanagement.ui.api.ISiteManagerService;
import com.samsung.dpd.unithru.sitemanagement.ui.columns.ColumnModel;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainsDetailsParams;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomainDto;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * Implementation of ISiteManagerService that uses ISiteManagerConfigurationService to retrieve/update sites
 */
public class SiteManagerService implements ISiteManagerService {
    private final IListingManagerService listingManagerService;
    private final ISiteManagerConfigurationService siteManagerConfigurationService;
    private final IRemoteUiPortalService remoteUiPortalService;
    //instance map to store the instance id and the Url associated with it
    private final Map<String, String> instanceInformation;
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    public SiteManagerService(ISiteManagerConfigurationService siteManagerConfigurationService,
                              IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) throws Exception {
        this.siteManagerConfigurationService = siteManagerConfigurationService;
        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
        instanceInformation = new HashMap<String, String>();
    }

    /**
     * Retrieve a single site manager by providing the site manager id.
     */
    @Override
    public SiteManagerDTO getSiteManager(Long id) throws Exception {
        return xoaSiteToDto(getSiteManagerById(id));
    }


    /**
     * Retrieve a single site manager by providing the site manager id.
     */
    private SiteManager getSiteManagerById(Long id) {
        // Whatever the listing service returns is cast to SiteManager, so a resource of any other
        // IXoaSite type fails with ClassCastException.
        IListingService<IXoaSite> listingService = listingManagerService
                .getService(IXoaSite.class.getName());
        return (SiteManager) listingService.getResourceById(
                IXoaSite.IXoaSitePropertyIds.ResourceId.getId(), id);
    }


    /**
     * Get the required ManagedDomain list for selected site
     *
     *
     */
    @Override
    public List<ManagedDomainDto> getManagedDomainList(ManagedDomainsDetailsParams params) {
        IListingService<IManagedDomain> listingService = listingManagerService
                .getService(IManagedDomain.class.getName());
        // Stays the shared immutable empty list when the managed domain listing service is absent
        // or the query fails; callers must not add to it.
        List<ManagedDomainDto> result = Collections.emptyList();
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            Iterator iterator = null;
            try {
                // Matches domains whose siteManagers collection holds the requested site manager
                // resource id.
                Object criteria = restrictionFactory.eq("siteManagers.resourceId", params.getSiteManResourceId());
                iterator = listingService.getIterator(Arrays.asList(criteria));
            } catch (ListingException e) {
                return result;
            }
            result = new ArrayList<ManagedDomainDto>();
            while (iterator.hasNext()) {
                result.add(new ManagedDomainDto(((IManagedDomain) iterator.next())));
            }
        }
        return result;
    }

    /**
     * Retrieve a list of site managers according to a given set of rules including pagination, sorting and filtering.
     * The total number of matching site managers is returned along with the page.
     *
     */
    @Override
    public ListWithTotal<SiteManagerDTO> getSiteManagerList(SiteManagerListSettings settings) throws Exception {
        // Non-positive page and perPage fall back to page 1 and 100 rows. For example, page 3 with
        // perPage 25 gives startPos 50.
        int page = settings.getPage();
        if (page <= 0) {
            page = 1;
        }
        int perPage = settings.getPerPage();
        if (perPage <= 0) {
            perPage = 100;
        }
        int startPos = (page - 1) * perPage;

        IListingService<IXoaSite> listingService = listingManagerService
                .getService(IXoaSite.class.getName());
        //Create query filter
        IQueryFilter queryFilter = makeQueryFilter(listingService, startPos, perPage, settings);
        List<IXoaSite> list = listingService.getListing(queryFilter);
        // The total comes from the same filter, so it counts every matching site, not just the
        // rows on this page.
        Long total = listingService.getTotal(queryFilter);
        //populate instance map with instance id and Url associated with that id
        initializeInstanceMap();
        List<SiteManagerDTO> resultList = new ArrayList<SiteManagerDTO>();
        for (IXoaSite xoaSite : list) {
            resultList.add(xoaSiteToDto(xoaSite));
        }
        return new ListWithTotal<SiteManagerDTO>(resultList, total);
    }

    /**
     * Utility method that initialize the instance map with the instance id and corresponding Url.
     */

    private void initializeInstanceMap() {
        // Cleared first so instances removed since the previous call are not kept. If the listing
        // fails, the map stays empty and every DTO gets a null instance.
        instanceInformation.clear();
        IListingService<Instance> listingService = listingManagerService
                .getService(Instance.class.getName());
        List<Instance> instances = Collections.emptyList();
        try {
            List<ListingOrder> orderList = new ArrayList<ListingOrder>();
            // Start 0 with Integer.MAX_VALUE as the limit requests every instance in one page,
            // with no ordering and no criteria.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, orderList, null);
            instances = listingService.getListing(queryFilter);
        } catch (ListingException e) {
            // do nothing if we fail to retrieve instance list, return empty value
        }
        for (Instance instance : instances) {
            instanceInformation.put(instance.getInstanceId(), instance.getInstanceRootWebUrl());
        }
    }

    /**
     * Retrieve a list of site IDs according to a given set of rules including sorting and filtering.
     * A point to notice here is that there is no pagination, thus all matching sites ids should be returned (and not
     * the matching app IDs sort of the current page, if pagination was set).
     *
     */
    @Override
    public List<Long> loadIds(SiteManagerListSettings settings) throws Exception {
        IListingService<IXoaSite> listingService = listingManagerService
                .getService(IXoaSite.class.getName());
        // A perPage of 0 is turned into a limit of -1 by makeQueryFilter, so every matching id is
        // returned in the filter's order.
        return listingService.getResourceIdList(makeQueryFilter(listingService, 0, 0, settings));
    }

    @Override
    public void updateSiteManager(SiteManagerDTO siteManagerDTO) throws Exception {
        siteManagerConfigurationService.updateSiteManagerInfo(siteManagerDTO.getId(), siteManagerDTO.getDescription());
    }

    @Override
    public void deleteSiteManager(long id) throws Exception {
        siteManagerConfigurationService.deleteSiteManagerById(id);
    }

    public ColumnModel getColumns() {
        ColumnModel columns = ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IXoaSite.class.getName()));

        return columns;
    }

    /**
     * Creates a query filter that can be used to retrieve site manager by using pagination, sorting and
     * filtering. This query filter is used both in the loadIds and getSiteManagerList methods.
     */
    public static IQueryFilter makeQueryFilter(IListingService<IXoaSite> listingService, int startPos, int perPage,
                                               SiteManagerListSettings settings) throws ListingException {
        //Create listing order
        ListingOrder listingOrder;
        // A custom order needs both a sort field and a direction. Any direction other than exactly
        // "ASC" (case-sensitive) sorts descending. Without both, the default is resource id
        // descending.
        if (settings.getSort() != null && settings.getDir() != null) {
            listingOrder = new ListingOrder(settings.getSort(), settings.getDir().equals("ASC"));
        } else {
            listingOrder = new ListingOrder(IXoaSite.IXoaSitePropertyIds.ResourceId.getId(), false);
        }
        List<ListingOrder> orderList = Collections.singletonList(listingOrder);
        List<Object> criterion = new ArrayList<>();

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        long managedDomainId = settings.getManagedDomainId();

        // Sentinel managed domain ids: -2 selects sites with no managed domains, -3 sites with at
        // least one, and -1 applies no domain restriction. Any other value must equal a domain
        // resource id.
        if (managedDomainId == -2L) {
            criterion.add(restrictionFactory.eq("managedDomains", Collections.emptyList()));
        } else if (managedDomainId == -3L) {
            criterion.add(restrictionFactory.ne("managedDomains", Collections.emptyList()));
        } else if (managedDomainId != -1L) { // otherwise all domains
            criterion.add(restrictionFactory.eq("managedDomains.resourceId", Long.valueOf(settings.getManagedDomainId())));
        }
        // Only sites whose CLUSTER property is null are ever listed, whatever the other settings
        // are.
        criterion.add(restrictionFactory.eq(ISiteManagerPropertyIds.CLUSTER.getId(), null));
        if (settings.getName() != null) {
            // The trimmed name is matched case-insensitively as a substring of display name,
            // description, IP address or version. An empty or blank name becomes "%%", which
            // matches any non-null value.
            String iLikeCriteria = "%" + settings.getName().trim() + "%";
            criterion.add(restrictionFactory.or(restrictionFactory.ilike(ISiteManagerPropertyIds.DISPLAY_NAME.getId(), iLikeCriteria),
                    restrictionFactory.or(restrictionFactory.ilike(ISiteManagerPropertyIds.DESCRIPTION.getId(), iLikeCriteria),
                            restrictionFactory.or(restrictionFactory.ilike(ISiteManagerPropertyIds.IP_ADDRESS.getId(), iLikeCriteria),
                                    restrictionFactory.ilike(ISiteManagerPropertyIds.VERSION.getId(), iLikeCriteria)))));
        }
        //Creating query filter
        return listingService.instanceQueryFilter(startPos, perPage > 0 ? perPage : -1, orderList, criterion);
    }

    /**
     * Utility method that converts an IXoaSite to a SiteManagerDTO object
     */
    private SiteManagerDTO xoaSiteToDto(IXoaSite xoaSite) {
        SiteManagerDTO siteManagerDTO = new SiteManagerDTO();
        siteManagerDTO.setId(xoaSite.getResourceId());
        siteManagerDTO.setManagedDomainId(xoaSite.getManagedDomainResourceId());
        siteManagerDTO.setName(xoaSite.getName());
        siteManagerDTO.setDescription(xoaSite.getDescription());
        siteManagerDTO.setLastTimeConnected(xoaSite.getPropertyValue(ISiteManagerPropertyIds.LAST_TIME_CONNECTED));
        // The TYPE property is dereferenced without a check, so a site lacking it throws
        // NullPointerException on the next line.
        ISiteManager.SiteManagerType type = xoaSite.getPropertyValue(ISiteManagerPropertyIds.TYPE);
        siteManagerDTO.setType(type.toString());
        siteManagerDTO.setVersion(xoaSite.getPropertyValue(ISiteManagerPropertyIds.VERSION));
        siteManagerDTO.setDisplayName(xoaSite.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME));
        // Sites of type Local are marked read-only in the DTO.
        siteManagerDTO.setReadOnly(type.equals(ISiteManager.SiteManagerType.Local));
        siteManagerDTO.setIpAddress(xoaSite.getPropertyValue(ISiteManagerPropertyIds.IP_ADDRESS));
        String instanceId = xoaSite.getPropertyValue(ISiteManagerPropertyIds.INSTANCE_ID);
        // The instance stays null when the id is unknown or when initializeInstanceMap has not
        // run.
        siteManagerDTO.setInstance(instanceInformation.get(instanceId));
        return siteManagerDTO;

    }
}
