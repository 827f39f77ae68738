/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.AbstractWidgetService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.columns.ColumnModel;

/**
 * Base of the device widgets: the device listing restricted to the widget's device group, its
 * ordering, and the column model from the device property menu.
 */
public abstract class AbstractWidgetService implements IWidgetService {

    /** Extension point of the resource property menus the column model is built from. */
    public static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    protected final IListingManagerService listingManagerService;

    protected final IRemoteUiPortalService remoteUiPortalService;

    protected AbstractWidgetService(IListingManagerService listingManagerService,
            IRemoteUiPortalService remoteUiPortalService) {
        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    @Override
    public ColumnModel getColumns() {
        return ColumnModel.fromResourceMenu(
                remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()),
                getDefaultColumnIds(), null, null);
    }

    /**
     * @return the restriction to the widget's device group: the devices directly in it, or also
     *         those of its subgroups when the settings ask for them
     */
    protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService,
            WidgetListSettings widgetListSettings) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>();
        IProperty<List<Long>> groupProperty = widgetListSettings.isShowDevicesFromSubgroups()
                ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
                : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
        restrictions.add(listingService.getRestrictionFactory().eq(groupProperty.getId(),
                Long.valueOf(widgetListSettings.getDeviceGroupId())));
        return restrictions;
    }

    /**
     * @return the order asked for by the settings (the sort mode, when given, names a
     *         sub-property of the sort field), or null for the listing's default order
     */
    protected List<ListingOrder> prepareDeviceListOrdering(WidgetListSettings widgetListSettings) {
        if (widgetListSettings.getSortFieldName() == null) {
            return null;
        }
        String sortField = widgetListSettings.getSortMode() != null
                ? widgetListSettings.getSortFieldName() + "." + widgetListSettings.getSortMode()
                : widgetListSettings.getSortFieldName();
        List<ListingOrder> orders = new ArrayList<ListingOrder>();
        orders.add(new ListingOrder(sortField, !widgetListSettings.isSortFieldDescending()));
        return orders;
    }
}
