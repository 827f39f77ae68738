/*
 * Serves a widget that lists devices ranked by one aggregate usage property, highest first or
 * lowest first depending on the isDesc setting. getSumProperty builds the property id from the
 * job, paper, color, type and unit settings. getListWithTotal restricts the listing to usage above
 * -1, sorts on that property, pages the result and maps each device to a row of the requested
 * columns. The sort direction also picks the function name, getTopList or getLowList, under which
 * the result is returned, and getTotalCount offers no count and throws.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IUsageTopLowWidgetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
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
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.widget.AbstractWidgetService;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.WidgetListSettings;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

/**
 * Methods for widget getTopList will return the devices with top usage (excluding usage < 0).
 * Methods for widget getLowList will return the devices with low usage (excluding usage < 0).
 */
public class UsageTopLowWidgetService extends AbstractWidgetService implements IUsageTopLowWidgetService, IMobileWidgetService {

	/**
	 * Pseudo column id that is replaced by the computed aggregate property when loading and
	 * mapping rows.
	 */
	private static final String USAGE_COLUMN_ID = "usage";

	private static final String AGGREGATES_PREFIX = "aggregates.";
	private static final String ALL_JOBS_PREFIX = "allJobs";
	private static final String ALL_SIZES_PREFIX = "AllSizes";
	private static final String ALL_COLORS_PREFIX = "AllColors";
	private static final String ALL_UNITS_PREFIX = "AllUnits";

	private static final String COLOR_FIELD = "colorType";
	private static final String JOB_FIELD = "jobType";
	private static final String UNIT_FIELD = "unitType";
	private static final String PAPER_FIELD = "paperType";
	private static final String TYPE_FIELD = "type";

	private static final String JOB_TYPE_ALL = "All";
	private static final String PAPER_TYPE_ALL = "All";
	private static final String COLOR_TYPE_ALL = "All";
	private static final String UNIT_TYPE_ALL = "All";

	/**
	 * Public so that callers can tell which list, top or low, a returned ResultVO holds.
	 */
	public static final String TOP_LIST_FUNCTION_NAME = "getTopList";
	public static final String LOW_LIST_FUNCTION_NAME = "getLowList";
	
	/**
	 * Arrays.asList yields a fixed-size list shared by every caller of getDefaultColumnIds.
	 */
	private static final List<String> DEFAULT_COLUMN_IDS = Arrays.asList(
			IDeviceProperties.HostName.getId(), IDeviceProperties.MacAddress.getId(),
			IDeviceProperties.IpAddress.getId(), IDeviceProperties.ModelName.getId(),
			IDeviceProperties.SerialNumber.getId(), USAGE_COLUMN_ID);
	
	public UsageTopLowWidgetService(IListingManagerService listingManagerService,
			IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}

	/**
	 * Builds "aggregates." plus job, paper, color and unit parts plus the type suffix, with "All"
	 * replaced by its prefix. Example: job "All", paper "All", color "Mono", unit "All", type
	 * "Pages" gives "aggregates.allJobsAllSizesMonoAllUnitsPages". A null job type throws
	 * NullPointerException from toLowerCase.
	 */
	private IProperty<?> getSumProperty(String jobType, String paperType, String colorType, String unitType,
			String type) {

		StringBuilder propertyName = new StringBuilder();
		if (!JOB_TYPE_ALL.equals(jobType)) {
			propertyName.append(jobType.toLowerCase(Locale.US));
		} else {
			propertyName.append(ALL_JOBS_PREFIX);
		}

		if (!PAPER_TYPE_ALL.equals(paperType)) {
			propertyName.append(paperType);
		} else {
			propertyName.append(ALL_SIZES_PREFIX);
		}

		if (!COLOR_TYPE_ALL.equals(colorType)) {
			propertyName.append(colorType);
		} else {
			propertyName.append(ALL_COLORS_PREFIX);
		}

		if (!UNIT_TYPE_ALL.equals(unitType)) {
			propertyName.append(unitType);
		} else {
			propertyName.append(ALL_UNITS_PREFIX);
		}

		return new PropertyImpl(AGGREGATES_PREFIX + propertyName.toString() + type);
	}

	
	public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		// Here the "type" setting fills the unitType slot and the "unitType" setting becomes the
		// suffix, both read straight from the map.
		IProperty<?> property = getSumProperty((String) listSettings.get(JOB_FIELD),
				(String) listSettings.get(PAPER_FIELD), (String) listSettings.get(COLOR_FIELD),
				(String) listSettings.get(TYPE_FIELD), (String) listSettings.get(UNIT_FIELD));

		Collection<String> columns = widgetListSettings.getColumns();
		// With no requested columns nothing is queried and null is returned.
		if (columns == null || columns.size() == 0) {
			return null;
		}
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
		for (String column : columns) {
			if (!USAGE_COLUMN_ID.equals(column)) {
				propertiesToLoad.add(new PropertyImpl(column));
			} else {
				propertiesToLoad.add(property);
			}
		}
		// The usage property is loaded even when not requested, because the restriction, the sort
		// and the row mapping all need it.
		propertiesToLoad.add(property);
		propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		// A limit of zero or less becomes -1, the unpaged case.
		int pageSize = (widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1);
		int from = widgetListSettings.getStart();
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);

		// the value of usage should not be lt zero
		restrictions.add(listingService.getRestrictionFactory().gt(property.getId(), Long.valueOf(-1)));

		// always sorted by usage, direction taken from the settings
		widgetListSettings.setSortFieldName(property.getId());
		// isDesc must be present and Boolean: a missing key fails on unboxing with
		// NullPointerException, any other type with ClassCastException.
		boolean isDesc = ((Boolean) listSettings.get("isDesc")).booleanValue();
		// Sets the sort direction: true ranks the highest usage first, false the lowest.
		widgetListSettings.setSortFieldDescending(isDesc);
		List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
		
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions,
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);
		// Uses the same restrictions as the listing, so it counts all non-negative devices, not
		// just this page.
		long total = listingService.getTotal(queryFilter);

		// getLimit is used here as the initial capacity, clamped at zero since a negative limit
		// means no paging.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", device.getResourceId());
			item.put("DeviceDataCollectionState", device.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState));
			// The usage value always goes under "usage"; other loaded properties are copied only
			// when they are requested columns.
			for (IProperty<?> prop : propertiesToLoad) {
				if (prop.getId().equals(property.getId())) {
					// negative usage is shown as unknown
					Long value = ((Number)device.getPropertyValue(prop)).longValue();
					item.put("usage", value >= 0 ? value : "?");
				} else if (columns.contains(prop.getId())) {
					item.put(prop.getId(), device.getPropertyValue(prop));
				}
			}
			list.add(item);
		}
		
		ResultVO resultVO = new ResultVO();
		// The function name follows the sort direction, so descending results are reported as the
		// top list.
		resultVO.setFunctionName(isDesc ? TOP_LIST_FUNCTION_NAME : LOW_LIST_FUNCTION_NAME);
		resultVO.setData(new ListWithTotal(list, total));
		
		return resultVO;
	}

	/**
	 * This widget has no range counts; every call ends in NoSuchMethodException.
	 */
	public ResultVO getTotalCount(Map<String, Object> listSettings) throws Exception {
		throw new NoSuchMethodException();
	}

	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}

	
	public String getMobileWidgetName() {
		return "USAGE_TOPLOW";
	}

	public int getPriority() {
		// Fixed value returned to the widget framework; the status widget uses 7.
		return 8;
	}

}
