/*
 * Serves a device dashboard widget by turning a raw settings map into WidgetListSettings, querying
 * the device listing service, and wrapping each answer in a ResultVO tagged with a function name.
 * Every device query starts from prepareDeviceListRestrictions, which limits results to one device
 * group, and then adds JAC state restrictions. getTotalCount counts devices for each checked
 * state, while getListWithTotal returns one page of rows together with a total. Column metadata
 * comes from the remote UI portal's resource menu, and group details come from the device group
 * listing service. The two injected services are the only instance state.
 */
package com.samsung.solution.app.jacs.central.web.controller.widget;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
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
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class AccountingStatusWidgetService {

    /**
     * Function name set on the ResultVO from getListWithTotal, so the receiver can tell which
     * result it got.
     */
    private static final String LIST_WITH_TOTAL_FUNCTION_NAME = "getListWithTotal";
    private static final String ID_FIELD = "id";
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    
    private IListingManagerService listingManagerService;
    private IRemoteUiPortalService remoteUiPortalService;
    /**
     * Key for the state name in each getTotalCount entry; it is the same string as ID_FIELD.
     */
    private static final String LABEL_FIELD = "id";
    private static final String VALUE_FIELD = "value";
    private static final String TOTAL_COUNT_FUNCTION_NAME = "getTotalCount";
    /**
     * Initial capacity for the two properties the count query loads, jacState and the IP address.
     */
    private static final int GET_TOTAL_COLUMNS_NUMBER = 2;
    /**
     * Fallback column ids passed to ColumnModel.fromResourceMenu and returned by
     * getDefaultColumnIds; the list is unmodifiable, so callers cannot alter it.
     */
    private static final List<String> DEFAULT_COLUMN_IDS = Collections.unmodifiableList(Arrays.asList(
	    IDeviceProperties.HostName.getId(),
	    IDeviceProperties.MacAddress.getId(),
	    IDeviceProperties.IpAddress.getId(),
	    IDeviceProperties.ModelName.getId(),
	    IDeviceProperties.SerialNumber.getId(),
	    IJacDevice.PropertyIds.JAC_STATE.getId(),
	    IJacDevice.PropertyIds.JAC_SUPPORTED.getId()));
    
    public AccountingStatusWidgetService(IListingManagerService listingManagerService, IRemoteUiPortalService remoteUiPortalService) {
	this.listingManagerService = listingManagerService;
	this.remoteUiPortalService = remoteUiPortalService;
    }
    
    public ColumnModel getColumns() {
	return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()),
		DEFAULT_COLUMN_IDS, null, null);
    }
    
    /**
     * Returns null when no sort field is set, otherwise a single ordering. A sort mode is appended
     * after a dot, so field hostName with mode X becomes "hostName.X". The ascending flag given to
     * ListingOrder is the inverse of sortFieldDescending.
     */
    private List<ListingOrder> prepareDeviceListOrdering(WidgetListSettings widgetListSettings) {
	List<ListingOrder> orderList = null;
	if (widgetListSettings.getSortFieldName() != null) {
	    orderList = new ArrayList<ListingOrder>();
	    String sortField = widgetListSettings.getSortMode() != null ? widgetListSettings.getSortFieldName() + "." + widgetListSettings.getSortMode() : widgetListSettings.getSortFieldName();
	    orderList.add(new ListingOrder(sortField, !widgetListSettings.isSortFieldDescending()));
	}
	return orderList;
    }
    
    /**
     * Adds one entry for each checked state, in the order enabled, disabled, occupied, but only
     * when that state's count is above zero. Each entry holds the state name under "id" and the
     * count under "value". Example: enabled 4, disabled 0, occupied 2 gives two entries, ENABLED=4
     * and OCCUPIED=2. With no state checked, or every count zero, the data is an empty list.
     */
    public ResultVO getTotalCount(Map<String, Object> listSettings) throws ListingException {
	List<Map<String, Object>> deviceCountList = new ArrayList<Map<String, Object>>();
	WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
	Long count = -1L;
	if (widgetListSettings.isEnabledStatus()) {
	    count = getTotalCount(widgetListSettings, JacStateEnum.ENABLED);
	    if (count > 0) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(LABEL_FIELD, JacStateEnum.ENABLED.name());
		map.put(VALUE_FIELD, count);
		deviceCountList.add(map);
	    }
	}
	if (widgetListSettings.isDisabledStatus()) {
	    count = getTotalCount(widgetListSettings, JacStateEnum.DISABLED);
	    if (count > 0) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(LABEL_FIELD, JacStateEnum.DISABLED.name());
		map.put(VALUE_FIELD, count);
		deviceCountList.add(map);
	    }
	}
	if (widgetListSettings.isOccupiedStatus()) {
	    count = getTotalCount(widgetListSettings, JacStateEnum.OCCUPIED);
	    if (count > 0) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(LABEL_FIELD, JacStateEnum.OCCUPIED.name());
		map.put(VALUE_FIELD, count);
		deviceCountList.add(map);
	    }
	}
	
        ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName(TOTAL_COUNT_FUNCTION_NAME);
        resultVO.setData(deviceCountList);
        return resultVO;
    }
    
    /**
     * Counts the devices in the settings' group whose jacState equals the given status. Only
     * jacState and the IP address are loaded because just the total is read. The filter starts at
     * 0 with page size -1, the same value getListWithTotal uses when the limit is not positive.
     */
    private Long getTotalCount(WidgetListSettings widgetListSettings, JacStateEnum status) throws ListingException {
	Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(GET_TOTAL_COLUMNS_NUMBER);
	propertiesToLoad.add(new PropertyImpl("jacState"));
	propertiesToLoad.add(IDeviceProperties.IpAddress);
	IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
	List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
	restrictions.add(listingService.getRestrictionFactory().eq("jacState", status));
	IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
	return listingService.getTotal(queryFilter);
    }
    
    /**
     * Adds the state restriction for the listing. A set filter selects exactly that state, and
     * JacStateEnum.valueOf throws IllegalArgumentException when the filter is not a constant name.
     * Without a filter, an IN restriction covers the checked flags, so enabled and occupied
     * checked gives IN (ENABLED, OCCUPIED).
     */
    protected List<Object> prepareDeviceListRestrictionsListWithTotal(IListingService<IResource> listingService, WidgetListSettings widgetListSettings) throws ListingException {
	List<Object> restrictions = prepareDeviceListRestrictions(listingService, widgetListSettings);
	IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
	if (widgetListSettings.getFilter() != null) {
	    restrictions.add(restrictionFactory.eq(IJacDevice.PropertyIds.JAC_STATE.getId(), JacStateEnum.valueOf(widgetListSettings.getFilter())));
	} else {
	    List<JacStateEnum> statusArray = new ArrayList<JacStateEnum>();
	    if (widgetListSettings.isEnabledStatus()) {
		statusArray.add(JacStateEnum.valueOf(JacStateEnum.ENABLED.name()));
	    }
	    if (widgetListSettings.isDisabledStatus()) {
		statusArray.add(JacStateEnum.valueOf(JacStateEnum.DISABLED.name()));
	    }
	    if (widgetListSettings.isOccupiedStatus()) {
		statusArray.add(JacStateEnum.valueOf(JacStateEnum.OCCUPIED.name()));
	    }
	    restrictions.add(restrictionFactory.in(IJacDevice.PropertyIds.JAC_STATE.getId(), statusArray));
	}
	
	return restrictions;
    }
    
    /**
     * Builds the base restriction for every device query: the group id must equal the settings'
     * deviceGroupId. When showDevicesFromSubgroups is set it is matched against all group ids
     * including subgroups, otherwise against direct group ids only. The result is a fresh
     * ArrayList, so callers can append further restrictions to it.
     */
    private List<Object> prepareDeviceListRestrictions(IListingService<IResource> listingService, WidgetListSettings widgetListSettings) throws ListingException {
	List<Object> restrictions = new ArrayList<Object>();
	IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
	IProperty<List<Long>> groupProperty = widgetListSettings.isShowDevicesFromSubgroups() ? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds : IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
	restrictions.add(restrictionFactory.eq(groupProperty.getId(), Long.valueOf(widgetListSettings.getDeviceGroupId())));
	return restrictions;
    }
    
    public List<String> getDefaultColumnIds() {
	return DEFAULT_COLUMN_IDS;
    }
    
    @SuppressWarnings("unchecked")
    public ResultVO getListWithTotal(Map<String, Object> listSettings) throws Exception {
	WidgetListSettings widgetListSettings = WidgetListSettings.createFromMap(listSettings);
	Collection<String> columns = widgetListSettings.getColumns();
        if (columns == null || columns.size() == 0)
        {
            return null;
        }
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(columns.size());
        for (String column : columns) {
	    propertiesToLoad.add(new PropertyImpl(column));
	}
        // Always add JAC State
        propertiesToLoad.add(new PropertyImpl("jacState"));

        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

	// A limit of zero or below becomes -1. For example, limit 25 with start 50 queries from 50
	// with page size 25.
	int pageSize = widgetListSettings.getLimit() > 0 ? widgetListSettings.getLimit() : -1;
        int from = widgetListSettings.getStart();
        List<Object> restrictions = prepareDeviceListRestrictionsListWithTotal(listingService, widgetListSettings);
        // Exclude devices without a JAC state
        restrictions.add(listingService.getRestrictionFactory().ne("jacState", null));
        List<ListingOrder> orderList = prepareDeviceListOrdering(widgetListSettings);
	IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);
	List<IResource> devices = listingService.getListing(queryFilter);
	long total = listingService.getTotal(queryFilter);
	// The capacity is the limit clamped at zero, because ArrayList throws IllegalArgumentException
	// for a negative capacity.
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(Math.max(widgetListSettings.getLimit(), 0));
	for (IResource device : devices)
	{
	    Map<String, Object> item = new HashMap<String, Object>();
	    item.put(ID_FIELD, device.getResourceId());
	    for (IProperty<?> prop : propertiesToLoad)
	    {
	        // Only requested columns are copied, so the always-loaded jacState appears in a row
	        // only if it was asked for.
	        if (columns.contains(prop.getId())) {
	    	item.put(prop.getId(), device.getPropertyValue(prop));
	        }
	    }
	    list.add(item);
	}
	ResultVO resultVO = new ResultVO();
        resultVO.setFunctionName(LIST_WITH_TOTAL_FUNCTION_NAME);
        resultVO.setData(new ListWithTotal<Map<String, Object>>(list, total));
        return resultVO;
    }
    
    /**
     * Looks up a device group by resource id and returns only the first match's id and name, or
     * null when no group has that id. The groupId is converted with longValue, so a fractional
     * value is truncated.
     */
    public DeviceGroupInfo getDeviceGroupInfo(Number groupId) throws ListingException {
	IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
	Object restriction = listingService.getRestrictionFactory().eq("resourceId", groupId.longValue());
	IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
	List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
	Iterator<IDeviceGroup> iterator = deviceGroups.iterator();
	if (!iterator.hasNext()) {
	    return null;
	}
	IDeviceGroup deviceGroup = iterator.next();
	DeviceGroupInfo info = new DeviceGroupInfo();
	info.setId(deviceGroup.getResourceId());
	info.setName(deviceGroup.getName());
	return info;
    }
}
