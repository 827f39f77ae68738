/*
 * Builds report rows of driver files for one group and their header titles. getIterator turns a
 * DriverListSettings into a single listing query: domain restrictions, an optional
 * case-insensitive search, one sort column and paging. It runs the query through the driver file
 * manager and copies each result into a DriverFileInfoDTO with localized display text. getColumns
 * gives the translated header titles for the requested column names. Both paths translate through
 * getResourceString, which reads the bundle's XOA resource bundle and falls back to the key itself
 * when no translation is found.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.web.controller.ControllerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class DriverFileLineList implements ILineList<DriverListSettings, DriverFileInfoDTO> {

	private static final Logger logger = Logger
			.getLogger(DriverFileLineList.class);
	private final IDriverFileManager driverFileManager;
	private final Bundle bundle;
	private final ControllerHelper helper;
	/**
	 * Maps each exportable column property name to the resource key of its header title;
	 * driverModelId is titled with the model-name key. It is filled once in the static block and
	 * only read afterwards.
	 */
	private final static Map<String, String> COLUMN_MAP = new HashMap<String, String>();
	/**
	 * Resource key whose translated value is the SimpleDateFormat pattern for upload dates, so the
	 * date layout can differ per locale.
	 */
	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";
	/**
	 * Resource keys for the localized text shown in place of the boolean default flag.
	 */
	private static final String DRIVER_FILE_ISDEFAULT_TRUE = "driver.driverfile.isdefault.true";
	private static final String DRIVER_FILE_ISDEFAULT_FALSE = "driver.driverfile.isdefault.false";

	static {
		COLUMN_MAP.put("version",
				"clsw.export.column.title.version");
		COLUMN_MAP.put("isDefault",
				"clsw.export.column.title.isDefault");
		COLUMN_MAP.put("fileName", "clsw.export.column.title.fileName");
		COLUMN_MAP.put("supportedOperatingSystem",
				"clsw.export.column.title.supportedOperatingSystem");
		COLUMN_MAP.put("operatingSystemBitType",
				"clsw.export.column.title.operatingSystemBitType");
		COLUMN_MAP.put("uploadDate", "clsw.export.column.title.uploadDate");
		COLUMN_MAP.put("driverModelId", "clsw.export.column.title.modelName");

	}

	/**
	 * Keeps the bundle for resource lookups and builds a ControllerHelper, used here only to
	 * resolve the root group. Because of the cast, driverFileManager must also implement
	 * IFileManager, or construction fails with ClassCastException.
	 */
	public DriverFileLineList(IDriverFileManager driverFileManager,
			IFileGroupManager fileGroupManager, BundleContext bundleContext,
			LogService logService) {
		this.driverFileManager = driverFileManager;
		this.bundle = bundleContext.getBundle();
		this.helper = new ControllerHelper(1,
				(IFileManager) driverFileManager, fileGroupManager, logService);
	}

	/**
	 * Returns an iterator over freshly built DTOs from one query; it returns null rather than an
	 * empty iterator when the settings are null or the manager returns no ListWithTotal.
	 */
	@Override
	public Iterator<DriverFileInfoDTO> getIterator(
			DriverListSettings driverListSettings) throws Exception {

		Iterator<DriverFileInfoDTO> driverIterator = null;
		if (driverListSettings != null) {

			List<ListingOrder> orderList = null;

			// pageNumber is passed as the first query-filter argument and is reset to 0 below when
			// all rows are requested.
			int from = driverListSettings.getPageNumber();
			int pageSize = driverListSettings.getPageSize();
			IListingService<IDriverFileInfo> listingService = driverFileManager
					.getListingService();
			// Build the restriction list
			Long managedDomainId = driverListSettings.getManagedDomainId();
			// selectedGroupId is a primitive long, so 0 is the value that means no group was
			// chosen.
			long groupId = driverListSettings.getSelectedGroupId();
			// If no group was selected, show the root group
			if (groupId == 0) {
				groupId = helper.getRootGroupId(managedDomainId);
			}
			// sort column for setting listing order
			if (driverListSettings.getOrderColumn() != null) {
				// Only one sort key is supported; without an order column, orderList stays null
				// and is passed on as null.
				orderList = new Vector<>();
				orderList.add(new ListingOrder(driverListSettings
						.getOrderColumn(), driverListSettings.getAscending()));
			}
			// The search term is added to the managed-domain restrictions rather than replacing
			// them, so results stay limited to the domain.
			List<Object> restrictions = ControllerHelper
					.createRestrictions(managedDomainId);
			// string search for restrictions
			if (driverListSettings.getSearch() != null
					&& !driverListSettings.getSearch().isEmpty()) {
				IRestrictionFactory rf = listingService
						.getRestrictionFactory();
				// Wrapping the term in % turns ilike into a case-insensitive substring match, e.g.
				// x64 becomes %x64% and matches any value containing x64 in any case.
				String search = "%" + driverListSettings.getSearch() + "%";
				Object partialCriteria = rf.or(
						rf.ilike("fileName", search),
						rf.ilike("supportedOperatingSystem",
								search));
				// The nested ORs match a row if any of five columns contains the text:
				// operatingSystemBitType, version, driverModelId, fileName or
				// supportedOperatingSystem.
				restrictions
						.add(rf.or(
								rf.or(rf.ilike(
										"operatingSystemBitType",
										search),
										rf.ilike("version",
												search)),
								rf.or(rf.ilike("driverModelId",
										search), partialCriteria)));
			}

			// A page size of 0 means no paging: start at 0 and ask for up to Integer.MAX_VALUE
			// rows.
			if (pageSize == 0) {
				from = 0;
				pageSize = Integer.MAX_VALUE;
			}
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
					pageSize, orderList, restrictions);

			ListWithTotal<IDriverFileInfo> listWithTotal = driverFileManager
					.getFileListingForGroup(true, groupId, queryFilter);

			List<DriverFileInfoDTO> driverDTOList = new ArrayList<DriverFileInfoDTO>();
			if (listWithTotal != null) {
				List<IDriverFileInfo> driverList = listWithTotal.getList();
				for (IDriverFileInfo driverFileInfo : driverList) {
					DriverFileInfoDTO driverFileInfoDTO = new DriverFileInfoDTO();

					// Replaces the boolean flag with translated display text.
					if (driverFileInfo.getIsDefault()){
						driverFileInfoDTO.setIsDefault(getResourceString(DRIVER_FILE_ISDEFAULT_TRUE));
					}
					else{
						driverFileInfoDTO.setIsDefault(getResourceString(DRIVER_FILE_ISDEFAULT_FALSE));
					}
					
					driverFileInfoDTO.setDbId(driverFileInfo.getDbId());
					driverFileInfoDTO.setVersion(driverFileInfo.getVersion());
					driverFileInfoDTO.setFileName(driverFileInfo.getFileName());
					// The stored OS name and bit type are themselves used as resource keys; a
					// value with no translation is shown unchanged because getResourceString falls
					// back to its key.
					driverFileInfoDTO.setSupportedOperatingSystem(getResourceString(driverFileInfo.getSupportedOperatingSystem()));
					driverFileInfoDTO.setOperatingSystemBitType(getResourceString(driverFileInfo.getOperatingSystemBitType()));
					// The upload date is formatted with the localized pattern in the current
					// request locale.
					driverFileInfoDTO.setUploadDate(getFormattedDate(driverFileInfo.getUploadDate()));
					driverFileInfoDTO.setDriverModelId(driverFileInfo.getDriverModelId());
					driverDTOList.add(driverFileInfoDTO);
				}
				driverIterator = driverDTOList.iterator();
			}
		}

		return driverIterator;
	}

	/**
	 * Each requested name that matches one of the seven known columns gets its translated title.
	 * Unknown names are skipped, and a null column list gives an empty map.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(
			DriverListSettings command) throws Exception {
		// Header order follows the requested column order because a LinkedHashMap is used; names
		// are matched ignoring case and the map lookup uses the canonical name for each column.
		Collection<String> columns = command.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		if (columns != null) {
			for (String column : columns) {
				if (column.equalsIgnoreCase("version")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("version")));
				}
				if (column.equalsIgnoreCase("isDefault")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("isDefault")));
				}
				if (column.equalsIgnoreCase("fileName")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("fileName")));
				}
				if (column.equalsIgnoreCase("supportedOperatingSystem")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("supportedOperatingSystem")));
				}
				if (column.equalsIgnoreCase("operatingSystemBitType")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("operatingSystemBitType")));
				}
				if (column.equalsIgnoreCase("uploadDate")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("uploadDate")));
				}
				if (column.equalsIgnoreCase("driverModelId")) {
					translatedColumns.put(column,
							getResourceString(COLUMN_MAP.get("driverModelId")));
				}
			}
		}
		return translatedColumns;
	}

	/**
	 * @param resourceKey
	 *            : string containing property key
	 * @return string containing corresponding value from resource properties
	 *         file
	 */

	private String getResourceString(String resourceKey) {
		// The result starts out as the key, so a missing bundle or a missing key yields the key
		// itself.
		Locale locale = null;
		String sResult = resourceKey;
		String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
				"/META-INF/xoa/XOA");
		// If loading fails, the load is retried once with LocaleContextHolder temporarily set to
		// the JVM default locale. The caller's locale is remembered so it can be restored.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle,
					"/META-INF/xoa/XOA");
		}
		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				// A missing key is logged as an error and the key is returned as the text.
				logger.error(e.getMessage(), e);
			}
		}

		// The caller's locale is restored only when the fallback changed it; otherwise locale is
		// still null.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}

		return sResult;
	}

	/**
	 * 
	 * @param unformattedDate
	 *            : date to format
	 * @return string containing re-formatted date
	 */
	private String getFormattedDate(Date unformattedDate) {

		// Day and month names follow the current request locale, while the pattern itself comes
		// from the resource bundle.
		Locale locale = LocaleContextHolder.getLocale();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(unformattedDate);
	}

}
