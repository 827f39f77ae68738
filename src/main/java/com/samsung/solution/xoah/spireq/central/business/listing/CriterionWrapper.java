/*
 * Holds a criterion of any type alongside the listing service that owns it. Both values are set
 * once in the constructor, are exposed only through getters, and are never checked for null.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;

//Pairs a listing criterion with the listing service it belongs to.
public class CriterionWrapper {

    //**************************************************** attributes **************************************************//

    private Object criterion;
    private IListingService<IResource> listingService;

    //****************************************************** logic *****************************************************//

    public CriterionWrapper(Object criterion, IListingService<IResource> listingService) {
        this.criterion = criterion;
        this.listingService = listingService;
    }

    /**
     * Returns a plain Object, so callers must cast it to the type the paired service works with.
     */
    public Object getCriterion() {
        return criterion;
    }

    public IListingService<IResource> getListingService() {
        return listingService;
    }
}
