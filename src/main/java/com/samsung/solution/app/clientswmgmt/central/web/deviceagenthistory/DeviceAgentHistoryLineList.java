package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.web.controller.ControllerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This class is used to retreive the listing of device Agent history to export list data.
 * 
 */
public class DeviceAgentHistoryLineList implements
		ILineList<DeviceAgentHistoryListSettings, DeviceAgentHistoryDTO> {

	/***
	 * Holds a reference to the logger
	 */
	private static final Logger logger = Logger
			.getLogger(DeviceAgentHistoryLineList.class);

	/**
	 * Holds a reference to the {@link LogService}
	 */
	private LogService logService;

	/**
	 * Declared member variable for XOA Listing
	 */
	private IListingManagerService listingManagerService;

	private Bundle bundle;

	/**
	 * Maps each exportable column id to the resource key of its translated header; getColumns
	 * reads it with the id exactly as the caller sent it.
	 */
	private static final Map<String, String> COLUMN_MAP = new HashMap<String, String>();

	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";

	static {

		// The keys must match the strings tested in getColumns, because the lookup uses the
		// caller's spelling and a differently cased id finds no entry.
		COLUMN_MAP.put("fileName",
				"clientswmgmt_deviceagent_history_grid_filename");

		COLUMN_MAP.put("user", "clientswmgmt_deviceagent_history_grid_user");

		COLUMN_MAP.put("hostIPAddress",
				"clientswmgmt_deviceagent_history_grid_ipaddress");

		COLUMN_MAP.put("time", "clientswmgmt_deviceagent_history_grid_time");

		COLUMN_MAP.put("installStatus", "clsw.export.column.title.status");

		COLUMN_MAP.put("installInfo", "clsw.export.column.title.Description");

	}

	/**
	 * @param logService
	 *            the logService to set
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	/**
	 * Get the listing manager service
	 * 
	 * @return IListingManagerService The listing manager service
	 */
	public IListingManagerService getListingManagerService() {
		return listingManagerService;
	}

	/**
	 * Set The listing manager service
	 * 
	 * @param listingManagerService
	 *            The listing manager service
	 */
	public void setListingManagerService(
			IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Sets the bundle taken from the given {@link BundleContext}
	 * 
	 * @param bundleContext
	 *            the bundle context
	 */
	public void setBundleContext(BundleContext bundleContext) {
		this.bundle = bundleContext.getBundle();
	}

	/**
	 * Overrides the getIterator() of {@link ILineList} which is used to provide
	 * the Listing details to export for Grid.
	 */
	@Override
	public Iterator<DeviceAgentHistoryDTO> getIterator(
			DeviceAgentHistoryListSettings deviceAgentHistoryListSettings)
			throws Exception {

		// Without the listing service there is nothing to query, so the export gets an empty
		// iterator instead of an exception; the error is logged only when a LogService was
		// injected.
		if (listingManagerService == null) {

			if (logService != null) {

				logService
						.log(LogService.LOG_ERROR,
								"DriverLineList.getIterator ListingManagerService is null. Records will not be fetched from database. Returning empty result set.");

			}

			return Collections.<DeviceAgentHistoryDTO> emptyList().iterator();
		}
		// Get task list
		List<ApplicationInstallationTaskEntity> taskList = getTaskList(deviceAgentHistoryListSettings);

		List<DeviceAgentHistoryDTO> taskDetailsList = new ArrayList<DeviceAgentHistoryDTO>();

		// A null list means either no settings were given or the listing query failed, and both
		// cases export zero rows.
		if (taskList != null) {
			for (ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
				deviceAgentHistoryDTO
						.setId(applicationInstallationTaskEntity.getId());
				deviceAgentHistoryDTO
						.setFileName(applicationInstallationTaskEntity
								.getApplicationFileName());
				deviceAgentHistoryDTO
						.setHostIPAddress(applicationInstallationTaskEntity
								.getClientIP());
				// The date is formatted once per row, and each call reloads the resource bundle to
				// read the format pattern.
				deviceAgentHistoryDTO
						.setTime(getFormattedDateString(applicationInstallationTaskEntity
								.getInstallationDate()));
				deviceAgentHistoryDTO
						.setUser(applicationInstallationTaskEntity.getUserId());

				// Boolean.valueOf is true only for "true" in any case; null or any other text is
				// reported as failure.
				if (Boolean.valueOf(applicationInstallationTaskEntity
						.getInstallStatus())) {
					deviceAgentHistoryDTO
							.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
					deviceAgentHistoryDTO
							.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
				} else {
					deviceAgentHistoryDTO
							.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
					deviceAgentHistoryDTO
							.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
				}
				taskDetailsList.add(deviceAgentHistoryDTO);
			}
		}
		return taskDetailsList.iterator();
	}

	private List<ApplicationInstallationTaskEntity> getTaskList(
			DeviceAgentHistoryListSettings deviceAgentHistoryListSettings) {
		try {
			// Null settings give a null list, which getIterator turns into an empty export.
			if (deviceAgentHistoryListSettings == null) {
				return null;

			}
			IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService
					.getService(ApplicationInstallationTaskEntity.class
							.getName());

			IQueryFilter queryFilter = getQueryFilter(listingService,
					deviceAgentHistoryListSettings);

			return listingService.getListing(queryFilter);

		} catch (ListingException e) {
			logger.error(e.getMessage(), e);
		}

		return null;
	}

	private IQueryFilter getQueryFilter(
			IListingService<ApplicationInstallationTaskEntity> listingService,
			DeviceAgentHistoryListSettings deviceAgentHistoryListSettings)
			throws ListingException {

		int from = deviceAgentHistoryListSettings.getStart();
		int pageSize = deviceAgentHistoryListSettings.getPageSize();
		// A page size of 0 means fetch everything: the offset is reset to 0 and the limit is
		// widened to Integer.MAX_VALUE.
		if (pageSize == 0) {
			from = 0;
			pageSize = Integer.MAX_VALUE;
		}
		List<ListingOrder> orderList = null;

		// Without a sort field the order list stays null and the listing service uses its own
		// default order.
		if (deviceAgentHistoryListSettings.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			// ListingOrder takes an ascending flag, so the descending setting is inverted here.
			orderList.add(new ListingOrder(deviceAgentHistoryListSettings
					.getSortFieldName(),
					!deviceAgentHistoryListSettings.isSortFieldDescending()));
		}

		List<Object> restrictions = new ArrayList<Object>();
		// Rows are always limited to one task; a null taskTrackId is passed through to
		// Restrictions.eq unchanged.
		restrictions.add(Restrictions.eq("taskId",
				deviceAgentHistoryListSettings.getTaskTrackId()));
		ControllerHelper.addSearchString(restrictions,
				deviceAgentHistoryListSettings.getSearchFilter());
		return listingService.instanceQueryFilter(from, pageSize, orderList,
				restrictions);
	}

	/**
	 * Overrides the getColumns() of Export Interface ILineList
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(
			DeviceAgentHistoryListSettings command) throws Exception {

		// The map keeps the caller's column order, and unknown ids are dropped. If the same id
		// appears twice, it keeps a single entry at its first position.
		Collection<String> columns = command.getColumns();

		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

		if (columns != null) {
			for (String column : columns) {

				// Matching ignores case, so COLUMN_MAP is read with the canonical id of each column.
				if (column.equalsIgnoreCase("fileName")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("fileName")));
				}
				if (column.equalsIgnoreCase("user")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("user")));
				}
				if (column.equalsIgnoreCase("hostIPAddress")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("hostIPAddress")));
				}
				if (column.equalsIgnoreCase("time")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("time")));
				}
				if (column.equalsIgnoreCase("installStatus")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("installStatus")));
				}
				if (column.equalsIgnoreCase("installInfo")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("installInfo")));
				}
			}
		}
		return translatedColumns;
	}

	/**
	 * This method is used to get a resource string for the given key using this
	 * class resource bundle.
	 * 
	 * @param resourceKey
	 *            the resource key.
	 * 
	 * @return a resource string for the given key. If it is not found the key
	 *         is returned.
	 */
	private String getResourceString(String resourceKey) {
		Locale locale = null;
		// If no bundle or key is found, the key itself is returned as the display text.
		String sResult = resourceKey;

		// Initialize the resource bundle.
		String resourceFilePath = "/META-INF/xoa/XOA";

		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
				resourceFilePath);

		// When loading for the current locale yields nothing, the locale context is temporarily
		// switched to the JVM default and the load is retried.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle,
					resourceFilePath);
		}

		// Now that we have the resource bundle, get a resource string from it.
		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				logger.error(e.getMessage(), e);
			}
		}

		// The caller's locale is restored after the fallback load, so later lookups and date
		// formatting use the user's locale again.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}

		return sResult;
	}

	/**
	 * This method is used to format the given date based on the user Locale
	 * 
	 * @param date
	 *            - Date Object
	 * @return the formatted date as string value
	 */
	private String getFormattedDateString(Date date) {

		Locale locale = LocaleContextHolder.getLocale();

		// A new SimpleDateFormat is created for each call, so no formatter is shared between
		// threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(date);
	}
}
