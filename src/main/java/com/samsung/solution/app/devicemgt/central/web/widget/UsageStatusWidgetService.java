/*
 * Serves a dashboard widget that groups devices by one aggregate usage property into five ranges:
 * negative (unknown), 0–9999, 10000–99999, 100000–500000 and above 500000. getSumProperty turns
 * the job, paper, color and type settings into the property id, and both public queries start from
 * that id. getTotalCount runs one count query per range and reports only the ranges that have
 * devices. getListWithTotal pages through devices, restricted to one range when the settings carry
 * a filter equal to a range id, and maps each device to a row. Both methods use the same range
 * ids, so an id returned by the count can be sent back as the list filter.
 */
package com.samsung.solution.app.devicemgt.central.web.widget;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.widget.IUsageStatusWidgetService;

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
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.widget.AbstractWidgetService;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.WidgetListSettings;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

public class UsageStatusWidgetService extends AbstractWidgetService implements IUsageStatusWidgetService, IMobileWidgetService {

	/**
	 * Pseudo column id: it names no device property and is replaced by the computed aggregate
	 * property when loading, mapping rows and sorting.
	 */
	private static final String USAGE_COLUMN_ID = "usage";

	private static final String AGGREGATES_PREFIX = "aggregates.";
	private static final String ALL_JOBS_PREFIX = "allJobs";
	private static final String ALL_SIZES_PREFIX = "AllSizes";
	private static final String ALL_COLORS_PREFIX = "AllColors";
	private static final String ALL_UNITS_PREFIX = "AllUnits";

	/**
	 * Range ids, used both as the "id" of each count entry and as the filter values matched in
	 * getListWithTotal, so the two sets must stay equal.
	 */
	private static final String UNKNOWN = "unknown";
	private static final String LESS_THAN_10K = "lessThan10K";
	private static final String _10K_100K = "_10K_100K";
	private static final String _100K_500K = "_100K_500K";
	private static final String MORE_THAN_500K = "moreThan500K";

	/**
	 * Keys read from the raw settings map to pick the aggregate property.
	 */
	private static final String COLOR_FIELD = "colorType";
	private static final String JOB_FIELD = "jobType";
	private static final String UNIT_FIELD = "unitType";
	private static final String PAPER_FIELD = "paperType";
	private static final String TYPE_FIELD = "type";

	/**
	 * Sentinel meaning no narrowing on that dimension; getSumProperty appends the matching
	 * "All..." prefix instead of the value.
	 */
	private static final String JOB_TYPE_ALL = "All";
	private static final String PAPER_TYPE_ALL = "All";
	private static final String COLOR_TYPE_ALL = "All";
	private static final String UNIT_TYPE_ALL = "All";
	/**
	 * Passed as the last argument of getSumProperty, so it ends every property id this class
	 * builds.
	 */
	private static final String DEFAULT_UNIT_TYPE = "Impressions";


	/**
	 * Five plain device properties plus the "usage" pseudo column; Arrays.asList gives a
	 * fixed-size list that is shared by every caller of getDefaultColumnIds.
	 */
	private static final List<String> DEFAULT_COLUMN_IDS = Arrays.asList(
			IDeviceProperties.HostName.getId(), IDeviceProperties.MacAddress.getId(),
			IDeviceProperties.IpAddress.getId(), IDeviceProperties.ModelName.getId(),
			IDeviceProperties.SerialNumber.getId(), USAGE_COLUMN_ID);
	
	public UsageStatusWidgetService(IListingManagerService listingManagerService,
			IRemoteUiPortalService remoteUiPortalService) {
		super(listingManagerService, remoteUiPortalService);
	}


	/**
	 * Counts devices whose aggregate usage lies in a range: between(min, max) when both bounds are
	 * given, gt(min) or lt(max) when only one is, and no extra bound when both are null. The
	 * settings restrictions from prepareDeviceListRestrictions are applied first, so each count
	 * honours the same device selection as the list.
	 */
	private Long getTotalCount(Map<String, Object> listSettings, Long min, Long max) throws ListingException {
		IProperty<?> property = getSumProperty((String) listSettings.get(JOB_FIELD),
				(String) listSettings.get(PAPER_FIELD), (String) listSettings.get(COLOR_FIELD),
				(String) listSettings.get(TYPE_FIELD), DEFAULT_UNIT_TYPE);
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(2);
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		propertiesToLoad.add(property);
		propertiesToLoad.add(IDeviceProperties.IpAddress);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		if (min != null && max != null) {
			restrictions.add(restrictionFactory.between(property.getId(), min, max));
		} else {
			if (min != null) {
				restrictions.add(restrictionFactory.gt(property.getId(), min));
			}
			if (max != null) {
				restrictions.add(restrictionFactory.lt(property.getId(), max));
			}
		}
		// Offset 0 and page size -1 with no ordering: only getTotal is read from this filter.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
		return listingService.getTotal(queryFilter);
	}

	/**
	 * Runs five separate count queries, one per range, in the order unknown, <10K, 10K–100K,
	 * 100K–500K, >500K, and adds an entry only for a count above zero, so the data list can be
	 * empty. Example: usages -1, 5000, 500000 and 600000 give unknown 1, lessThan10K 1, _100K_500K
	 * 1 (500000 is inclusive) and moreThan500K 1, with _10K_100K left out.
	 */
	public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
		List<Map<String, Object>> usageStatusList = new ArrayList<Map<String, Object>>();
		Map<String, Object> usageCount = null;

		// min null and max 0 gives lt(0), so only negative usage values count as unknown.
		Long total = getTotalCount(listSettings, null, Long.valueOf(0));

		if (total > 0) {
			// A new map is created for each range, so entries already added to the list are never
			// overwritten.
			usageCount = new HashMap<String, Object>();
			usageCount.put("id", UNKNOWN);
			usageCount.put("value", total);
			usageStatusList.add(usageCount);
		}

		// Between includes both bounds, so each band ends one below the next band's lower edge and
		// a device sitting exactly on an edge is counted once.
		total = getTotalCount(listSettings, Long.valueOf(0), Long.valueOf(9999));
		if (total > 0) {
			usageCount = new HashMap<String, Object>();
			usageCount.put("id", LESS_THAN_10K);
			usageCount.put("value", total);
			usageStatusList.add(usageCount);
		}

		total = getTotalCount(listSettings, Long.valueOf(10000), Long.valueOf(99999));
		if (total > 0) {
			usageCount = new HashMap<String, Object>();
			usageCount.put("id", _10K_100K);
			usageCount.put("value", total);
			usageStatusList.add(usageCount);
		}

		total = getTotalCount(listSettings, Long.valueOf(100000), Long.valueOf(500000));
		if (total > 0) {
			usageCount = new HashMap<String, Object>();
			usageCount.put("id", _100K_500K);
			usageCount.put("value", total);
			usageStatusList.add(usageCount);
		}

		// Open upper band: gt 500000, as the band below includes its upper bound 500000.
		total = getTotalCount(listSettings, Long.valueOf(500000), null);
		if (total > 0) {
			usageCount = new HashMap<String, Object>();
			usageCount.put("id", MORE_THAN_500K);
			usageCount.put("value", total);
			usageStatusList.add(usageCount);
		}
		
		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getTotalCount");
		resultVO.setData(usageStatusList);
		
		return resultVO;
	}

	/**
	 * Concatenates "aggregates.", the job, paper, color and unit parts and the type suffix; "All"
	 * in any of the four parts is replaced by its prefix. Example: job "Copy", paper "A4", color
	 * "All", unit "All", type "Impressions" gives "aggregates.copyA4AllColorsAllUnitsImpressions".
	 * Only the job part is lowercased; a null job type throws NullPointerException from
	 * toLowerCase.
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
	
	/**
	 * Callers pass the "type" setting as unitType and DEFAULT_UNIT_TYPE as type.
	 */
	public ResultVO getListWithTotal(Map<String, Object> listSettings) throws ListingException {
		WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
		IProperty<?> property = getSumProperty((String) listSettings.get(JOB_FIELD),
				(String) listSettings.get(PAPER_FIELD), (String) listSettings.get(COLOR_FIELD),
				(String) listSettings.get(TYPE_FIELD), DEFAULT_UNIT_TYPE);
		Collection<String> columns = widgetListSettings.getColumns();
		// With no requested columns nothing is queried and null is returned in place of a
		// ResultVO.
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
		// Added even when "usage" is not a requested column, because the range restriction, the
		// optional sort and the row mapping below all read it.
		propertiesToLoad.add(property);
		propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);

		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		// A limit of zero or less becomes -1, the same page size getTotalCount uses for an unpaged
		// query.
		int pageSize = (widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1);
		int from = widgetListSettings.getStart();
		List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		
		// Each range id gets the same bounds as in getTotalCount, so a listed page matches the
		// count shown for that id; a filter string that matches no id adds no usage restriction.
		if (widgetListSettings.getFilter() != null) {
			if (widgetListSettings.getFilter().equals(UNKNOWN)) {
				restrictions.add(restrictionFactory.lt(property.getId(), Long.valueOf(0)));
			} else if (widgetListSettings.getFilter().equals(LESS_THAN_10K)) {
				restrictions.add(restrictionFactory.between(property.getId(), Long.valueOf(0), Long.valueOf(9999)));
			} else if (widgetListSettings.getFilter().equals(_10K_100K)) {
				restrictions.add(restrictionFactory.between(property.getId(), Long.valueOf(10000), Long.valueOf(99999)));
			} else if (widgetListSettings.getFilter().equals(_100K_500K)) {
				restrictions.add(restrictionFactory.between(property.getId(), Long.valueOf(100000), Long.valueOf(500000)));
			} else if (widgetListSettings.getFilter().equals(MORE_THAN_500K)) {
				restrictions.add(restrictionFactory.gt(property.getId(), Long.valueOf(500000)));
			}
		} else {
			// Without a filter, only devices that have some usage value are listed.
			restrictions.add(restrictionFactory.ne(property.getId(), null));
		}
		
		// sorting by the usage column means sorting by the aggregate property
		if (USAGE_COLUMN_ID.equals(widgetListSettings.getSortFieldName())) {
			// The sort name has to be replaced before prepareDeviceListOrdering builds the
			// ordering, or the ordering would name the "usage" pseudo column.
			widgetListSettings.setSortFieldName(property.getId());
		}
		List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions,
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);
		// The total comes from the same filter, so it reflects the same restrictions as the
		// returned page.
		Long total = listingService.getTotal(queryFilter);

		// The number of devices returned is used here as the initial capacity.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(devices.size());
		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", device.getResourceId());
			item.put("DeviceDataCollectionState", device.getPropertyValue(IDevicePropertiesExtended.deviceDataCollectionState));
			// The usage value always goes under "usage"; any other loaded property is copied only
			// when it was requested as a column, so deviceDataCollectionState is not copied under
			// its own id unless requested.
			for (IProperty<?> prop : propertiesToLoad) {
				if (prop.getId().equals(property.getId())) {
					// negative usage is shown as unknown
					Long value = ((Number)device.getPropertyValue(prop)).longValue();
					// Example: a usage of -1 becomes "?" while 0 stays 0.
					item.put("usage", value >= 0 ? value : "?");
				} else if (columns.contains(prop.getId())) {
					item.put(prop.getId(), device.getPropertyValue(prop));
				}
			}
			list.add(item);
		}
		
		ResultVO resultVO = new ResultVO();
		resultVO.setFunctionName("getListWithTotal");
		resultVO.setData(new ListWithTotal(list, total));
		
		return resultVO;
	}

	public List<String> getDefaultColumnIds() {
		return DEFAULT_COLUMN_IDS;
	}
	

	public String getMobileWidgetName() {
		return "USAGE_STATUS";
	}

	public int getPriority() {
		// Fixed value returned to the widget framework; the list widget uses 8.
		return 7;
	}

}
