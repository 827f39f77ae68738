/*
 * Exposes device-to-tag associations to the listing framework by handing everything to
 * ListingOrientedDaoListingService, with DeviceTagAssociation as the entity name. Projected
 * listings and join types are not supported, and native joins are turned off.
 */
package com.samsung.solution.app.devicemgtext.central.dao.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.DeviceTagAssociation;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.solutionplatform.listing.IListingOrientedDao;
import net.xoaframework.solutionplatform.listing.IListingQueryFilterFactory;
import net.xoaframework.solutionplatform.listing.ListingOrientedDaoListingService;

public class DeviceTagListingService extends
        ListingOrientedDaoListingService<IForeignResource> implements
        IJoinListingServiceSupport {

    /**
     * Passes every argument straight to the superclass. The repository passed in is what serves
     * the actual listing queries.
     */
    public DeviceTagListingService(IListingOrientedDao<IForeignResource> repository,
                                   IRestrictionFactory restrictionFactory, ISubqueryRestrictionFactory subqueryRestrictionFactory,
                                   IListingQueryFilterFactory listingQueryFilterFactory, DataModelEnum dataModel,
                                   Collection<IProperty<?>> supportedProperties, String resourceClassName, boolean primary,
                                   String serviceId, String providerId) {
        super(repository, restrictionFactory, subqueryRestrictionFactory,
                listingQueryFilterFactory, dataModel, supportedProperties, resourceClassName, primary,
                serviceId, providerId);
    }

    @Override
    public String getEntityName() {
        // Uses the fully qualified class name, not the simple name that the repository's HQL
        // strings use.
        return DeviceTagAssociation.class.getName();
    }

    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter,
                                            List<String> propertyIds) {
        // Every call throws, so callers must not ask this service for a projection of selected
        // properties.
        throw new UnsupportedOperationException("getProjectedListing");
    }

    @Override
    public JoinType getJoinType() {
        // Throws on every call. Because native joins are disabled just below, no join type is
        // meant to be asked for.
        throw new UnsupportedOperationException("getJoinType");
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return false;
    }

}
