/*
 * Supplies report rows for one driver installation task. getIterator queries
 * DriverInstallationTaskEntity records whose taskId equals the settings' taskTrackId, applying an
 * optional search, one sort column and paging. It then rewrites each entity's status, description
 * and installation date into localized display text in place. getColumns returns translated header
 * titles for the requested column names. Both use getResourceString, which reads the bundle's XOA
 * resource bundle and falls back to the key when a translation is missing.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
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
import java.util.Vector;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class DriverLineList implements ILineList<DriverListSettings,DriverInstallationTaskEntity> {
	
	/**
	 * Used to log an error when the listing manager is missing and a debug message when a resource
	 * key is missing.
	 */
	private final LogService logService;
	private final IListingManagerService listingManagerService;
    private final Bundle bundle;
	
	/**
	 * Maps each column name to the resource key of its header; installInfo is titled with the
	 * Description key and installStatus with the status key.
	 */
	private static final Map<String, String> COLUMN_MAP = new HashMap<String, String>();
	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";
	 

	static {
		COLUMN_MAP.put("driverName", "clsw.export.column.title.driverName");
		COLUMN_MAP.put("userId", "clsw.export.column.title.userId");
		COLUMN_MAP.put("installationDate", "clsw.export.column.title.installationDate");
		COLUMN_MAP.put("installInfo", "clsw.export.column.title.Description");
		COLUMN_MAP.put("installStatus", "clsw.export.column.title.status");
	}
	
	 public DriverLineList(final IListingManagerService listingManagerService, final BundleContext context, final LogService logService) {
	        this.listingManagerService = listingManagerService;
	        this.logService = logService;
	        this.bundle = context.getBundle();
	    }
	 
	 /**
	  * Exposes the injected listing manager, which may be null; getIterator then returns no rows.
	  */
	 public IListingManagerService getListingManagerService() {
	        return this.listingManagerService;
	    }

	/**
	 * Returns an empty iterator without querying when the listing manager or the column list is
	 * null; otherwise the rows come from a single listing query.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Iterator<DriverInstallationTaskEntity> getIterator(DriverListSettings driverListSettings) throws Exception {
		
		List<DriverInstallationTaskEntity> taskList = null;
		Iterator<DriverInstallationTaskEntity> driverIterator = null;

        List<ListingOrder> orderList = null;

        if (this.listingManagerService == null) {
            this.logService.log(LogService.LOG_ERROR, "DriverLineList.getIterator ListingManagerService is null. " +
                    "Records will not be fetched from database. Returning empty result set.");
            return Collections.<DriverInstallationTaskEntity>emptyList().iterator();
        }
        List<Object> list = new ArrayList<Object>();
        Collection<String> columns = driverListSettings.getColumns();
        if (columns == null) {
            return Collections.<DriverInstallationTaskEntity>emptyList().iterator();
        }
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();

        for (String column:columns) {
            IProperty<String> propertyR = new PropertyImpl<String>(column);
            propertiesToLoad.add(propertyR);
        }
        // This list reads start rather than pageNumber as the first query-filter argument; a page
        // size of 0 again means all rows from 0.
        int from = driverListSettings.getStart();
        int pageSize = driverListSettings.getPageSize();
        if (pageSize == 0) {
            from = 0;
            pageSize = Integer.MAX_VALUE;
        }
        //sort column for setting listing order
        if(driverListSettings.getOrderColumn() != null){
    	    orderList = new Vector<ListingOrder>();
    	    // Ascending is the inverse of sortFieldDescending, so its default of false gives
    	    // ascending order.
    	    orderList.add(new ListingOrder(driverListSettings.getOrderColumn(), !driverListSettings.isSortFieldDescending()));
        } 
        //for string search in restrictions
        String searchString = driverListSettings.getSearchFilter();
        if (searchString != null && searchString.length() != 0) {
        	searchString = "%" + searchString + "%";
        	list.add(Restrictions.or(Restrictions.ilike("userId", searchString),Restrictions.ilike("driverName", searchString)));
        }
        //get listing service and set parameters for query filter
        IListingService<DriverInstallationTaskEntity> listingService = this.listingManagerService.getService(DriverInstallationTaskEntity.class.getName());
        // Rows are always limited to the task being viewed; the int taskTrackId is widened to a
        // Long for the comparison.
        list.add(Restrictions.eq("taskId", Long.valueOf(driverListSettings.getTaskTrackId())));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, list);
        taskList = listingService.getListing(queryFilter);
        
        // Each entity is changed in place, so the returned iterator yields the same objects the
        // listing service returned, now carrying display strings instead of stored values.
        for (DriverInstallationTaskEntity driverInstallationTaskEntity : taskList){
		String unformattedDate = driverInstallationTaskEntity.getInstallationDate();
		String installStatus = driverInstallationTaskEntity.getInstallStatus();
		
		//Convert database status in readable format
		if (Boolean.valueOf(installStatus)) {
			driverInstallationTaskEntity
				.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
			driverInstallationTaskEntity
				.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
		}
		else {
			driverInstallationTaskEntity
				.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
			driverInstallationTaskEntity
				.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
		}
		// Stored dates are text in this fixed layout; parsing with Locale.ENGLISH matches day and
		// month names whatever the user's locale. Text that does not fit throws ParseException,
		// which propagates out of getIterator.
		String repositoryDateFormat = "EEE MMM d HH:mm:ss Z yyyy";
		SimpleDateFormat updateDateType = new SimpleDateFormat(repositoryDateFormat, Locale.ENGLISH);
		
		//Reformat date retrieved from database
		Locale locale = LocaleContextHolder.getLocale();
		// The output uses the localized pattern from DATE_FORMAT_KEY in the current request
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
		Date parsedDate = updateDateType.parse(unformattedDate);
		String formattedDate = dateFormat.format(parsedDate);
		driverInstallationTaskEntity.setInstallationDate(formattedDate);
        } 
        driverIterator = taskList.iterator();
	
	return driverIterator;
	}

	/**
	 * The LinkedHashMap keeps the request order, and names match ignoring case. Keys keep the
	 * caller's spelling, unknown names are left out, and a null column list gives an empty map.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(DriverListSettings command) throws Exception {
		
		Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null) {
            for (String column: columns) {
            	if (column.equalsIgnoreCase("driverName")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("driverName")));
				}
            	if (column.equalsIgnoreCase("userId")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("userId")));
				}
            	if (column.equalsIgnoreCase("installationDate")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("installationDate")));
				}
            	if (column.equalsIgnoreCase("installInfo")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("installInfo")));
				}
            	if (column.equalsIgnoreCase("installStatus")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("installStatus")));
				}
			}
        }
        return translatedColumns;
	}
	
	/**
     * @param resourceKey
     *            : string containing property key
     * @return string containing corresponding value from resource properties file
     */

    private String getResourceString(String resourceKey) {
        // The result starts out as the key, so a missing bundle or a missing key returns the key
        // itself.
        Locale locale = null;
        String sResult = resourceKey;
        String resourceFilePath = "/META-INF/xoa/XOA";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        // If loading fails, the load is retried with LocaleContextHolder temporarily set to the
        // JVM default locale. The caller's locale is restored afterwards.
        if (resourceBundle == null) {
            locale = LocaleContextHolder.getLocale();
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        }
        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException ignored) {
                // A missing key is only logged at debug level, and the key is returned as the
                // text.
                logService.log(LogService.LOG_DEBUG, "Failed to get resource by \"" + resourceKey + "\" resource key");
            }
        }
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }
        return sResult;
    }
}
