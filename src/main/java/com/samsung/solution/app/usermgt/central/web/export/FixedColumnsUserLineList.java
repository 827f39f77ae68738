/*
 * Supplies the rows and headers of a user export. getIterator fetches users from the
 * user-management service, choosing a group listing or a cross-managed-domain listing from the
 * export settings. getColumns builds an ordered header map: it starts with the fixed columns,
 * renames them from the user property-listing menu, and then appends one column per user extension
 * property. Header keys for extensions use the same id format as CustomCellProvider. Localization
 * reads a bundle through the bundle context, so setBundleContext must run before getColumns.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.web.ui.UserService;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsExportDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;

public class FixedColumnsUserLineList implements ILineList<UserListSettingsExportDto, IResource>, BundleContextAware {

	/**
	 * Exported header columns, in output order.
	 */
	private static final String [] COLUMNS = {
		IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(),
		IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
		IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId(),
		"type",
		"password",
		"domain",
		"phone",
		"address",
		"company",
		"department",
		"position",
		"description",
		"customField1",
		"customField2",
		"customField3"
	};

	/**
	 * Fields requested from the listing service; at the fifth position it asks for "ldapServerId"
	 * where the header list has "password".
	 */
	private static final String [] LISTING_SERVICE_COLUMNS = {
		IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(),
		IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
		IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId(),
		"type",
		"ldapServerId",
		"domain",
		"phone",
		"address",
		"company",
		"department",
		"position",
		"description",
		"customField1",
		"customField2",
		"customField3"
	};

	/**
	 * Joined with the lower-cased column id, e.g. "customField1" looks up
	 * "usermanagement.propertylisting.user.custom.key.customfield1".
	 */
	private static final String CUSTOM_KEY_PREFIX = "usermanagement.propertylisting.user.custom.key.";

	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";

	private static final String XOA_AUTHORITY_RESOURCE_NAME = "XOA";

	private final IUserManagementService userManagementService;
	private IRemoteUiPortalService remoteUiPortalService;
	private BundleContext bundleContext;

	public FixedColumnsUserLineList(IUserManagementService userManagementService, IRemoteUiPortalService remoteUiPortalService) {
		this.userManagementService = userManagementService;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	@Override
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	@Override
	public Iterator<IResource> getIterator(UserListSettingsExportDto settings) throws Exception {
		// A null id list becomes empty; a non-numeric id throws NumberFormatException.
		List<Long> mdIds = convertMdIds(settings.getMdIds());
		ListInfo<IResource> users = new ListInfo<IResource>();
		// A non-zero group id takes precedence even when managed-domain ids are given; with group
		// 0 and no domain ids, the fresh ListInfo is returned unchanged.
		if (settings.getGroupIdNumber() != 0) {
			users = userManagementService.listUsers(UserService.getUserType(settings.getUserType()),
					settings.getGroupIdNumber(), settings.getSearch(), settings.getStartNumber(),
					settings.getLimitNumber(), settings.getSortFieldName(), settings.isSortFieldDescending(),
					Arrays.asList(LISTING_SERVICE_COLUMNS), true);
		}
		else if (mdIds.size() > 0) {
            // On this branch the group id passed is always 0.
            users = userManagementService.listCrossMdUsers(UserService.getUserType(
                    settings.getUserType()), settings.getGroupIdNumber(),
                    settings.getSearch(), settings.getStartNumber(), settings.getLimitNumber(),
                    settings.getSortFieldName(), settings.isSortFieldDescending(),
                    Arrays.asList(LISTING_SERVICE_COLUMNS), true, mdIds);
		}
		return users.getList().iterator();
	}

	private List<Long> convertMdIds(List<String> mdIds) {
		if (mdIds == null) {
			return Collections.emptyList();
		}
		List<Long> mdIdList = new ArrayList<Long>(mdIds.size());
		for (String mdId: mdIds) {
			mdIdList.add(Long.parseLong(mdId));
		}
		return mdIdList;
	}

	@Override
	public LinkedHashMap<String, String> getColumns(UserListSettingsExportDto command) throws Exception {
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		// The LinkedHashMap keeps COLUMNS order; each starting header uses the bundle text or,
		// failing that, the raw id.
		for (String column : COLUMNS) {
			translatedColumns.put(column, formatColumnName(column, localizeFixedColumn(column)));
		}
		// Menu display names replace headers only for ids already present.
		IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", IXoaUserDetails.class.getName());
		if (resourceMenu != null) {
			localizePropertyListingColumns(resourceMenu, translatedColumns);
		}
		// Extension columns are added after the fixed ones.
		IMenu customPropertiesMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_EXTENSION", IXoaUserDetails.class.getName());
		if (customPropertiesMenu != null) {
			localizeCustomColumns(customPropertiesMenu, translatedColumns);
		}
		return translatedColumns;
	}

	private String localizeFixedColumn(String column) {
		ResourceBundle resourceBundle = getResourceBundle();
		if (resourceBundle != null) {
			try {
				// English locale keeps lower-casing independent of the default locale.
				return resourceBundle.getString(CUSTOM_KEY_PREFIX + column.toLowerCase(Locale.ENGLISH));
			} catch (MissingResourceException e) {
				//no problem, use the key as value
			}
		}
		return column;

	}

	private void localizePropertyListingColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {
		List<IMenu> children = current.getChildMenus();
		if (children.size() > 0) {
			for (IMenu child : children) {
				localizePropertyListingColumns(child, translatedColumns);
			}
		} else if (translatedColumns.containsKey(current.getId())) {
			translatedColumns.put(current.getId(), formatColumnName(current.getId(), current.getDisplayName()));
		}
	}

	private void localizeCustomColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {
		List<IMenu> children = current.getChildMenus();
		if (children.size() > 0) {
			for (IMenu child : children) {
				localizeCustomColumns(child, translatedColumns);
			}
		} else {
			String columnId = String.format("%s%s:%s", CustomCellProvider.CUSTOM_PROPERTY_PREFIX, current.getOwnerAppIdList(), current.getId());
			// A new key goes to the end of the map; an existing key keeps its place and only gets
			// a new header.
			translatedColumns.put(columnId, formatColumnName(columnId, current.getDisplayName()));
		}
	}

	private String formatColumnName(String column, String localizedColumn) {
		// Square brackets are stripped from both parts so the trailing "[id]" stays the only
		// bracketed part, e.g. "Name [full]" with "name" gives "Name full[name]".
		return String.format("%s[%s]", localizedColumn.replaceAll("[\\[\\]]", ""), column.replaceAll("[\\[\\]]", ""));
	}

	/**
	 * Loads "/META-INF/xoa/XOA" from this bundle; bundleContext must be set first.
	 */
	protected ResourceBundle getResourceBundle() {
		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_AUTHORITY_RESOURCE_NAME;
		return OsgiUtils.loadResourceBundle(bundleContext.getBundle(), resourceFilePath);
	}
}
