/*
 * Adapts the discovery repository to the listing interface. Listing, id and count queries go
 * through the same object cast to ListingOrientedDao, while the detached filter comes from the
 * repository interface itself. Beyond the two references to that one object, the class keeps no
 * state.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.listing.ListingOrientedDao;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.IListingOrientedDao;

/**
 * The discovery repository as the source of the discovery result listing service.
 */
public class DiscoveryResultListingDao implements IListingOrientedDao<DiscoveryResult> {

    private final IDiscoveryRepository discoveryRepository;

    private final ListingOrientedDao<DiscoveryResult> listing;

    /** @param discoveryRepository a repository that also answers listing queries (DiscoveryRepository) */
    @SuppressWarnings("unchecked")
    public DiscoveryResultListingDao(IDiscoveryRepository discoveryRepository) {
        this.discoveryRepository = discoveryRepository;
        // This cast succeeds only if the given repository also extends ListingOrientedDao;
        // otherwise the constructor throws ClassCastException.
        this.listing = (ListingOrientedDao<DiscoveryResult>) discoveryRepository;
    }

    @Override
    public List<DiscoveryResult> getListing(IQueryFilter queryFilter) {
        // The filter is passed on unchanged; paging and ordering come from the filter and the
        // repository.
        return listing.getListing(queryFilter);
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return listing.getResourceIdList(queryFilter);
    }

    @Override
    public Long getTotalNumber(IQueryFilter queryFilter) {
        return listing.getTotalNumber(queryFilter);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // This call uses the repository interface rather than the cast listing view.
        return discoveryRepository.createDetachedFilter(queryFilter);
    }
}
