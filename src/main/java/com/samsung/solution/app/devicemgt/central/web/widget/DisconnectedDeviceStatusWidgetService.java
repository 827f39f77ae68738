/*
 * Backs a disconnected-device widget that groups devices whose connection state is Disconnected by
 * how long ago they last reported data. The four PeriodEnum names serve as the accepted filter
 * strings, as the Boolean flag keys read from the raw settings map, and as the keys of the count
 * result. getListWithTotal pages through devices limited to one filtered period or to the union of
 * flagged periods, and getTotalCount returns a separate count for each flagged period.
 * addTimeRestrictions turns a period into a restriction on the last-update-with-data date, with
 * both ends of each range included.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IDisconnectedDeviceStatusWidgetService;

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
import net.xoaframework.solutionplatform.reportimpl.utils.RestrictionHelper;
import net.xoaframework.solutionplatform.widget.AbstractWidgetService;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.WidgetListSettings;
import net.xoaframework.solutionplatform.widget.model.ResultVO;
import net.xoaframework.solutionplatform.widget.model.TimePeriod;

public class DisconnectedDeviceStatusWidgetService extends AbstractWidgetService implements IDisconnectedDeviceStatusWidgetService, IMobileWidgetService {

    /**
     * Constant names are matched exactly against filter strings and settings keys, so renaming one
     * changes which inputs select it and which result keys appear.
     */
    private enum PeriodEnum {
        lessOneWeek, oneTwoWeeks, twoWeeksOneMonth, moreOneMonth
    }

    /**
     * Read-only default columns, ending with the last-update-with-data date that the period ranges
     * compare.
     */
    private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(
            IDeviceProperties.HostName.getId(),
            IDeviceProperties.MacAddress.getId(),
            IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.ModelName.getId(),
            IDeviceProperties.SerialNumber.getId(),
            IDevicePropertiesExtended.LastUpdateWithDataDate.getId()
    ));

    public DisconnectedDeviceStatusWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
        super(listingManagerService, remoteUiPortalService);
    }

    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        Collection<String> columns = widgetListSettings.getColumns();
        // With no requested columns the method returns null rather than an empty result.
        if (columns == null || columns.size() == 0)
            return null;

        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }
        // Only the data collection state is loaded beyond the requested columns, and every item
        // emits it.
        propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);

        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        // This class does not override the restriction builder, so these are the base class's
        // restrictions; the widget filter is read below as a period name, not a status.
        final List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
        final List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);

        restrictions.add(restrictionFactory.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Disconnected));

        // A filter selects exactly one period, and the per-period flags are then ignored. Its text
        // must be a PeriodEnum name, or valueOf throws IllegalArgumentException.
        if (widgetListSettings.getFilter() != null) {
            addTimeRestrictions(restrictions, PeriodEnum.valueOf(widgetListSettings.getFilter()), restrictionFactory);
        } else {
            final List<Object> timePeriodRestrictions = new ArrayList<Object>();
            for (PeriodEnum entry : PeriodEnum.values()) {
                // Only a Boolean true counts as selected, so a missing key, false, or the string
                // "true" leaves the period out. Selected periods are ORed: with lessOneWeek and
                // moreOneMonth flagged, a device matches if either range holds.
                if (Boolean.TRUE.equals(listSettings.get(entry.name()))) {
                    addTimeRestrictions(timePeriodRestrictions, entry, restrictionFactory);
                }
            }
            restrictions.add(RestrictionHelper.or(restrictionFactory, timePeriodRestrictions));
        }

        // As in the status widget, a non-positive limit becomes -1 and the start offset is used
        // unchanged.
        final int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        final int from = widgetListSettings.getStart();

        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);
        List<IResource> devices = listingService.getListing(queryFilter);

        // Counted with the same filter as the page, so it covers every matching device rather than
        // only this page.
        final long total = listingService.getTotal(queryFilter);

        // Math.max keeps the initial capacity non-negative when the limit is zero or less, since
        // ArrayList rejects a negative capacity.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
        for (IResource device : devices) {

            Map<String, Object> item = new HashMap<String, Object>();
            item.put("id", device.getResourceId());
            item.put("DeviceDataCollectionState", device.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState));

            for (IProperty<?> prop : propertiesToLoad) {
                if (columns.contains(prop.getId())) {
                    item.put(prop.getId(), device.getPropertyValue(prop));
                }
            }

            list.add(item);
        }

        ListWithTotal listWithTotal = new ListWithTotal(list, total);
        ResultVO result = new ResultVO();
        result.setFunctionName("getListWithTotal");
        result.setData(listWithTotal);
        return result;
    }

    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        // Loads the IP address, the last-update date the periods compare, and the connection state
        // that the Disconnected match uses.
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(2);
        propertiesToLoad.add(IDeviceProperties.IpAddress);
        propertiesToLoad.add(IDevicePropertiesExtended.LastUpdateWithDataDate);
        propertiesToLoad.add(IDeviceProperties.ConnectionState);
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

        restrictions.add(restrictionFactory.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Disconnected));

        final Map<String, Object> resultData = new HashMap<String, Object>();
        // Each flagged period gets its own count. The shared restrictions are copied per period so
        // time ranges do not pile up; without the copy, a later count would have to meet every
        // earlier range as well. Unflagged periods are absent from the result, not zero.
        for (PeriodEnum entry : PeriodEnum.values()) {
            if (Boolean.TRUE.equals(listSettings.get(entry.name()))) {
                resultData.put(entry.name(),
                        listingService.getTotal(listingService.instanceQueryFilter(0, -1, null, addTimeRestrictions(new ArrayList<Object>(restrictions), entry, listingService.getRestrictionFactory()))));
            }
        }

        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getTotalCount");
        resultVO.setData(resultData);

        return resultVO;
    }

    public List<String> getDefaultColumnIds() {
        return DEFAULT_COLUMN_IDS;
    }

    /**
     * Appends exactly one restriction for the period and returns the same list, which lets
     * getTotalCount pass the result straight into a query filter.
     */
    private List<Object> addTimeRestrictions(List<Object> restrictions, PeriodEnum period, IRestrictionFactory factory) throws ListingException {
        switch (period) {
            case lessOneWeek:
                TimePeriod timePeriod = TimePeriod.lessOneWeek();
                // gt ORed with eq on the period start means dates at or after the start match.
                restrictions.add(factory.or(
                        factory.gt(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom()),
                        factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom())
                ));
                break;
            case oneTwoWeeks:
                timePeriod = TimePeriod.oneWeekTwoWeeks();
                // between ORed with equality at each end makes the range inclusive at both bounds,
                // whatever between itself does at its edges.
                restrictions.add(factory.or(
                        factory.between(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom(), timePeriod.getTo()),
                        factory.or(
                                factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom()),
                                factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getTo())
                        )));
                break;
            case twoWeeksOneMonth:
                timePeriod = TimePeriod.twoWeeksOneMonth();
                // Same inclusive shape as the one-to-two-week case, using this period's own
                // bounds.
                restrictions.add(factory.or(
                        factory.between(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom(), timePeriod.getTo()),
                        factory.or(
                                factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getFrom()),
                                factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getTo())
                        )));
                break;
            case moreOneMonth:
                timePeriod = TimePeriod.moreOneMonth();
                // lt ORed with eq on the period end means dates at or before the end match; unlike
                // the bounded cases, only getTo is used.
                restrictions.add(factory.or(
                        factory.lt(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getTo()),
                        factory.eq(IDevicePropertiesExtended.LastUpdateWithDataDate.getId(), timePeriod.getTo())
                ));
                break;
            default:
                // All four current constants have a case, so this is reached only by a PeriodEnum
                // constant added without one.
                throw new RuntimeException("No handler for period: " + period);
        }
        return restrictions;
    }

    public String getMobileWidgetName() {
        return "DISCONNECTED_DEVICE_STATUS";
    }

    /**
     * Fixed priority reported together with the mobile widget name above.
     */
    public int getPriority() {
        return 3;
    }

}
