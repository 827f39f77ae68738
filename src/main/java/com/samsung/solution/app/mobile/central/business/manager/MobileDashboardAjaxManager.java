/*
 * Serves the mobile dashboard's AJAX calls by turning widget-service results, device group
 * listings, the user's managed domains and device details into JSON. The injected widget services
 * are sorted and copied into a static name-keyed map and name list. These are rebuilt on
 * construction and on every getWidgetList call, and every read or rebuild holds the WIDGET_LIST
 * lock. getOptionList and getDeviceListWithTotal first check that the requested widget name is
 * registered. They then rewrite the caller's request map in place with initListSettings, call that
 * widget's service and reshape the ResultVO into JSON. Group and device lookups go through the
 * listing manager service, and alerts come from the alert service.
 */
package com.samsung.solution.app.mobile.central.business.manager;

import com.samsung.solution.app.mobile.central.localapi.manager.IMobileDashboardAjaxManager;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.IXoaClientContextHolderService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.alert.IAlertService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.supplymgt.SupplyForecastDetailsResource;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

import org.osgi.service.log.LogService;
import org.springframework.util.Assert;

public class MobileDashboardAjaxManager implements IMobileDashboardAjaxManager {

	/**
	 * Widget names compared against the request's widget value and the registered service names.
	 */
	private static final String DEVICE_STATUS = "DEVICE_STATUS";
	private static final String DISCONNECTED_DEVICE_STATUS = "DISCONNECTED_DEVICE_STATUS";
	private static final String USAGE_STATUS = "USAGE_STATUS";

	// alerts
	private static final String DEVICE_ALERT_DESCRIPTION_PROPERTY_ID = "alertDescription";
	/**
	 * Severity flags that initListSettings sets to true for the CURRENT_ERROR widget.
	 */
	private static final String INFORMATION = "information";
	private static final String WARNING = "warning";
	private static final String CRITICAL = "critical";

	// disconnected devices
	private static final String PERIOD_LESS_THAN_ONE_WEEK = "lessOneWeek";
	/**
	 * Period flags that initListSettings sets to true for UNRESOLVED_ERRORS and
	 * DISCONNECTED_DEVICE_STATUS.
	 */
	private static final String PERIOD_ONE_WEEK_TWO_WEEKS = "oneTwoWeeks";
	private static final String PERIOD_TWO_WEEKS_ONE_MONTH = "twoWeeksOneMonth";
	private static final String PERIOD_MORE_THAN_ONE_MONTH = "moreOneMonth";

	// usage
	private static final String COLOR_FIELD = "colorType";
	/**
	 * Usage filter keys written for USAGE_STATUS and USAGE_TOPLOW; TYPE_FIELD shares the key
	 * "type" with PERIOD_TYPE_FIELD, but each is written only in its own widget branch.
	 */
	private static final String JOB_FIELD = "jobType";
	private static final String UNIT_FIELD = "unitType";
	private static final String PAPER_FIELD = "paperType";
	private static final String TYPE_FIELD = "type";

	// toner estimation
	private static final String PERIOD_TYPE_FIELD = "type";
	private static final String DATE_FROM_FIELD = "dateFrom";
	private static final String DATE_TO_FIELD = "dateTo";
	private static final String CUSTOM = "custom";

	/**
	 * Key used both in JSON output and as the property in the device listing restriction.
	 */
	private static final String RESOURCE_ID = "resourceId";
	private static final String WIDGET = "widget";

	/**
	 * Keys of the fixed USAGE_TOPLOW option list and headers of the two halves of its device list.
	 */
	private static final String TOP = "Top";
	private static final String LOW = "Low";

	private static final String ID = "id";
	/**
	 * Pattern used with Locale.ENGLISH to turn ESTIMATE_TONER_EMPTY id strings into epoch
	 * milliseconds.
	 */
	private final static String DATE_FORMAT = "EEE MMM dd HH:mm:ss z yyyy";
	private static final String VALUE = "value";

	private static final String SHOW_DEVICES_FROM_SUBGROUPS = "showDevicesFromSubgroups";
	private static final String SORT_FIELD_NAME = "sortFieldName";
	private static final String DEVICE_MODEL_NAME = "DeviceModelName";
	private static final String SORT_FIELD_DESCENDING = "sortFieldDescending";
	private static final String LIMIT = "limit";
	private static final String MANAGED_DOMAIN_ID = "managedDomainId";
	/**
	 * Incoming request keys: initListSettings copies domain, group, option and from into
	 * managedDomainId, deviceGroupId, filter and start, then removes group, option and from, but
	 * leaves domain_id in place.
	 */
	private static final String DOMAIN = "domain_id";
	private static final String DEVICE_GROUP_ID = "deviceGroupId";
	private static final String GROUP = "group";
	private static final String SEARCH = "search";
	private static final String FILTER = "filter";
	private static final String OPTION = "option";
	private static final String FROM = "from";

	private static final String START = "start";
	private static final String COLUMNS = "columns";

	private static final String ALL = "All";
	private static final String COLOR = "color";
	private static final String JOB = "job";
	private static final String UNIT = "unit";
	private static final String INTERVAL = "interval";
	private static final String COMMA = ",";
	private static final String PERIOD = "period";
	private static final String DATE_FROM = "dateFrom";
	private static final String DATE_TO = "dateTo";

	private static final String HEADER = "header";
	private static final String TOTAL = "total";
	private static final String ALERTS = "Alerts";
	private static final String SPACE = " ";

	private static final String TONER_LEVEL_BLACK = "Black";
	private static final String TONER_LEVEL_CYAN = "Cyan";
	private static final String TONER_LEVEL_YELLOW = "Yellow";
	private static final String TONER_LEVEL_MAGENTA = "Magenta";

	private static final String TONER_STATUS_NORMAL = "Normal";
	private static final String TONER_STATUS_LOW = "Low";
	private static final String TONER_STATUS_EMPTY = "Empty";
	private static final IProperty<Boolean> IS_DEFAULT_DOMAIN = (IProperty) new PropertyImpl("defaultDomain");

	/**
	 * Marker put in place of a count to flag a header entry: a toner severity in the option list,
	 * or the Top and Low headers in the usage list.
	 */
	private static final int SEPARATOR = -1;
	/**
	 * Rows fetched per direction for USAGE_TOPLOW, so its list holds at most 10 top and 10 low
	 * rows plus two headers.
	 */
	private static final int LIMIT_PER_PAGE_USAGE_TOPLOW = 10;
	/**
	 * Static, so one registry is shared by all instances and a new instance replaces it. The map
	 * gives lookup by name, the list keeps the sorted order, and both are guarded by the
	 * WIDGET_LIST monitor. With a duplicate name, the later service in sorted order wins in the
	 * map, but the name is listed twice.
	 */
	private static final Map<String, IMobileWidgetService> WIDGET_LIST = new HashMap<String, IMobileWidgetService>();
	private static final List<String> WIDGET_TYPE_LIST = new ArrayList<String>();
	private final IListingManagerService listingManagerService;
	private final IAlertService alertService;
	private final LogService logService;
	private final Set<IMobileWidgetService> mobileWidgetServices;
	private final IXoaClientContextHolderService xoaClientContextHolderService;

	/**
	 * fillWidgetList must run after mobileWidgetServices is assigned because it reads that field.
	 */
	public MobileDashboardAjaxManager(IListingManagerService listingManagerService,
			Set<IMobileWidgetService> mobileWidgetServices, IAlertService alertService,
			IXoaClientContextHolderService xoaClientContextHolderService, LogService logService) {
		this.listingManagerService = listingManagerService;
		this.mobileWidgetServices = mobileWidgetServices;

		fillWidgetList();

		this.alertService = alertService;
		this.xoaClientContextHolderService = xoaClientContextHolderService;
		this.logService = logService;
	}

	private void fillWidgetList() {

		// The injected set has no defined order, so it is copied into a list and sorted before the
		// names are recorded.
		List<IMobileWidgetService> services = new ArrayList<IMobileWidgetService>(mobileWidgetServices);
		Collections.sort(services, MobileWidgetServiceComparator.getComparator());

		synchronized (WIDGET_LIST) {
			// Clear and refill under the lock, so readers that also lock never see a half-built
			// registry.
			WIDGET_LIST.clear();
			WIDGET_TYPE_LIST.clear();

			for (IMobileWidgetService mobileWidgetService : services) {
				String mobileWidgetName = mobileWidgetService.getMobileWidgetName();
				WIDGET_LIST.put(mobileWidgetName, mobileWidgetService);
				WIDGET_TYPE_LIST.add(mobileWidgetName);
			}
		}

	}

	private static List<String> getWidgetTypes() {
		synchronized (WIDGET_LIST) {
			// Returns a copy, so callers can iterate outside the lock while a rebuild runs.
			return new ArrayList<String>(WIDGET_TYPE_LIST);
		}
	}

	private static IMobileWidgetService getWidgetService(String widgetType) {
		synchronized (WIDGET_LIST) {
			// Returns null for a name that is not registered.
			return WIDGET_LIST.get(widgetType);
		}
	}

	@Override
	public JSONObject getWidgetList() {

		// Rebuilds the registry from mobileWidgetServices so the list reflects that set's current
		// contents.
		fillWidgetList();

		JSONObject result = new JSONObject();
		for (String widgetType : getWidgetTypes()) {
			// Each name maps to itself, e.g. {"DEVICE_STATUS":"DEVICE_STATUS"}.
			result.put(widgetType, widgetType);
		}
		logService.log(LogService.LOG_DEBUG,
				this.getClass().getSimpleName() + " - Widget List : " + result);
		return result;
	}

	@Override
	public JSONObject getOptionList(Map<String, Object> listSettings) throws Exception {

		String widgetType = null;
		JSONObject jsonObject = null;

		// Returns null when the widget key is absent or null.
		if (!listSettings.containsKey(WIDGET) || listSettings.get(WIDGET) == null) {
			return jsonObject;
		}

		widgetType = (String)listSettings.get(WIDGET);

		// The scan over registered names is the registration check; an unknown name falls through
		// and returns null.
		for (String widgetTypeItem : getWidgetTypes()) {
			if (widgetType.equals(widgetTypeItem)) {
				// USAGE_TOPLOW gets a fixed {"Top":0,"Low":0} without calling its service.
				if (widgetType.equals("USAGE_TOPLOW")) {
					jsonObject = new JSONObject();
					jsonObject.put(TOP, 0);
					jsonObject.put(LOW, 0);
					return jsonObject;
				}

				// Mutates the caller's map. It throws NumberFormatException if domain_id or group
				// is missing or not numeric.
				Map<String, Object> initializedListSettings = initListSettings(listSettings);

				ResultVO result = null;

				result = getWidgetService(widgetType).getTotalCount(initializedListSettings);

				if (result != null) {
					jsonObject = resultVO2Json4OptionList(widgetType, result);
				}
				return jsonObject;
			}
		}

		return jsonObject;
	}

	/**
	 * Converts a total-count result into a flat JSON object by widget type. Lists of id/value rows
	 * become id-to-value pairs, toner rows are flattened into prefixed keys, and single maps are
	 * copied as-is. Any other widget type gets an empty object.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject resultVO2Json4OptionList(String widgetType, ResultVO resultVO) throws Exception {

		JSONObject jsonObj = new JSONObject();

		if (widgetType.equals(DEVICE_STATUS) || widgetType.equals(USAGE_STATUS)
				|| widgetType.equals("ESTIMATE_TONER_EMPTY")
				|| widgetType.equals("CURRENT_ERROR")) {
			List<Map<String, Object>> list = (List<Map<String, Object>>)resultVO.getData();
			Object id = null;
			Object value = null;

			for (Map<String, Object> map : list) {
				// Reset per row so an id or value from the previous row is not carried over.
				id = null;
				value = null;

				// assign id and value
				for (Entry<String, Object> entry : map.entrySet()) {
					if (entry.getKey().equals(ID)) {
						if (!widgetType.equals("ESTIMATE_TONER_EMPTY")) {
							id = entry.getValue();
						} else {
							Date date = null;
							// ESTIMATE_TONER_EMPTY ids are date strings and become epoch
							// milliseconds. A string that does not match DATE_FORMAT throws
							// ParseException, which leaves the method.
							date = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(entry.getValue().toString());
							if (date != null) {
								id = date.getTime();
							}
						}
					}

					if (entry.getKey().equals(VALUE)) {
						value = entry.getValue();
					}
				}

				// Rows with the same id overwrite earlier ones.
				jsonObj.put(id, value);
			}
		} else if (widgetType.equals("TONER_STATUS")) {
			List<Map<String, Object>> list = (List<Map<String, Object>>)resultVO.getData();
			// Guarantees exactly three rows, Empty, Low and Normal, each with all four colours.
			list = processTonerStatusAbsentValuesAndReorder(list);
			String severity = null;
			for (Map<String, Object> map : list) {

				for (Entry<String, Object> entry : map.entrySet()) {
					if (entry.getKey().equals(ID)) {
						severity = (String)entry.getValue();
						break;
					}
				}
				// Flattens each row, e.g. {id:"Low", Black:3, Cyan:1, ...} gives "Low": -1, "Low
				// Black": 3, "Low Cyan": 1 and so on, so a client can group keys by their severity
				// prefix.
				jsonObj.put(severity, SEPARATOR);

				for (Entry<String, Object> entry : map.entrySet()) {
					if (!entry.getKey().equals(ID)) {
						jsonObj.put(severity + SPACE + entry.getKey(), entry.getValue());
					}
				}
			}
		} else if (widgetType.equals(DISCONNECTED_DEVICE_STATUS)
				|| widgetType.equals("UNRESOLVED_ERRORS")) {
			// These two widgets return a single map rather than a list of rows.
			Map<String, Object> map = (Map<String, Object>)resultVO.getData();

			for (Entry<String, Object> entry : map.entrySet()) {
				jsonObj.put(entry.getKey(), entry.getValue());
			}
		}

		return jsonObj;
	}

	/**
	 * Fills missing colour counts with 0 in the given maps themselves and keeps one row per
	 * severity; a later row with the same severity replaces an earlier one. Rows with any other id
	 * are dropped. Missing severities are replaced by zero rows, and a new list is returned in the
	 * order Empty, Low, Normal.
	 */
	private List<Map<String, Object>> processTonerStatusAbsentValuesAndReorder(List<Map<String, Object>> list) {
		Map<String, Object> emptyLevels = null;
		Map<String, Object> lowLevels = null;
		Map<String, Object> normalLevels = null;

		for (Map<String, Object> tonerLevels : list) {
			if (!tonerLevels.containsKey(TONER_LEVEL_BLACK)) {
				tonerLevels.put(TONER_LEVEL_BLACK, 0);
			}
			if (!tonerLevels.containsKey(TONER_LEVEL_CYAN)) {
				tonerLevels.put(TONER_LEVEL_CYAN, 0);
			}
			if (!tonerLevels.containsKey(TONER_LEVEL_YELLOW)) {
				tonerLevels.put(TONER_LEVEL_YELLOW, 0);
			}
			if (!tonerLevels.containsKey(TONER_LEVEL_MAGENTA)) {
				tonerLevels.put(TONER_LEVEL_MAGENTA, 0);
			}

			Object levelId = tonerLevels.get(ID);

			if (TONER_STATUS_NORMAL.equals(levelId)) {
				normalLevels = tonerLevels;
			} else if (TONER_STATUS_LOW.equals(levelId)) {
				lowLevels = tonerLevels;
			} else if (TONER_STATUS_EMPTY.equals(levelId)) {
				emptyLevels = tonerLevels;
			}
		}

		list = new ArrayList<Map<String, Object>>();
		if (emptyLevels != null) {
			list.add(emptyLevels);
		} else {
			list.add(createEmptyTonerLevelsData(TONER_STATUS_EMPTY));
		}

		if (lowLevels != null) {
			list.add(lowLevels);
		} else {
			list.add(createEmptyTonerLevelsData(TONER_STATUS_LOW));
		}

		if (normalLevels != null) {
			list.add(normalLevels);
		} else {
			list.add(createEmptyTonerLevelsData(TONER_STATUS_NORMAL));
		}

		return list;
	}

	/**
	 * Builds a row for a severity that no device reported, with every colour count at 0.
	 */
	private Map<String, Object> createEmptyTonerLevelsData(String tonerLevelId) {
		Map<String, Object> tonerLevels = new HashMap<String, Object>();
		tonerLevels.put(ID, tonerLevelId);
		tonerLevels.put(TONER_LEVEL_BLACK, 0);
		tonerLevels.put(TONER_LEVEL_CYAN, 0);
		tonerLevels.put(TONER_LEVEL_MAGENTA, 0);
		tonerLevels.put(TONER_LEVEL_YELLOW, 0);
		return tonerLevels;
	}

	/**
	 * Rewrites the request map in place and returns the same map. The widget key must be set, and
	 * domain_id and group must hold numeric strings. limit and from, when present, must be numeric
	 * strings, and ESTIMATE_TONER_EMPTY also needs a non-null period, or the call fails.
	 */
	private Map<String, Object> initListSettings(Map<String, Object> listSettings) {

		String widgetType = (String)listSettings.get(WIDGET);

		listSettings.put(SHOW_DEVICES_FROM_SUBGROUPS, true);
		listSettings.put(SORT_FIELD_NAME, DEVICE_MODEL_NAME);
		listSettings.put(SORT_FIELD_DESCENDING, true);

		if (listSettings.containsKey(LIMIT) && listSettings.get(LIMIT) != null) {
			// Converts the limit string to an Integer, e.g. "20" becomes 20.
			listSettings.put(LIMIT, Integer.parseInt((String)listSettings.get(LIMIT)));
		}

		listSettings.put(MANAGED_DOMAIN_ID, Long.parseLong((String)listSettings.get(DOMAIN)));
		listSettings.put(DEVICE_GROUP_ID, Long.parseLong((String)listSettings.get(GROUP)));
		listSettings.put(SEARCH, listSettings.get(SEARCH));
		// The option value becomes the filter, and option itself is removed below.
		listSettings.put(FILTER, listSettings.get(OPTION));
		if (listSettings.containsKey(FROM) && listSettings.get(FROM) != null) {
			// Converts the paging offset string, e.g. "10" becomes start 10.
			listSettings.put(START, Integer.parseInt((String)listSettings.get(FROM)));
		}
		// Removed after copying, even when from held null.
		listSettings.remove(FROM);
		listSettings.remove(GROUP);
		listSettings.remove(OPTION);

		// columns shown for the widget type
		List<String> defaultColumnIDs = null;
		// Chooses the columns the widget service returns: three device columns, plus three
		// forecast or trouble columns for the two widgets that show them.
		if (widgetType.equals("ESTIMATE_TONER_EMPTY")) {
			defaultColumnIDs = Collections.unmodifiableList(
					Arrays.asList(new String[] { IDeviceProperties.ModelName.getId(), IDeviceProperties.IpAddress.getId(),
							IDeviceProperties.SerialNumber.getId(),
							SupplyForecastDetailsResource.ExpectedReplacementDate.getId(),
							SupplyForecastDetailsResource.ColorantValue.getId(),
							SupplyForecastDetailsResource.SuppliesType.getId() }));
		} else if (widgetType.equals("CURRENT_ERROR")) {
			defaultColumnIDs = Collections.unmodifiableList(Arrays.asList(new String[] {
					IDeviceProperties.ModelName.getId(), IDeviceProperties.IpAddress.getId(),
					IDeviceProperties.SerialNumber.getId(), DeviceTrouble.DateBegin.getId(),
					DeviceTrouble.MarkerColorantValue.getId(), DeviceTrouble.Description.getId() }));
		} else {
			defaultColumnIDs = Collections.unmodifiableList(Arrays.asList(new String[] {
					IDeviceProperties.ModelName.getId(), IDeviceProperties.IpAddress.getId(),
					IDeviceProperties.SerialNumber.getId() }));
		}
		listSettings.put(COLUMNS, defaultColumnIDs);

		// Enables every severity or every period, so counts and lists cover all categories.
		if (widgetType.equals("CURRENT_ERROR")) {
			listSettings.put(INFORMATION, true);
			listSettings.put(WARNING, true);
			listSettings.put(CRITICAL, true);
		} else if (widgetType.equals("UNRESOLVED_ERRORS")
				|| widgetType.equals(DISCONNECTED_DEVICE_STATUS)) {
			listSettings.put(PERIOD_LESS_THAN_ONE_WEEK, true);
			listSettings.put(PERIOD_ONE_WEEK_TWO_WEEKS, true);
			listSettings.put(PERIOD_TWO_WEEKS_ONE_MONTH, true);
			listSettings.put(PERIOD_MORE_THAN_ONE_MONTH, true);
		} else if (widgetType.equals(USAGE_STATUS) || widgetType.equals("USAGE_TOPLOW")) {
			listSettings.put(PAPER_FIELD, ALL);
			listSettings.put(TYPE_FIELD, ALL);
			listSettings.put(COLOR_FIELD, listSettings.get(COLOR));
			listSettings.put(JOB_FIELD, listSettings.get(JOB));
			listSettings.put(UNIT_FIELD, listSettings.get(UNIT));

			if (widgetType.equals("USAGE_TOPLOW")) {
				// Overrides any limit sent by the client.
				listSettings.put(LIMIT, LIMIT_PER_PAGE_USAGE_TOPLOW);
			}
		} else if (widgetType.equals("ESTIMATE_TONER_EMPTY")) {
			// filter here holds the value copied from option above, prefixed with the interval,
			// e.g. interval "7" and option "Black" give "7,Black".
			if (listSettings.containsKey(FILTER) && listSettings.get(FILTER) != null) {
				String interval = (String)listSettings.get(INTERVAL);

				listSettings.put(FILTER, interval + COMMA + (String)listSettings.get(FILTER));
			}
			listSettings.put(PERIOD_TYPE_FIELD, listSettings.get(PERIOD));

			// A null period throws NullPointerException here.
			if (((String)listSettings.get(PERIOD)).equals(CUSTOM)) {
				listSettings.put(DATE_FROM_FIELD, listSettings.get(DATE_FROM));
				listSettings.put(DATE_TO_FIELD, listSettings.get(DATE_TO));
			}
		}

		return listSettings;
	}

	/**
	 * Returns an array whose first element is {"total": n}, followed by the service's rows.
	 * USAGE_TOPLOW instead returns a Top header with its rows, then a Low header with its rows.
	 * The result is null when the widget is not registered or the service gives no data. A null
	 * map fails the assertion, and a null widget value throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public JSONArray getDeviceListWithTotal(Map<String, Object> listSettings) throws Exception {
		Assert.notNull(listSettings, "listSettings must not be null in getDeviceListWithTotal()");

		String widgetType = (String)listSettings.get(WIDGET);
		JSONArray jsonArray = null;

		for (String widgetTypeItem : getWidgetTypes()) {
			if (!widgetType.equals(widgetTypeItem)) {
				continue;
			}

			Map<String, Object> initializedListSettings = initListSettings(listSettings);

			ResultVO result = null;

			if (widgetType.equals("USAGE_TOPLOW")) {
				initializedListSettings.put(LIMIT, LIMIT_PER_PAGE_USAGE_TOPLOW);
				jsonArray = new JSONArray();
				// Descending first, so the Top section precedes Low. Both calls share the map, and
				// the second overwrites isDesc.
				addUsageDevices(jsonArray, initializedListSettings, true);
				addUsageDevices(jsonArray, initializedListSettings, false);
			} else {
				result = getWidgetService(widgetType).getListWithTotal(initializedListSettings);

				if (result != null && result.getData() != null) {
					ListWithTotal<Map<String, Object>> listWithTotal = (ListWithTotal<Map<String, Object>>)result
							.getData();

					jsonArray = new JSONArray();

					JSONObject jsonObject = new JSONObject();
					jsonObject.put(TOTAL, listWithTotal.getTotal());
					jsonArray.add(jsonObject);

					jsonArray.addAll(listWithTotal.getList());
				}
			}
			// Stops after the first matching name.
			break;
		}

		return jsonArray;
	}

	/**
	 * Appends a header {"header":"Top" or "Low","value":-1} and that page's rows, but only when
	 * the service returns data; otherwise it appends nothing.
	 */
	@SuppressWarnings("unchecked")
	private void addUsageDevices(JSONArray jsonArray, Map<String, Object> listSettings, boolean isDesc)
			throws Exception {
		listSettings.put("isDesc", isDesc);
		ResultVO result = getWidgetService("USAGE_TOPLOW").getListWithTotal(listSettings);
		if (result != null && result.getData() != null) {
			JSONObject jsonObject = new JSONObject();

			String header = TOP;
			if (!isDesc) {
				header = LOW;
			}

			jsonObject.put(HEADER, header);
			jsonObject.put(VALUE, SEPARATOR);
			jsonArray.add(jsonObject);

			ListWithTotal<Map<String, Object>> listWithTotal = (ListWithTotal<Map<String, Object>>)result.getData();

			jsonArray.addAll(listWithTotal.getList());
		}
	}

	public JSONArray getManagedDomainList() {
		// Only domains the current user manages are returned.
		List<ManagedDomainDto> managedDomains = xoaClientContextHolderService.getCurrentUserManagedDomains();

		return toJsonArray(managedDomains);
	}

	/**
	 * A null list gives an empty array, and defaultDomain is written only when true, so clients
	 * must treat a missing key as false.
	 */
	private JSONArray toJsonArray(List<ManagedDomainDto> managedDomains) {
		JSONArray result = new JSONArray();

		if (managedDomains != null) {
			for (ManagedDomainDto domain : managedDomains) {
				JSONObject json = new JSONObject();
				json.put(RESOURCE_ID, domain.getResourceId());
				json.put("name", domain.getName());
				if (domain.isDefaultDomain()) {
					json.put("defaultDomain", true);
				}
				result.add(json);
			}
		}

		return result;
	}

	/**
	 * Concatenates groups of the domain in the fixed order ALL, UNGROUPED, GROUPED, CUSTOM.
	 */
	public JSONArray getGroupList(long managedDomainResourceId) throws DeviceManagementException {
		JSONArray jsonArray = new JSONArray();

		jsonArray = setGroupInJSONArray(getGroupsByType(managedDomainResourceId,
				ICommonDeviceGroup.DeviceGroupType.ALL), jsonArray);
		jsonArray = setGroupInJSONArray(getGroupsByType(managedDomainResourceId,
				ICommonDeviceGroup.DeviceGroupType.UNGROUPED), jsonArray);
		jsonArray = setGroupInJSONArray(getGroupsByType(managedDomainResourceId,
				ICommonDeviceGroup.DeviceGroupType.GROUPED), jsonArray);
		jsonArray = setGroupInJSONArray(getGroupsByType(managedDomainResourceId,
				ICommonDeviceGroup.DeviceGroupType.CUSTOM), jsonArray);

		logService.log(LogService.LOG_DEBUG,
				"HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName() + " - GroupList : " + jsonArray.toString());

		return jsonArray;
	}

	/**
	 * Appends to the given array and returns that same array.
	 */
	private JSONArray setGroupInJSONArray(List<IDeviceGroup> deviceGroupList, JSONArray jsonArray) {
		for (IDeviceGroup group : deviceGroupList) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(RESOURCE_ID, group.getResourceId());
			jsonObject.put("name", group.getName());

			jsonArray.add(jsonObject);
		}
		return jsonArray;
	}

	/**
	 * Lists groups of one type in one managed domain, querying with bounds 0 and 100 and an empty
	 * order list. A ListingException yields an empty list, so one failing type does not fail the
	 * whole group list.
	 */
	private List<IDeviceGroup> getGroupsByType(Long managedDomainResourceId, ICommonDeviceGroup.DeviceGroupType type) {
		IListingService<IDeviceGroup> groupListingService = listingManagerService
				.getService(IDeviceGroup.class.getName());

		IRestrictionFactory restrictionFactory = groupListingService.getRestrictionFactory();
		List<Object> criteria = new ArrayList<Object>();
		try {
			criteria.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainResourceId));
			criteria.add(restrictionFactory.eq(ICommonDeviceGroup.groupTypeIdProperty.getId(), type));

			List<ListingOrder> order = new ArrayList<ListingOrder>();

			IQueryFilter queryFilter = groupListingService.instanceQueryFilter(0, 100, order, criteria);

			return groupListingService.getListing(queryFilter);
		} catch (ListingException e) {
			return Collections.emptyList();
		}
	}

	/**
	 * Loads six properties of the device with this resource id into one flat JSON object and adds
	 * its alert descriptions under "Alerts". If no device matches, only "Alerts" is present; if
	 * several match, later ones overwrite earlier keys.
	 */
	public JSONObject getDeviceDetail(Long resourceId) throws Exception {

		Collection<String> columns = Collections
				.unmodifiableList(Arrays.asList(new String[] { IDeviceProperties.ModelName.getId(),
				IDeviceProperties.Status.getId(), IDeviceProperties.IpAddress.getId(),
				IDeviceProperties.SerialNumber.getId(), IDeviceProperties.Location.getId(),
				IDeviceProperties.IsColor.getId() }));

		// Wraps each column id in a property so the listing service loads only these.
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}

		@SuppressWarnings("unchecked")
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesToLoad);

		@SuppressWarnings("rawtypes")
		Object restriction = listingService.getRestrictionFactory().eq(RESOURCE_ID, resourceId);
		@SuppressWarnings("unchecked")
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction),
				propertiesToLoad);
		List<IResource> devices = listingService.getListing(queryFilter);

		JSONObject json = new JSONObject();
		for (IResource device : devices) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put(RESOURCE_ID, device.getResourceId());
			for (IProperty<?> prop : propertiesToLoad) {
				// Copies only the requested columns into the result.
				if (columns.contains(prop.getId())) {
					item.put(prop.getId(), device.getPropertyValue(prop));
				}
			}

			json.putAll(item);
		}

		json.put(ALERTS, getDeviceAlerts(resourceId));

		logService.log(LogService.LOG_DEBUG,
				"HHHHHHHHHHHHHHHHH " + this.getClass().getSimpleName() + " - DeviceDetail : " + json.toString());
		return json;
	}

	/**
	 * Collects the alertDescription value of each alert in service order; an alert without that
	 * key adds null.
	 */
	private List<String> getDeviceAlerts(Long resourceId) throws AbstractBaseException {
		List<String> alertDescriptions = new ArrayList<String>();

		List<Map<String, Object>> deviceAlerts = alertService.getDeviceAlerts(resourceId, false);

		for (Map<String, Object> map : deviceAlerts) {
			alertDescriptions.add((String)map.get(DEVICE_ALERT_DESCRIPTION_PROPERTY_ID));
		}

		return alertDescriptions;
	}

}
