/*
 * Builds the installation history of one application installation task for the web layer. The
 * history comes from paged queries run through a listing service that is looked up by entity class
 * name. Each row becomes a DTO whose time and status text are localized from the bundle's resource
 * file. The same query filter drives both the paged DTO list with its total and the plain id list.
 * Deletion instead fetches the whole listing and removes matching entities one at a time through
 * the installation DAO. Call setBundleContext before any method that formats dates or status text,
 * because resource lookup reads the bundle field.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.deviceagenthistory;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.web.controller.ControllerHelper;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryDTO;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryModParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Provides the device agent installation history of application installation tasks.
 */

public class DeviceAgentHistoryController implements IDeviceAgentHistoryController {
	
	/** LOGGER instance. */
	private static final Logger logger = Logger.getLogger(DeviceAgentHistoryController.class);

	/**
	 * Looked up on every call to obtain the listing service for ApplicationInstallationTaskEntity;
	 * used for both reads and the pre-delete scan.
	 */
	private IListingManagerService  listingManagerService;
	
	/**
	 * Used only by deleteDeviceAgentHistoryTask to remove entities one at a time.
	 */
	private IApplicationInstallationDao installationTaskDao;
	

	/** 
	 * bundle field - This gets initialized through setBundleContext. 
	 * 
	 */
	
	private Bundle bundle;
	

	
	/**
	 * Resource key whose value is the SimpleDateFormat pattern for the time column; if the key is
	 * missing, the key text itself becomes the pattern.
	 */
	private static final String DATE_FORMAT_KEY= "clsw.filemanagement.dateformat";

	/** bundle context */
	public void setBundleContext(final BundleContext bundleContext) {
		// Kept so that getResourceString can load the resource file from this bundle; it stays
		// null until this setter runs.
		bundle = bundleContext.getBundle();
	}
	
	/**
	 * Leaves both service fields null, so the listing and delete methods need an instance built
	 * with the two-argument constructor.
	 */
	public DeviceAgentHistoryController() {
		
	}

	/**
	 * 
	 * @param listingManagerService
	 *            the listing manager service
	 * @param installationTaskDao
	 *            the installation task DAO
	 */	
	public DeviceAgentHistoryController(final IListingManagerService listingManagerService, final IApplicationInstallationDao installationTaskDao){
		this.listingManagerService = listingManagerService;
		this.installationTaskDao = installationTaskDao;
	}
	
	
	/**
	 * This method used for getting list of all the registered device agent
	 * details for particular task.
	 * 
	 * @param deviceAgentHistoryModParams
	 *            deviceAgentHistoryModParams
	 * 
	 * @return the device agent history entries with their total count
	 */	

	public ListWithTotal<DeviceAgentHistoryDTO> getDeviceAgentDetailsForTask(final DeviceAgentHistoryModParams deviceAgentHistoryModParams) {
		// Stays null when the params are null or the listing fails, which yields an empty result.
		List<ApplicationInstallationTaskEntity> taskList = null;
		// Stays 0 on the same paths, so the caller gets an empty list with total 0.
		long listSize = 0;
		
		try {
			if(deviceAgentHistoryModParams!=null){

				final IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());
	
				// query filter
				final IQueryFilter queryFilter = getQueryFilter(listingService, deviceAgentHistoryModParams);
				// Fetches one page, as bounded by the start and page size in the params.
				taskList = listingService.getListing(queryFilter);
				// Counts with the same filter, so the total covers all matching rows and not just
				// this page.
				listSize = listingService.getTotal(queryFilter);
			}
		} catch (final ListingException e) {
			// Errors are logged and swallowed; if getTotal fails after getListing succeeds, rows
			// are still returned but the total stays 0.
			logger.error(e.getMessage(), e);
		} 
		
		final List<DeviceAgentHistoryDTO> taskDetailsList = new ArrayList<DeviceAgentHistoryDTO>();
		if (taskList != null) {
			for (final ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				final DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
				deviceAgentHistoryDTO.setId(applicationInstallationTaskEntity.getId());
				deviceAgentHistoryDTO.setFileName(applicationInstallationTaskEntity.getApplicationFileName());
				deviceAgentHistoryDTO.setHostIPAddress(applicationInstallationTaskEntity.getClientIP());
				deviceAgentHistoryDTO.setTime(getFormattedDateString(applicationInstallationTaskEntity.getInstallationDate()));
				deviceAgentHistoryDTO.setUser(applicationInstallationTaskEntity.getUserId());
				boolean installStatus = false;
				// Three outcomes: a status that maps to true gives success and complete, any other
				// non-null status gives failure and incomplete, and null uses the default key for
				// both fields.
				if (applicationInstallationTaskEntity.getInstallStatus() != null) {
					installStatus = Boolean.valueOf(applicationInstallationTaskEntity.getInstallStatus());
					if (installStatus) {
						deviceAgentHistoryDTO.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
						deviceAgentHistoryDTO.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
					} else {
						deviceAgentHistoryDTO.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
						deviceAgentHistoryDTO.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
					}

				} else {
					deviceAgentHistoryDTO
							.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.snmpagent.default"));
					deviceAgentHistoryDTO
							.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.snmpagent.default"));
				}
				taskDetailsList.add(deviceAgentHistoryDTO);
			}
		}
		final ListWithTotal<DeviceAgentHistoryDTO> listWithTotal = new ListWithTotal<DeviceAgentHistoryDTO>(taskDetailsList, listSize);
		
		return listWithTotal;
	}
	
	/**
	 * Returns the ids of all device agent history entries matching the given parameters.
	 * 
	 * @param deviceAgentHistoryModParams
	 *            deviceAgentHistoryModParams
	 * @return the list of entry ids
	 */	

	public List<Long> listAllDeviceAgentTasksIds(final DeviceAgentHistoryModParams deviceAgentHistoryModParams) throws ListingException {

		
		// Null params or a logged ListingException leave this null, so an empty id list is
		// returned instead of an error.
		List<ApplicationInstallationTaskEntity> taskList = null;
		try {
			if(deviceAgentHistoryModParams!=null){

				final IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());
	
				// query filter
				final IQueryFilter queryFilter = getQueryFilter(listingService, deviceAgentHistoryModParams);
				// Uses the same paged filter as getDeviceAgentDetailsForTask, so only ids on the
				// requested page are returned.
				taskList = listingService.getListing(queryFilter);
			}
		} catch (final ListingException e) {
			logger.error(e.getMessage(), e);
		} 

		// Builds full DTOs, including formatted dates, although only their ids are read below.
		final List<DeviceAgentHistoryDTO> taskDetailsList = new ArrayList<DeviceAgentHistoryDTO>();

		if (taskList != null) {
			for (final ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				final DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
				deviceAgentHistoryDTO.setId(applicationInstallationTaskEntity.getId());
				deviceAgentHistoryDTO.setFileName(applicationInstallationTaskEntity.getApplicationFileName());
				deviceAgentHistoryDTO.setHostIPAddress(applicationInstallationTaskEntity.getClientIP());
				deviceAgentHistoryDTO.setTime( getFormattedDateString(applicationInstallationTaskEntity.getInstallationDate()));
				deviceAgentHistoryDTO.setUser(applicationInstallationTaskEntity.getUserId());
				taskDetailsList.add(deviceAgentHistoryDTO);
			}
		}
		final List<Long> listIds = new ArrayList<Long>();
		for ( final DeviceAgentHistoryDTO deviceAgentHistoryDTO : taskDetailsList) {
			if (null != deviceAgentHistoryDTO) {
				listIds.add(deviceAgentHistoryDTO.getId());
			}
		}
		return listIds;
	}

	/**
	 * This will create the query filter to fetch data from database using listing service
	 * 
	 * @param listingService
	 * @param deviceAgentHistoryModParams
	 * @return the query filter
	 * @throws ListingException
	 */
	private IQueryFilter getQueryFilter(final IListingService<ApplicationInstallationTaskEntity> listingService,
			final DeviceAgentHistoryModParams deviceAgentHistoryModParams) throws ListingException {
		// Start offset and page size are passed through unchanged to the listing service.
		final int from = deviceAgentHistoryModParams.getStart();
		final int pageSize = deviceAgentHistoryModParams.getPageSize();
		List<ListingOrder> orderList = null;

		// With no sort field, the order list stays null and no ordering is passed to the listing
		// service.
		if (deviceAgentHistoryModParams.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			// Passes the negation of the descending flag, so a descending request sends false.
			orderList.add(new ListingOrder(deviceAgentHistoryModParams.getSortFieldName(), !deviceAgentHistoryModParams.isSortFieldDescending()));
		}

		final List<Object> restrictions = new ArrayList<Object>();
		// Always limits rows to the params' task; the search filter is then appended by
		// ControllerHelper.
		restrictions.add(Restrictions.eq("taskId", deviceAgentHistoryModParams.getTaskTrackId()));
		ControllerHelper.addSearchString(restrictions, deviceAgentHistoryModParams.getSearchFilter());
		
		return listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
	}

	/**
	 * Deletes all device agent history entries of the given task.
	 * 
	 * @param taskTrackId
	 *            taskTrackId
	 */
	public void deleteDeviceAgentHistoryTask(final Long taskTrackId) {
		try {
				final IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());
				// Offset 0, page size -1, no ordering and no restrictions; the task match is made
				// in memory below, not in the query.
				final IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, null);
				List<ApplicationInstallationTaskEntity> taskList = null;
				taskList = listingService.getListing(queryFilter);
	
				for (final ApplicationInstallationTaskEntity installationTaskInfo : taskList) {
					// Each matching entity is deleted through its own DAO call, so a failure
					// part-way leaves the earlier deletes in place.
					if (installationTaskInfo.getTaskId() == taskTrackId) {
						installationTaskDao.deleteTaskInfo(installationTaskInfo);
					}
				}
		} catch (final ListingException e) {
			logger.error(e.getMessage(), e);
		}

	}
	
	
	
	
	/**
	 * Return appropriate String for the given resource key
	 * 
	 * 
	 * @param resourceKey
	 *            - Resource Key
	 * @return Description
	 */
	private String getResourceString(final String resourceKey) {
		Locale locale = null;
		// Starts as the key itself, so a missing bundle or missing key returns the key text.
		String sResult = resourceKey;
		final String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);

		// On a failed first load, the current LocaleContextHolder locale is saved and replaced
		// with the JVM default before trying again.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		}

		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (final MissingResourceException e) {
				logger.error(e.getMessage(), e);
			}
		}

		// Restores the saved locale, which is set only on the fallback path, so the caller's
		// locale is left as it was found.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}

		return sResult;
	}
	
	/**
	 * To get locale specific date format
	 * 
	 * @param date
	 * @return the formatted date
	 */
	private String getFormattedDateString(final Date date) {
		// Formats with the current request locale and a pattern read from the resource file; the
		// pattern lookup redoes the bundle load on every call.
		final Locale locale = LocaleContextHolder.getLocale();
		final SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(date);
	}
}
