/*
 * Adapts the platform listing of Instance resources for the UI. Column definitions come from the
 * remote UI portal's resource menu. The instance list is fetched in one unpaged query, optionally
 * sorted by a single field, and each instance is wrapped in an InstanceImpl together with a total.
 * Both dependencies are supplied through the constructor and held for the object's lifetime, and
 * neither method keeps state between calls.
 */
package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.dpd.unithru.sitemanagement.ui.api.IInstancesListingService;
import com.samsung.dpd.unithru.sitemanagement.ui.columns.ColumnModel;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.InstanceImpl;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.InstanceSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class InstancesListingService implements IInstancesListingService {

    /**
     * Resource menu key passed to the portal together with the Instance class name; ColumnModel is
     * built from the menu it returns.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    private static final Logger LOGGER = Logger.getLogger(InstancesListingService.class.getName());
    private final IRemoteUiPortalService remoteUiPortalService;
    private final IListingManagerService listingManagerService;

    public InstancesListingService(IRemoteUiPortalService remoteUiPortalService, IListingManagerService listingManagerService) {
        this.remoteUiPortalService = remoteUiPortalService;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public ColumnModel getInstanceColumns() {
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING,
                Instance.class.getName()));
    }

    @Override
    public ListWithTotal<InstanceImpl> getInstancesList(InstanceSettings parameters) {
        IListingService<Instance> listingService = listingManagerService.getService(Instance.class.getName());
        // Starts empty so that when the listing query throws, the loop below adds nothing and the
        // caller gets an empty list with total 0 instead of an exception.
        List<Instance> instances = Collections.emptyList();
        List<InstanceImpl> result = new ArrayList<>();
        try {
            List<ListingOrder> orderList = new ArrayList<>();
            // A null or empty sort field adds no ordering. Otherwise exactly one order entry on
            // that field is added, ascending because the second argument is true.
            if (parameters.getSort() != null && parameters.getSort().length() > 0) {
                orderList.add(new ListingOrder(parameters.getSort(), true));
            }

            // Offset 0 and limit Integer.MAX_VALUE request every instance in a single page, with
            // no filter criteria.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, orderList, null);
            instances = listingService.getListing(queryFilter);
        } catch (ListingException e) {
            LOGGER.log(Level.SEVERE, "Failed to fetch the instances listing", e);
        }
        for (Instance instance : instances) {
            result.add(new InstanceImpl(instance));
        }
        // The total is just the size of the list built here, since all rows were fetched at once;
        // after a failure it is 0.
        return new ListWithTotal<InstanceImpl>(result, result.size());
    }

}
