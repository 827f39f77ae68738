/*
 * Feeds the report generator with application file rows and their column titles. getIterator turns
 * the paging, sorting, search, group and domain options from ApplicationListSettings into a query
 * filter, runs it for one group through the file manager, and copies each result into an
 * ApplicationFileInfoDTO with a locale-formatted upload date. getColumns maps the requested column
 * ids to translated titles. Both paths rely on getResourceString, which loads the bundle's XOA
 * resource bundle on every call. If that first load fails, it retries with the default locale
 * temporarily set in LocaleContextHolder.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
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

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class ApplicationFileLineList  implements  ILineList<ApplicationListSettings, ApplicationFileInfoDTO> {

	private final IFileManager<IApplicationFileInfo> applicationFileManager;
	private LogService logService;
	private final Bundle bundle;
	/**
	 * Supplies the root group lookup and the base domain restrictions used by getIterator.
	 */
	private final ControllerHelper helper;

	/**
	 * Maps column ids to the resource keys of their export titles. getColumns consults only these
	 * five entries.
	 */
	private static final Map<String, String> COLUMN_MAP = new HashMap<String, String>();
	
	static {
		COLUMN_MAP.put("version", "clsw.export.column.title.version");
		COLUMN_MAP.put("fileName", "clsw.export.column.title.fileName");
		COLUMN_MAP.put("supportedOperatingSystem", "clsw.export.column.title.supportedOperatingSystem");
		COLUMN_MAP.put("operatingSystemBitType", "clsw.export.column.title.operatingSystemBitType");
		COLUMN_MAP.put("uploadDate", "clsw.export.column.title.uploadDate");
	}
	
	/**
	 * Resource key whose translated value is used as the SimpleDateFormat pattern for upload
	 * dates.
	 */
	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";

	public ApplicationFileLineList(final IFileManager<IApplicationFileInfo> applicationFileManager, 
			final IFileGroupManager fileGroupManager, final BundleContext bundleContext, LogService logService) {
		this.applicationFileManager = applicationFileManager;
		this.logService = logService;
		this.bundle = bundleContext.getBundle();
		// fileGroupManager is used only to build this helper and is not kept as a field.
		this.helper = new ControllerHelper(1, applicationFileManager, fileGroupManager, logService);
	}

	@Override
	public Iterator<ApplicationFileInfoDTO> getIterator(ApplicationListSettings applicationListSettings) throws Exception {

		// Stays null when the settings are null or the listing returns null. Callers can therefore
		// receive null instead of an empty iterator.
		Iterator<ApplicationFileInfoDTO> applicationIterator = null;
		
		if (applicationListSettings != null) {
			List<ListingOrder> orderList = null;
			int from = applicationListSettings.getPageNumber();
			int pageSize = applicationListSettings.getPageSize();
			IListingService<IApplicationFileInfo> listingService = this.applicationFileManager.getListingService();
			
	                Long managedDomainId = applicationListSettings.getManagedDomainId();
			long groupId = applicationListSettings.getSelectedGroupId();
			// A selected group id of 0 means no group was chosen, so the root group of the managed
			// domain is listed instead.
			if (groupId == 0)
			  groupId = helper.getRootGroupId(managedDomainId);
			
			// Ordering is added only when an order column is given. The boxed ascending flag is
			// passed to ListingOrder unchanged.
			if (applicationListSettings.getOrderColumn() != null) {
				orderList = new Vector<ListingOrder>();
				orderList.add(new ListingOrder(applicationListSettings.getOrderColumn(), applicationListSettings.getAscending()));
			}

			// The domain-scoped restrictions from the helper form the base list, and the search
			// clause is appended to it.
			List<Object> restrictions = ControllerHelper.createRestrictions(managedDomainId);
			if (applicationListSettings.getSearch() != null && !applicationListSettings.getSearch().isEmpty()) {
				IRestrictionFactory rf = listingService.getRestrictionFactory();
				// The term is wrapped in % on both sides. For example, "win" becomes "%win%", and
				// a row matches when fileName, supportedOperatingSystem, operatingSystemBitType or
				// version fits that pattern.
				String search = "%" + applicationListSettings.getSearch() + "%";
				Object partialCriteria = rf.or(rf.ilike("fileName", search), rf.ilike("supportedOperatingSystem", search));
				restrictions.add(rf.or(rf.or(rf.ilike("operatingSystemBitType", search),
						rf.ilike("version", search)), partialCriteria));
			}
			
			// A page size of 0 means return everything. The start is reset to 0 and the size
			// raised to Integer.MAX_VALUE, so no paging limit applies.
			if (pageSize == 0) {
				from = 0;
				pageSize = Integer.MAX_VALUE;
			}
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
			ListWithTotal<IApplicationFileInfo> listWithTotal = applicationFileManager.getFileListingForGroup(true, groupId, queryFilter);

			List<ApplicationFileInfoDTO> applicationDTOList = new ArrayList<ApplicationFileInfoDTO>();
			if (listWithTotal != null) {
				List<IApplicationFileInfo> applicationList = listWithTotal.getList();
				// Only the id, name, version, bit type, operating system and upload date are
				// copied. Description, groups, repositoryEntryId and managedDomainId keep their
				// defaults in the DTO.
				for (IApplicationFileInfo fileInfo : applicationList) {
					ApplicationFileInfoDTO applicationFileInfoDTO = new ApplicationFileInfoDTO();
					applicationFileInfoDTO.setDbId(fileInfo.getDbId());
					applicationFileInfoDTO.setFileName(fileInfo.getFileName());
					applicationFileInfoDTO.setVersion(fileInfo.getVersion());
					applicationFileInfoDTO.setOperatingSystemBitType(fileInfo.getOperatingSystemBitType());
					applicationFileInfoDTO.setSupportedOperatingSystem(fileInfo.getSupportedOperatingSystem());
					// Each row builds its own formatter, and that formatter loads the resource
					// bundle again to get the pattern.
					applicationFileInfoDTO.setUploadDate(getFormattedDate(fileInfo.getUploadDate()));
					applicationDTOList.add(applicationFileInfoDTO);
				}
				applicationIterator = applicationDTOList.iterator();
			}
		}
		return applicationIterator;
	}
	
	@Override
	public LinkedHashMap<String, String> getColumns(ApplicationListSettings command) throws Exception {
		// The result keeps the requested order, and each key is the caller's own spelling.
		// Matching ignores case, so "FILENAME" is stored under "FILENAME" with the fileName title.
		// Unknown ids are dropped, and null columns give an empty map.
		Collection<String> columns = command.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		if (columns != null) {
			for (String column : columns) {
				if (column.equalsIgnoreCase("version")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("version")));
				}
				
				if (column.equalsIgnoreCase("fileName")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("fileName")));
				}
				
				if (column.equalsIgnoreCase("supportedOperatingSystem")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("supportedOperatingSystem")));
				}
				
				if (column.equalsIgnoreCase("operatingSystemBitType")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("operatingSystemBitType")));
				}
				
				if (column.equalsIgnoreCase("uploadDate")) {
					translatedColumns.put(column, getResourceString(COLUMN_MAP.get("uploadDate")));
				}
			}
		}
		return translatedColumns;
	}
	
	private String getResourceString(String resourceKey) {
		Locale locale = null;
		String sResult = resourceKey;
		
		String resourceFilePath = "/META-INF/xoa/XOA";
		
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
		
		// If the bundle cannot be loaded, the caller's locale is saved, LocaleContextHolder is
		// switched to the JVM default, and the load is retried.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
		}
		
		if (resourceBundle != null) {
			try {
				// On a missing key the failure is logged at debug level, and sResult stays equal
				// to the key, so the key text itself is returned.
				sResult = resourceBundle.getString(resourceKey);
			}
			catch (MissingResourceException e) {
				this.logService.log(LogService.LOG_DEBUG, "Failed to get resource by \"" + resourceKey + "\" resource key", e);
			}
		}
		
		// locale is non-null only when the fallback branch ran, so this restores the caller's
		// locale after a switch.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}
		
		return sResult;
	}
	
	private String getFormattedDate(Date unformattedDate) {
		// The pattern comes from the resource bundle, and the locale comes from
		// LocaleContextHolder at the time of the call.
		Locale locale = LocaleContextHolder.getLocale();
		SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(unformattedDate);
	}
}
