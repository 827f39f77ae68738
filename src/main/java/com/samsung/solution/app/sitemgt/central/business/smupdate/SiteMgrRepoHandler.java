package com.samsung.solution.app.sitemgt.central.business.smupdate;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteMgrRepoHandler;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoDeleteRequest;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoDeleteResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryRequest;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryUploadResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEontryUploadRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.xoacommunication.IRequester;

/**
 * SiteMgrRepoHandler include requester for site manager.
 * This handler allow to get the file from site manager repository.
 */
public class SiteMgrRepoHandler implements ISiteMgrRepoHandler {


    private final IRequester<SiteMgrRepoEntryRequest, SiteMgrRepoEntryResponse> requester;

    private final IRequester<SiteMgrRepoEontryUploadRequest, SiteMgrRepoEntryUploadResponse> uploadRequester;

    private final IRequester<SiteMgrRepoDeleteRequest, SiteMgrRepoDeleteResponse> repDeleteRequester;

    private final InstanceSettingsService instanceSettingsService;

    private final IListingManagerService listingManagerService;

    public SiteMgrRepoHandler(IRequester<SiteMgrRepoEntryRequest, SiteMgrRepoEntryResponse> requester,
                              IRequester<SiteMgrRepoEontryUploadRequest, SiteMgrRepoEntryUploadResponse> uploadRequester,
                              IRequester<SiteMgrRepoDeleteRequest, SiteMgrRepoDeleteResponse> repDeleteRequester,
                              InstanceSettingsService instanceSettingsService,
                              IListingManagerService listingManagerService) {
        this.requester = requester;
        this.uploadRequester = uploadRequester;
        this.repDeleteRequester = repDeleteRequester;
        this.instanceSettingsService = instanceSettingsService;
        this.listingManagerService = listingManagerService;
    }

    /** get the requester */
    @Override
    public IRequester<SiteMgrRepoEntryRequest, SiteMgrRepoEntryResponse> getRequester() {
        return requester;
    }

    /** get requester for upload repository */
    @Override
    public IRequester<SiteMgrRepoEontryUploadRequest, SiteMgrRepoEntryUploadResponse> getUploadRequester() {
        return uploadRequester;
    }

    /** get requester for repository delete */
    @Override
    public IRequester<SiteMgrRepoDeleteRequest, SiteMgrRepoDeleteResponse> getDeleteRepRequester() {
        return repDeleteRequester;
    }

    /**
     * True is returned when the current instance on which site manager application is running is standalone or central,
     * false when we are using the site manager application on the slave mfp.
     * @return true if the current instance is local instance
     */
    @Override
    public boolean isRepositoryLocal() {

        Instance instance = instanceSettingsService.getInstance();
        // Only the CrossMd and Standalone roles count as holding the repository locally; every
        // other role must reach it through the requesters.
        return instance.getRole().equals(Instance.Role.CrossMd) || instance.getRole().equals(Instance.Role.Standalone);

    }

    /**
     * Get first instance of Standalone or Central role.
     * We search for standalone or central at the same time so the first instance is used even if both
     * standalone and central exists.
     *
     * @return instance
     */
    @Override
    public Instance getDefaultInstance() {
        IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
        List<Object> criteria = new ArrayList<Object>();

        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();

        try {
            // A single OR restriction matches both roles in one query, so whichever matching
            // instance the listing returns first is used.
            criteria.add(restrictionFactory.or(
                    restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.CrossMd),
                    restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.Standalone)));
            // Offset 0 with Integer.MAX_VALUE as the count asks for every matching instance
            // without paging.
            IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<Instance> listing = service.getListing(queryFilter);
            // A null or empty listing means no instance holds the repository, and this is raised
            // as the generic unknown-exception message code.
            if (listing == null || listing.isEmpty()) {
                throw new MessageCodeIdException("unithru.internal.unknown.exception");
            }
            return listing.get(0);
        } catch (ListingException e) {
            // Listing failures are rethrown as MessageCodeIdException, so callers handle a single
            // exception type.
            throw MessageCodeIdException.wrapIfNeeded(e);
        }

    }

}
