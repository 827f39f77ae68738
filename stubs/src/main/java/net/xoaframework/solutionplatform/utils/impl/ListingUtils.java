/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.impl.ListingUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils.impl;

public class ListingUtils {

    /**
     * @return every resource of the given class from its primary listing service, in the service's
     *         default order; empty when no service lists the class
     */
    public static <T> java.util.List<T> getListing(net.xoaframework.listing.IListingManagerService listingManagerService,
            Class<T> resourceClass) {
        net.xoaframework.listing.IListingService<T> service = listingManagerService.getService(resourceClass.getName());
        if (service == null) {
            return new java.util.ArrayList<T>();
        }
        return service.getListing();
    }

    /** @return the resource of the given class with the given resource id, or null. */
    public static <T> T getResourceById(net.xoaframework.listing.IListingManagerService listingManagerService,
            Class<T> resourceClass, Long resourceId) {
        net.xoaframework.listing.IListingService<T> service = listingManagerService.getService(resourceClass.getName());
        if (service == null || resourceId == null) {
            return null;
        }
        return service.getResourceById(net.xoaframework.ext.types.IResource.IResourcePropertyIds.ResourceId.getId(),
                resourceId);
    }

    /** @return every resource of the service that matches the restriction (made by its factory). */
    public static <T> java.util.List<T> getListingWithCriterion(net.xoaframework.listing.IListingService<T> listingService,
            Object criterion) throws net.xoaframework.listing.ListingException {
        java.util.List<Object> criteria = new java.util.ArrayList<Object>();
        criteria.add(criterion);
        net.xoaframework.listing.IQueryFilter filter = listingService.instanceQueryFilter(0, -1, null, criteria);
        return listingService.getListing(filter);
    }

    /** @return all resources of the listing service matching all the given criteria */
    public static <T> java.util.List<T> getListingWithCriteria(net.xoaframework.listing.IListingService<T> listingService,
            java.util.List<Object> criteria) throws net.xoaframework.listing.ListingException {
        net.xoaframework.listing.IQueryFilter filter = listingService.instanceQueryFilter(0, -1, null, criteria);
        return listingService.getListing(filter);
    }

    /** @return all resources of the listing service matching all the criteria, in the given order (null: the service's default) */
    public static <T> java.util.List<T> getListing(net.xoaframework.listing.IListingService<T> listingService,
            java.util.List<net.xoaframework.listing.ListingOrder> orders, java.util.List<Object> criteria)
            throws net.xoaframework.listing.ListingException {
        net.xoaframework.listing.IQueryFilter filter = listingService.instanceQueryFilter(0, -1, orders, criteria);
        return listingService.getListing(filter);
    }

    /** @return the resource ids of all resources matching all the criteria, in the given order (null: the service's default) */
    public static <T> java.util.List<Long> getResourceIdList(net.xoaframework.listing.IListingService<T> listingService,
            java.util.List<net.xoaframework.listing.ListingOrder> orders, java.util.List<Object> criteria)
            throws net.xoaframework.listing.ListingException {
        net.xoaframework.listing.IQueryFilter filter = listingService.instanceQueryFilter(0, -1, orders, criteria);
        return listingService.getResourceIdList(filter);
    }
}
