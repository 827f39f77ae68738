package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.listing.ListingException;

/**
 * This class provides the interface specification for the client side service
 * responsible for forwarding listing requests to the xoa listing service.
 */
public interface IClientListingService {

    /**
     * The object type selects the kind of resource to look up, and the instance id names the xoa
     * instance the resource is looked up on.
     */
    public Object getResourceById(String objectType_p, String xoaInstanceId_p, Object resourceId_p);

    public List<?> getListingByProperty(String objectType_p, String sourceProperty_p,
            Object resourceId_p);

    public List<?> getListing(String objectType_p);

    /**
     * The filter carries paging, ordering and restrictions for the query.
     */
    public List<?> getListing(String objectType_p, QueryFilterDto queryFilter_p);

    /**
     * Only this overload and getLazyProperty declare ListingException, so callers of the others
     * need not catch it.
     */
    public List<?> getListing(String objectType_p, Collection<String> propertyNames_p,
            QueryFilterDto queryFilter_p) throws ListingException;
    
    public Object getLazyProperty(String xoaObjectType_p, String propertyName_p,
            QueryFilterDto queryFilter_p) throws ListingException;

}
