/*
 * Builds toner-supply summaries and device lists for a dashboard widget from the device listing
 * service. getTotalCount runs one count query per colour and status pair through getTotal and
 * groups the non-zero counts into Empty, Low and Normal buckets. getListWithTotal loads one page
 * of devices through this class's stricter prepareDeviceListRestrictions and turns each resource
 * into a map of the requested columns. When the caller sorts by the aggregate toner column, rows
 * whose colorant equals the sort mode are moved to the front. The filter string "Status,Colour"
 * uses the same Normal-to-Ready mapping as the count buckets.
 */
package com.samsung.solution.app.reports.central.web.widget;

import static com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource.ColorantValue;
import static com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource.Description;
import static com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource.ReplaceTime;
import static com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource.Status;
import static com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource.SuppliesType;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.reports.central.localapi.widget.ITonerStatusWidgetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies.StatusEnum;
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

/**
 * Both the count and list operations read from the device listing obtained from the inherited
 * listingManagerService, so neither keeps state between calls.
 */
public class TonerStatusWidgetService extends AbstractWidgetService
        implements ITonerStatusWidgetService, IMobileWidgetService
{
    /**
     * Used only as the initial capacity of the property set in getTotal, which holds two
     * properties.
     */
    public static final int GET_TOTAL_SIZE = 4;

    /**
     * These labels become the "id" of each count bucket; the filter parser maps "Normal" back to
     * StatusEnum.Ready.
     */
    public static final String TONER_STATUS_NORMAL = "Normal";
    public static final String TONER_STATUS_LOW = "Low";
    public static final String TONER_STATUS_EMPTY = "Empty";

    /**
     * Unmodifiable, so callers of getDefaultColumnIds cannot alter the shared default column
     * order.
     */
    private static final List<String> DEFAULT_COLUMN_IDS =
                                Collections.unmodifiableList(Arrays.asList(IDeviceProperties.HostName.getId(),
                                                                           IDeviceProperties.MacAddress.getId(),
                                                                           IDeviceProperties.IpAddress.getId(),
                                                                           IDeviceProperties.ModelName.getId(),
                                                                           IDeviceProperties.SerialNumber.getId()));

    /**
     * Serves as a requested column id, as the sortFieldName value that enables colour-first
     * ordering, and as the prefix of the four per-colour level property ids, e.g.
     * "deviceAggregateTonerLevels.cyan".
     */
    private static final String AGGREGATE_TONER_LEVELS = "deviceAggregateTonerLevels";
    private static final String SORT_FIELD_NAME = "sortFieldName";
    private static final String SORT_MODE = "sortMode";

    /**
     * Each level property is loaded alongside the columns so a row can report the level matching
     * its own colorant.
     */
    private static final IProperty<Integer> blackLevelProperty =
            new PropertyImpl<Integer>(AGGREGATE_TONER_LEVELS + ".black");

    private static final IProperty<Integer> cyanLevelProperty =
            new PropertyImpl<Integer>(AGGREGATE_TONER_LEVELS + ".cyan");

    private static final IProperty<Integer> yellowLevelProperty =
            new PropertyImpl<Integer>(AGGREGATE_TONER_LEVELS + ".yellow");

    private static final IProperty<Integer> magentaLevelProperty =
            new PropertyImpl<Integer>(AGGREGATE_TONER_LEVELS + ".magenta");

    /**
     * Lower-cased with Locale.US, each name is the colorant value queried in getTotal; the
     * original capitalised name is the key under which its count is stored.
     */
    private enum Color {
            Black,
            Cyan,
            Magenta,
            Yellow
    }

    public TonerStatusWidgetService(IListingManagerService listingManagerService,
                                    IRemoteUiPortalService remoteUiPortalService)
    {
        super(listingManagerService, remoteUiPortalService);
    }


    /**
     * Always issues twelve count queries (four colours times three statuses); a colour appears in
     * a bucket only if its count is positive, and a bucket is returned only if its summed total is
     * positive, in the order Empty, Low, Normal.
     */
    @Override
    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException
    {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> emptyTonerStatus = new HashMap<String, Object>();
        emptyTonerStatus.put("id", TONER_STATUS_EMPTY);

        Map<String, Object> lowTonerStatus = new HashMap<String, Object>();
        lowTonerStatus.put("id", TONER_STATUS_LOW);

        Map<String, Object> normalTonerStatus = new HashMap<String, Object>();
        normalTonerStatus.put("id", TONER_STATUS_NORMAL);

        // The same settings object is reused for every query, so all twelve counts share the
        // caller's base restrictions.
        WidgetListSettings deviceListSettings = WidgetListSettings.createFromMap(listSettings);
        long emptyTotal = 0;
        long lowTotal = 0;
        long normalTotal = 0;
        long empty;
        long low;
        long normal;
        // Example: if black has 2 empty and cyan 1 empty, the Empty bucket becomes {id=Empty,
        // Black=2, Cyan=1} with total 3; Magenta and Yellow keys are omitted.
        for (Color color : Color.values())
        {
            // Locale.US keeps the lower-casing independent of the JVM default locale, whose casing
            // rules for letters such as "i" can differ.
            empty = getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Empty);

            if (empty > 0) {
                emptyTonerStatus.put(color.toString(),  empty);
                emptyTotal += empty;
            }

            low =getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Low);

            if (low > 0) {
                lowTonerStatus.put(color.toString(), low);
                lowTotal += low;
            }

            // Ready is the device status reported under the Normal label.
            normal = getTotal(deviceListSettings, color.toString().toLowerCase(Locale.US), StatusEnum.Ready);

            if (normal > 0) {
                normalTonerStatus.put(color.toString(), normal);
                normalTotal +=normal;
            }
        }

        // Buckets with no counts at all are left out rather than returned with only an id.
        if (emptyTotal > 0) {
            result.add(emptyTonerStatus);
        }

        if (lowTotal > 0) {
            result.add(lowTonerStatus);
        }

        if (normalTotal > 0) {
            result.add(normalTonerStatus);
        }

        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getTotalCount");
        resultVO.setData(result);
        return resultVO;
    }

    /**
     * Counts matching toner supplies of one colorant and status; the returned Long is unboxed by
     * getTotalCount.
     */
    private Long getTotal(WidgetListSettings deviceListSettings, String color, StatusEnum status)
            throws ListingException
    {
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(GET_TOTAL_SIZE);
        propertiesToLoad.add(IDeviceProperties.IpAddress);
        propertiesToLoad.add(Status);

        IListingService<IResource> listingService =
                                    listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        // Calls the base class directly, so the widget filter and the Description-not-null
        // restriction added by this class's override are not applied to these counts.
        List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, deviceListSettings);

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        restrictions.add(restrictionFactory.eq(ColorantValue.getId(), color));
        restrictions.add(restrictionFactory.eq(Status.getId(), status));
        restrictions.add(RestrictionHelper.or(restrictionFactory,
                         Arrays.asList(restrictionFactory.eq(SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner),
                                       restrictionFactory.eq(SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge))));
        // Only supplies with no replacement time are counted, the same condition the list query
        // applies.
        restrictions.add(restrictionFactory.eq(ReplaceTime.getId(), null));

        // Starts at 0 with a page size of -1 and no ordering, since only the total is read.
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }


    /**
     * Returns null when no columns are requested; otherwise the data is the row list plus a total
     * computed with the same filter as the listing.
     */
    @Override
    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException
    {
        WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
        Collection<String> columns = widgetListSettings.getColumns();

        // Without columns no row field could be emitted.
        if (columns == null || columns.size() == 0)
        {
            return null;
        }

        // Each requested column id is wrapped as a generic property so the listing loads it by id.
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns)
        {
            propertiesToLoad.add(new PropertyImpl<Object>(column));
        }

        // These extra properties are loaded for internal use; apart from the collection state,
        // which every row gets, they appear in a row only if their ids are among the requested
        // columns.
        propertiesToLoad.add(Status);
        propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);
        propertiesToLoad.add(ColorantValue);
        propertiesToLoad.add(blackLevelProperty);
        propertiesToLoad.add(cyanLevelProperty);
        propertiesToLoad.add(yellowLevelProperty);
        propertiesToLoad.add(magentaLevelProperty);

        /*
         * Load Data
         */
        IListingService<IResource> listingService =
                                        listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

        // A limit of zero or less is passed as -1, the page size this class also uses for
        // unbounded count queries.
        int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        int from = widgetListSettings.getStart();
        List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
        List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize,
                                                                      orderList, restrictions, propertiesToLoad);
        List<IResource> devices = listingService.getListing(queryFilter);
        // The same query filter is passed for the page and the count, so both see the same
        // restrictions.
        long total = listingService.getTotal(queryFilter);

        // a non-positive limit means "no limit", so it must not be used as a negative capacity
        int initialCapacity = Math.max(widgetListSettings.getLimit(), 0);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(initialCapacity);
        List<Map<String, Object>> tonerSortedList = new ArrayList<Map<String, Object>>(initialCapacity);
        String sortMode = "";
        // Colour-first ordering is enabled only when the sort field is the aggregate toner column;
        // a missing sort mode becomes "" so the equals check below never sees null.
        if (AGGREGATE_TONER_LEVELS.equals(listSettings.get(SORT_FIELD_NAME)))
        {
            sortMode = (String) listSettings.get(SORT_MODE);
            if (sortMode == null)
            {
                sortMode = "";
            }
        }

        for (IResource device : devices)
        {
            Map<String, Object> item = new HashMap<String, Object>();
            boolean tonerSorted = false;

            item.put("id", device.getResourceId());
            item.put("DeviceDataCollectionState", device.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState));
            // Iterates the loaded properties but emits only those whose ids were requested, so the
            // internal properties stay out of the row unless asked for.
            for (IProperty<?> prop : propertiesToLoad)
            {
                if (columns.contains(prop.getId()))
                {
                    // The aggregate column is replaced by a single-entry map of colorant to that
                    // colour's level, e.g. {cyan=40} taken from the ".cyan" level property.
                    if (prop.getId().equals(AGGREGATE_TONER_LEVELS))
                    {
                        String description = device.getPropertyValue(ColorantValue);
                        // This match is case-sensitive, whereas the colour checks below ignore
                        // case; a row is promoted only when its colorant equals the sort mode
                        // exactly.
                        if (sortMode.equals(description))
                        {
                            tonerSorted = true;
                        }

                        // A colorant other than the four colours leaves the aggregate column
                        // absent from the row.
                        if ("black".equalsIgnoreCase(description))
                        {
                            item.put(AGGREGATE_TONER_LEVELS, createTonerDescriptionDto(description,
                                                   device.getPropertyValue(blackLevelProperty)));
                        }
                        else if ("cyan".equalsIgnoreCase(description))
                        {
                            item.put(AGGREGATE_TONER_LEVELS, createTonerDescriptionDto(description,
                                                   device.getPropertyValue(cyanLevelProperty)));
                        }
                        else if ("yellow".equalsIgnoreCase(description))
                        {
                            item.put(AGGREGATE_TONER_LEVELS, createTonerDescriptionDto(description,
                                                   device.getPropertyValue(yellowLevelProperty)));
                        }
                        else if ("magenta".equalsIgnoreCase(description))
                        {
                            item.put(AGGREGATE_TONER_LEVELS, createTonerDescriptionDto(description,
                                                   device.getPropertyValue(magentaLevelProperty)));
                        }
                    }
                    else
                    {
                        item.put(prop.getId(), device.getPropertyValue(prop));
                    }
                }
            }

            // Promoted rows and the rest are kept in separate lists so that each group keeps the
            // listing's order.
            if (tonerSorted)
            {
                tonerSortedList.add(item);
            }
            else
            {
                list.add(item);
            }
        }

        // Example: with sort mode "cyan" and rows black, cyan, yellow, cyan, the result is cyan,
        // cyan, black, yellow.
        tonerSortedList.addAll(list);

        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName("getListWithTotal");
        resultVO.setData(new ListWithTotal(tonerSortedList, total));
        return resultVO;
    }

    private Map<String, Integer> createTonerDescriptionDto(String description, Integer level)
    {
        return Collections.singletonMap(description, level);
    }

    /**
     * Extends the base restrictions with the widget filter and the toner-only conditions used by
     * the list query.
     */
    @Override
    protected List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService,
                                                         WidgetListSettings widgetListSettings) throws ListingException
    {
        List<Object> restrictions = super.prepareDeviceListRestrictions(listingService, widgetListSettings);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        if (widgetListSettings.getFilter() != null)
        {
            // The filter has the form "Status" or "Status,Colour"; tokens after the second are
            // ignored.
            String[] tokens = widgetListSettings.getFilter().split(",");
            // Example: "Normal,Black" yields Status=Ready and colorant "black"; a first token that
            // is not a StatusEnum constant name makes valueOf throw IllegalArgumentException.
            String status = tokens[0].equals("Normal") ? "Ready" : tokens[0];
            restrictions.add(restrictionFactory.eq(Status.getId(), StatusEnum.valueOf(status)));
            if (tokens.length > 1)
            {
                restrictions.add(restrictionFactory.eq(ColorantValue.getId(), tokens[1].toLowerCase(Locale.US)));
            }
        }
        // These three restrictions apply whether or not a filter is given: supplies need a
        // description, must be toner or a toner cartridge, and must have no replacement time.
        restrictions.add(restrictionFactory.ne(Description.getId(), null));
        restrictions.add(RestrictionHelper.or(restrictionFactory,
                         Arrays.asList(restrictionFactory.eq(SuppliesType.getId(), MarkerSuppliesTypeEnum.Toner),
                                       restrictionFactory.eq(SuppliesType.getId(), MarkerSuppliesTypeEnum.TonerCartridge))));
        restrictions.add(restrictionFactory.eq(ReplaceTime.getId(), null));
        return restrictions;
    }

    /**
     * Returns the shared unmodifiable list.
     */
    @Override
    public List<String> getDefaultColumnIds() {
        return DEFAULT_COLUMN_IDS;
    }

    @Override
    public String getMobileWidgetName() {
        return "TONER_STATUS";
    }

    /**
     * Returns the fixed value 5 on every call.
     */
    @Override
    public int getPriority()
    {
        return 5;
    }
}
