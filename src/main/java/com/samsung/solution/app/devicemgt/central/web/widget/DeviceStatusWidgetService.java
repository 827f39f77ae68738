/*
 * Backs a device status widget by querying the device listing service and shaping the results into
 * ResultVO payloads. getTotalCount runs one count query per aggregate status and reports only
 * statuses that have devices. getListWithTotal returns one page of devices plus the matching total
 * for the requested columns. Both start from the base class's device restrictions, and the
 * overridden restriction builder adds the widget filter as a status match, which the per-status
 * counts bypass on purpose.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IDeviceStatusWidgetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.widget.AbstractWidgetService;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.WidgetListSettings;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

public class DeviceStatusWidgetService extends AbstractWidgetService implements IDeviceStatusWidgetService, IMobileWidgetService {

    /**
     * Column ids in display order: host name, aggregate status, MAC, IP, model and serial number;
     * the list is read-only, so callers cannot change it.
     */
    private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(
            IDeviceProperties.HostName.getId(),
            DeviceAggregate.Status.getId(),
            IDeviceProperties.MacAddress.getId(),
            IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.ModelName.getId(),
            IDeviceProperties.SerialNumber.getId()
    ));

    public DeviceStatusWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
        super(listingManagerService, remoteUiPortalService);
    }

    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
        final List<Map<String, Object>> deviceCountList = new ArrayList<Map<String, Object>>();
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        // Runs one query per status value and leaves out zero counts, so counts {A=3, B=0, C=5}
        // give two maps, {id=A, value=3} and {id=C, value=5}, in enum order.
        for (DeviceAggregate.DeviceAggregateStatus status : DeviceAggregate.DeviceAggregateStatus.values()) {
            final Long count = getTotalCount(widgetListSettings, status);
            if (count > 0L) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", status.toString());
                map.put("value", count);
                deviceCountList.add(map);
            }
        }
        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getTotalCount");
        resultVO.setData(deviceCountList);

        return resultVO;
    }

    private Long getTotalCount(WidgetListSettings widgetListSettings, DeviceAggregate.DeviceAggregateStatus status) throws ListingException {
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(2);
        propertiesToLoad.add(DeviceAggregate.Status);
        propertiesToLoad.add(IDeviceProperties.IpAddress);
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        // Calls the superclass version on purpose, skipping this class's override. That override
        // would add the widget filter as a second status match, and every status except the
        // filtered one would then count zero.
        List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);
        restrictions.add(listingService.getRestrictionFactory().eq(DeviceAggregate.Status.getId(), status));

        // Uses start 0, page size -1 (the value getListWithTotal uses when no positive limit is
        // set) and no ordering, since only the total is read.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getTotal(queryFilter);
    }

    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception {
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        final Collection<String> columns = widgetListSettings.getColumns();
        // With no requested columns there is nothing to show, and the method returns null rather
        // than an empty result.
        if (columns == null || columns.size() == 0)
            return null;

        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }
        // Status and data collection state are loaded beyond the requested columns. The collection
        // state is always emitted, while Status appears in an item only if its id was also
        // requested.
        propertiesToLoad.add(DeviceAggregate.Status);
        propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);

        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        // A limit of zero or less becomes -1; for example, limit 0 with start 20 asks for every
        // matching device from offset 20.
        final int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        final int from = widgetListSettings.getStart();

        List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
        // This goes through the override, so a filter narrows the list to one status, and the
        // not-null match drops devices that have no aggregate status.
        restrictions.add(listingService.getRestrictionFactory().ne(DeviceAggregate.Status.getId(), null));
        List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);

        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);
        List<IResource> devices = listingService.getListing(queryFilter);
        // The total uses the same filter as the page, so it counts all matching devices, not just
        // those returned in this page.
        final long total = listingService.getTotal(queryFilter);

        // Math.max keeps the initial capacity at zero or more, because a non-positive limit is
        // allowed above and ArrayList rejects a negative capacity.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
        for (IResource device : devices) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("id", device.getResourceId());
            item.put("DeviceDataCollectionState", device.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState));

            // Copies only loaded properties whose id is among the requested columns, keyed by
            // property id, so extra loaded properties stay out of the item.
            for (IProperty<?> prop : propertiesToLoad) {
                if (columns.contains(prop.getId())) {
                    item.put(prop.getId(), device.getPropertyValue(prop));
                }
            }

            list.add(item);
        }

        ListWithTotal listWithTotal = new ListWithTotal(list, total);
        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getListWithTotal");
        resultVO.setData(listWithTotal);

        return resultVO;
    }

    @Override
    protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService, WidgetListSettings widgetListSettings) throws ListingException {
        List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);
        if (widgetListSettings.getFilter() != null) {
            final IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            restrictions.add(restrictionFactory.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.valueOf(widgetListSettings.getFilter())));
        }
        return restrictions;
    }

    public List<String> getDefaultColumnIds() {
        return DEFAULT_COLUMN_IDS;
    }

    public String getMobileWidgetName() {
        return "DEVICE_STATUS";
    }

    /**
     * Fixed priority reported together with the mobile widget name above.
     */
    public int getPriority() {
        return 2;
    }
}
