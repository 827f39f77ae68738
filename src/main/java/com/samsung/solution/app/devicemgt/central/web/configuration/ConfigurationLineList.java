/*
 * Supplies the rows and translated column headers for a report of device configuration results.
 * getIterator turns the request parameters into a device listing query: it picks a listing service
 * for IDevice, builds restrictions from the request's filters, maps the sort field to a property
 * id, and then either streams from the start or fetches one page. getColumns turns requested
 * column keys into labels using resource strings from the bundle stored by setBundle.
 * listingManagerService and bundle are injected through setters and must be set before these
 * methods run.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.NullArgumentException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class ConfigurationLineList implements ILineList<ConfigurationResultModelParameters, IResource> {
	
    
    /**
     * Fixed set of properties used to select the listing service: host, model, serial,
     * manufacturer, IP, MAC, and the configuration status and task properties.
     */
    private final static Collection<IProperty<?>> propertiesForResult = new ArrayList<IProperty<?>>(
		Arrays.asList(new IProperty<?>[] { 
			IDeviceProperties.HostName, IDeviceProperties.ModelName,IDeviceProperties.SerialNumber,
			IDeviceProperties.Manufacturer, IDeviceProperties.IpAddress, IDeviceProperties.MacAddress,
			UIConfigurationResult.statusProperty, UIConfigurationResult.taskProperty
		}));

	/**
	 * Stays null until setListingManagerService is called, and getIterator rejects a null value.
	 */
	private IListingManagerService listingManagerService = null;
	/**
	 * Maps column keys, which are the same strings as the ConfigurationResultModelParameters
	 * constants, to resource keys. A column missing from this map, such as a serial number column,
	 * is shown under its raw key.
	 */
	private static final Map<String, String>columnMap = new HashMap<String, String>(){
	    {
	        put("status","devicemgm.discovery.result.column.status");
	        put("deviceName","devicemgm.discovery.result.column.host");
	        put("deviceModelName","devicemgm.discovery.result.column.model");
	        put("deviceMacAddress","devicemgm.discovery.result.column.mac");
	        put("manufacturer","devicemgm.result.column.manufacturer");
	        put("ipAddress","devicemgm.discovery.result.column.ipaddress");
	    }
	};
	
	/**
	 * Read by getResourceString as the source of the XOA resource bundle.
	 */
	private Bundle bundle;
	
	/**
	 * {@inheritDoc}
	 */
	public Iterator<IResource> getIterator(ConfigurationResultModelParameters command) throws Exception {
		// Fails before any query is built if no listing manager was injected.
		if(listingManagerService == null) {
			throw new NullArgumentException("Listing manager service is not available");
		}
		Collection<String> columns = command.getColumns();
		
		// With no columns requested, no query is issued and the result is an empty iterator.
		if(columns == null) {
			return Collections.<IResource>emptyList().iterator();
		}
		
		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		
		for(String column: columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}
		
		// The service is looked up by the IDevice class name and propertiesForResult. The
		// requested columns play no part in this choice.
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
				propertiesForResult);
		
		if (listingService == null) {
			throw new RuntimeException("Listing service for provided properties not found");
		}

		// Restrictions are built with the chosen service's own restriction factory, so they match
		// the service that runs the query.
		List<Object> restrictions = DeviceConfigurationManagementService.createCriterion(command, 
			    listingService.getRestrictionFactory());

		// Stays null when there is no sort field or its name matches none of the six constants,
		// and then no ordering is requested.
		List<ListingOrder> orderList = null;
		if (command.getSortFieldName() != null) {
			String sortFieldId = null;
			if(ConfigurationResultModelParameters.STATUS.equals(command.getSortFieldName())) {
				sortFieldId = UIConfigurationResult.statusProperty.getId();
			}
			if(ConfigurationResultModelParameters.DEVICE_NAME.equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.HostName.getId();
			}
			if(ConfigurationResultModelParameters.MODEL_NAME.equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.ModelName.getId();
			}
			if(ConfigurationResultModelParameters.MAC_ADDRESS.equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.MacAddress.getId();
			}
			if(ConfigurationResultModelParameters.MANUFACTURER.equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.Manufacturer.getId();
			}
			if(ConfigurationResultModelParameters.IP_ADDRESS.equals(command.getSortFieldName())) {
				sortFieldId = IDeviceProperties.IpAddress.getId();
			}

			// The ascending flag is the negation of descending. For example, sortFieldName
			// "ipAddress" with descending true gives ListingOrder(IpAddress id, false).
			if (sortFieldId != null) {
				orderList = new ArrayList<ListingOrder>();
				orderList.add(new ListingOrder(sortFieldId, !command.isSortFieldDescending()));
			}
		}
		Iterator<IResource> iterator = null;
		int pageSize = command.getPageSize();

		// A page size of 0 falls back to 10, so start 20 with pageSize 0 queries rows 20 to 29.
		if (pageSize == 0) {
			pageSize = 10;
		}
		
		int from = command.getStart();
		if(command.getStart() == 0) {
			// When start is 0, the query uses offset 0 and size 100 whatever pageSize is, and the
			// rows are walked lazily through getIterator using the filter's criteria and order.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, orderList, restrictions);
			iterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		} else {
			// For any other start, one page of pageSize rows is loaded into a list and that list's
			// iterator is returned.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
			List<IResource> list = listingService.getListing(queryFilter);
			iterator = list.iterator();
		}

		return iterator;
	}

	@Override
	public LinkedHashMap<String, String> getColumns(ConfigurationResultModelParameters command) throws Exception {
	    Collection<String> columns = command.getColumns();
	    // Uses a LinkedHashMap so the headers keep the order in which the columns were requested.
	    LinkedHashMap<String, String>translatedColumns = new LinkedHashMap<String, String>();
        if(columns != null) {
            for(String column : columns) {
                // For example, "status" becomes the looked-up text for its resource key, while an
                // unmapped key such as "serial" maps to itself.
                if(columnMap.get(column) != null) {
                    translatedColumns.put(column, getResourceString(columnMap.get(column)));
                }else {
                    translatedColumns.put(column, column);
                }
            }
        }
		return translatedColumns;
	}
	
	
	/**
	 * Sets listingManagerService
	 * 
	 * @param listingManagerService
	 */
	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * @return the listingManagerService
	 */
	public IListingManagerService getListingManagerService() {
		return listingManagerService;
	}
	
    /**
     * Set bundle
     * @param bContext Bundle context
     */
    public void setBundle(BundleContext bContext) {
        // The context must be non-null. Only its bundle is kept.
        this.bundle = bContext.getBundle();    
    } // setBundle
    
    /**
     * Get bundle resource string
     * @param resourceKey String
     * @return Resource string
     */
    private String getResourceString(String resourceKey) {
        // A null or empty key returns an empty string without loading a bundle.
        if (resourceKey == null || "".equals(resourceKey)) {
            return "";
        }
        
        final String resourceFilePath = "/META-INF/xoa/XOA";
        
        Locale locale = null;
        String sResult = "";
        
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        
        // If the first load fails, the current LocaleContextHolder locale is saved and the JVM
        // default locale is set, and then the load is tried once more.
        if (resourceBundle == null) {
            locale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        }

        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } 
            catch (MissingResourceException e) {
                // A key missing from the bundle is returned as the label. If no bundle loaded at
                // all, the result stays "".
                sResult = resourceKey;
            }
        }

        // Puts back the locale saved before the retry, so the thread's locale context is left
        // unchanged for later callers.
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }
        
        return sResult;
        
    } // getResourceString
}
