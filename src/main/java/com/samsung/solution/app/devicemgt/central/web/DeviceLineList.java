/*
 * Builds the device rows and column headers for a report line list. getIterator turns
 * DeviceListSettings into a set of device properties to load: the requested columns, the sort
 * field, properties that are always needed, and properties for tag and custom-filter searches. It
 * picks a listing service that can serve that set, asks the device management service for
 * restrictions and ordering, and returns either a streaming iterator or one page of results.
 * getColumns maps each requested column id to a label found by walking the remote UI
 * property-listing menus. The services are injected through setters after construction, and
 * getIterator checks only two of them.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang.StringUtils;

public class DeviceLineList implements ILineList<DeviceListSettings, IResource> {
	  private ILocalizerListingManagerService listingManagerService;
	  private IDeviceManagementService deviceManagementService;
	  private IRemoteUiPortalService remoteUiPortalService;
	  private IResouceLabelService labelCustomizationService;
	  
	 /**
	  * Resource class whose property-listing menu holds the labels for tag columns; it is read
	  * only when a tagName column is requested.
	  */
	 private static final String TAGS_RESOURCE_CLASS_NAME = "com.samsung.solution.app.devicemgtext.IDeviceTag";
     /**
      * Added to the properties to load whenever a tag filter is set, so the listing service chosen
      * below can also serve the tag restriction.
      */
     private static final PropertyImpl<String> TAG_ID_PROP =
             new PropertyImpl<String>("tagId");
	  
	  
	/**
	 * Leaves all four services null; the setters must run before getIterator or getColumns is
	 * called.
	 */
	public DeviceLineList(){
	}
	
	public IResouceLabelService getLabelCustomizationService() {
		return labelCustomizationService;
	}

	public void setLabelCustomizationService(IResouceLabelService labelCustomizationService) {
		this.labelCustomizationService = labelCustomizationService;
	}

	public ILocalizerListingManagerService getListingManagerService() {
		return listingManagerService;
	}

	public void setListingManagerService(ILocalizerListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	
	@SuppressWarnings({"unchecked","rawtypes"})
	@Override
	public Iterator<IResource> getIterator(DeviceListSettings deviceListSettings) throws Exception {
		// Both services are needed below, so a missing one fails here instead of with a
		// NullPointerException partway through.
		if (listingManagerService == null) throw new NullArgumentException("Listing manager service is not available");
		if (deviceManagementService == null) throw new NullArgumentException("Device Management Service is not available");
			
		Collection<String> columns = deviceListSettings.getColumns();
		// With no column list there is nothing to show, so an empty iterator is returned and no
		// service is queried.
		if(columns == null){
			return Collections.<IResource>emptyList().iterator();
		} 
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		
		String sortFieldName = deviceListSettings.getSortFieldName();
		
		if (sortFieldName != null) {
			// The sort field must be among the loaded properties for the ordering to work, so it
			// is added to the column collection taken from the settings if it is not already
			// there.
			if (!columns.contains(sortFieldName))
				columns.add(sortFieldName);
		}
		
		//add properties for columns
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
			// The localized connection error message is computed from two raw values, the error
			// code and the message code, so those must be loaded alongside it
			// (LocalizedDeviceResource reads both).
			if (IDevicePropertiesExtended.localizedConnectionErrorMessage.getId().equals(column)) {
					propertiesToLoad.add(IDevicePropertiesExtended.lastDeviceConnectionErrorCode);
					propertiesToLoad.add(IDevicePropertiesExtended.lastDeviceConnectionMessageCode);
			}
		}
		
		 // properties that are always loaded
        propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);
        // Device type is also read when the localized connection error message is built, to decide
        // whether an SNMP error text is included.
        propertiesToLoad.add(IDeviceProperties.SerialNumber);
        propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.DeviceType);

        //add property for tag search
        boolean deviceTagSearch = deviceListSettings.getDeviceTagFilterId() != null;
        if (deviceTagSearch) {
            propertiesToLoad.add(TAG_ID_PROP);
        }

        //add properties for search in custom filters
        CustomFilter customFilter = null;
        // Only a digits-only filter value can be a custom filter id; for example "42" is parsed to
        // 42L and looked up, while a named filter value skips the lookup entirely.
        if(StringUtils.isNumeric(deviceListSettings.getDeviceFilter())){
            Long customFilterId = null;
            try {
                customFilterId = Long.valueOf(deviceListSettings.getDeviceFilter());
            } catch (NumberFormatException e) {
                // empty or out of range for a long, so it cannot name a stored custom filter
            }
            if (customFilterId != null) {
                customFilter = deviceManagementService.getCustomFilterObject(customFilterId);
            }
        }
        if(customFilter!=null){
            // Every property the custom filter refers to is loaded, so that the restrictions built
            // from that filter can be evaluated by the listing service.
            Collection<String> propertyIdFromFilter=customFilter.getPropertyIds();
            for (String propId : propertyIdFromFilter) {
                propertiesToLoad.add(new PropertyImpl(propId));
            }
        }

		//get right listing service
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);
		
		// The listing service depends on the full property set, so an unusual column or filter
		// property can leave no matching service.
		if (listingService == null) throw new RuntimeException("Listing service for provided properties not found");

		  

		 //collect the ids of the properties to load
        Set<String> propertiesToLoadIds = new HashSet<String>();
        // The restriction builder works with property ids rather than property objects.
        for (IProperty<?> prop : propertiesToLoad) {
            propertiesToLoadIds.add(prop.getId());
        }
        
		List<Object> restrictions = deviceManagementService.prepareDeviceListRestrictions(deviceListSettings, listingService, propertiesToLoadIds, customFilter);
		List<ListingOrder> order = DeviceManagementService.prepareDeviceListOrdering(deviceListSettings);

	
		 Iterator<IResource> deviceIterator = null;
	        // Page number 0 means no paging: the query filter is built with start 0 and count 100,
	        // but only its criteria and order are handed to getIterator.
	        if (deviceListSettings.getPageNumber() == 0) {
	            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, order, restrictions);
	            deviceIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
	        } else {
	            int pageSize = deviceListSettings.getPageSize();
	            // Pages are 1-based; for example, page 3 with a page size of 25 gives from = 50,
	            // so rows 50 to 74 are fetched as a list.
	            int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
	            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, order, restrictions);
	            List<IResource> list = listingService.getListing(queryFilter);
	            deviceIterator = list.iterator();
	        }
	      
		return deviceIterator;
	}

	@Override
	public LinkedHashMap<String, String> getColumns(DeviceListSettings command) throws Exception {
		// The LinkedHashMap keeps the requested column order for the report header.
		Collection<String> columns = command.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        
		if(columns == null){
			return translatedColumns;
		}
		
		for(String column : columns){
	        // Each column starts labelled with its own id, so a column with no matching menu entry
	        // keeps its id as its header.
	        translatedColumns.put(column, column);
	    }
  
		  IMenu resourceMenu = getRemoteUiPortalService().getResourceMenu("RESOURCE.PROPERTY_LISTING", IDevice.class.getName());
	      localizedColumns(resourceMenu, translatedColumns);
	      // Tag names come from a different resource class, so their labels are found in that
	      // class's menu.
	      if(translatedColumns.containsKey("tagName")){
	            resourceMenu = getRemoteUiPortalService().getResourceMenu("RESOURCE.PROPERTY_LISTING", TAGS_RESOURCE_CLASS_NAME);
	            localizedColumns(resourceMenu, translatedColumns);
	        }
		return translatedColumns;
	}

	  public IRemoteUiPortalService getRemoteUiPortalService() {
	        return remoteUiPortalService;
	    }

	    public void setRemoteUiPortalService(final IRemoteUiPortalService remoteUiPortalService) {
	        this.remoteUiPortalService = remoteUiPortalService;
	    }
	    
	    public IDeviceManagementService getDeviceManagementService() {
	        return deviceManagementService;
	    }


	    public void setDeviceManagementService(IDeviceManagementService deviceManagementService) {
	        this.deviceManagementService = deviceManagementService;
	    }
	    
	    /**
	     * Walks the menu tree depth-first and relabels only leaf menus whose id is already a
	     * requested column, so menu entries that are not requested never add columns. A customized
	     * label takes priority over the menu's display name. Replacing an existing key keeps that
	     * key's position in the LinkedHashMap.
	     */
	    private void localizedColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {
	        final List<IMenu> children = current.getChildMenus();
	        if (children.size() > 0) {
	            for (IMenu child : children) {
	                localizedColumns(child, translatedColumns);
	            }
	        } else {
	            if (translatedColumns.containsKey(current.getId())) {
	                final String customizedLabel = labelCustomizationService.customizeResourceLabel(current.getId());
	                if (customizedLabel != null) {
	                    translatedColumns.put(current.getId(), customizedLabel);
	                } else {
	                    translatedColumns.put(current.getId(), current.getDisplayName());
	                }
	            }
	        }
	    }
}
