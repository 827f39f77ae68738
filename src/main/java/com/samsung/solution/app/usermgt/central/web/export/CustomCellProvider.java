/*
 * Supplies export cell values for user extension properties, and hands every other column to the
 * base CellProvider. At construction it walks the user RESOURCE.PROPERTY_EXTENSION menu tree once
 * and maps each leaf column id to that leaf's foreign resource class. For a "custom:" column,
 * getPropertyValue uses that class to find an extension service and converter for IXoaUserDetails.
 * It then loads the extension property of the given resource, converts it to a string map and
 * returns the entry named in the column id.
 */
package com.samsung.solution.app.usermgt.central.web.export;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtensionService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport.IPropertiesExtensionConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.solutionplatform.reportgenerator.controller.CellProvider;
import net.xoaframework.solutionplatform.utils.impl.PropertyExtensionUtils;

import org.apache.commons.lang.StringUtils;
import org.osgi.framework.BundleContext;

public class CustomCellProvider extends CellProvider {

    public static final String CUSTOM_PROPERTY_PREFIX = "custom:";

    private static final String RESOURCE_PROPERTY_EXTENSION = "RESOURCE.PROPERTY_EXTENSION";

    private final BundleContext bundleContext;
    /**
     * Keys have the form "custom:<owner app ids>:<menu id>". FixedColumnsUserLineList builds its
     * custom column ids with the same format, so its header keys find entries here.
     */
    private final Map<String, String> columnsForeignResourceMap;

	public CustomCellProvider(BundleContext bundleContext, IRemoteUiPortalService remoteUiPortalService) {
		columnsForeignResourceMap = new HashMap<String, String>();
		this.bundleContext = bundleContext;
		// With no menu the map stays empty and every custom column resolves to an empty string.
		IMenu customPropertiesMenu = remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_EXTENSION, IXoaUserDetails.class.getName());
		if (customPropertiesMenu != null) {
			populateColumnsMap(customPropertiesMenu, columnsForeignResourceMap);
		}
	}

	/**
	 * Depth-first walk in which only leaf menus become columns; inner nodes just group them.
	 */
	private void populateColumnsMap(IMenu current, Map<String, String> columnsMap) {
		List<IMenu> children = current.getChildMenus();
		if (children.size() > 0) {
			for (IMenu child : children) {
				populateColumnsMap(child, columnsMap);
			}
		} else {
			String columnId = String.format("%s%s:%s", CUSTOM_PROPERTY_PREFIX, current.getOwnerAppIdList(), current.getId());
			// A later leaf with the same column id replaces the earlier entry.
			columnsMap.put(columnId, current.getForeignResourceClassName());
		}
	}

    @Override
    public String getPropertyValue(Object obj, String name) throws Exception {
		if (name.startsWith(CUSTOM_PROPERTY_PREFIX)) {
			String foreignResourceClassName = columnsForeignResourceMap.get(name);
			if (foreignResourceClassName != null) {
				//Extension Ids contain separator, so lets get rid of customs
				String rest = StringUtils.removeStart(name, CUSTOM_PROPERTY_PREFIX);
				// StringUtils.split drops empty tokens. For example "custom:appA:phone" leaves
				// "appA:phone", which splits into ["appA", "phone"], so the property name is
				// "phone".
				String[] classNames = StringUtils.split(rest, ':');
				// The resource side is always the user type, whatever the column.
				String resourceClassName = IXoaUserDetails.class.getName();
				String propertyName = classNames[1];
				IPropertiesExtensionService<?> service = PropertyExtensionUtils.getPropertiesExtensionService(bundleContext, resourceClassName, foreignResourceClassName);
				if (service != null) {
					IPropertiesExtensionConverter converter = PropertyExtensionUtils.getPropertiesExtensionConverter(bundleContext, resourceClassName, foreignResourceClassName);
					if (converter != null) {
						// Raw cast so the wildcard service accepts the resource; obj must be an
						// IResource.
						IPropertiesExtension property = ((IPropertiesExtensionService)service).getProperty((IResource)obj);
						if (property != null) {
							Map<String, String> propertyMap = converter.convertExtension(property);
							// Null when the converted map has no entry for that property.
							return propertyMap.get(propertyName);
						}
					}
				}
			}
			// Reached for an unknown custom column or a missing service, converter or property;
			// the cell is blank instead of going to the superclass.
			return StringUtils.EMPTY;
		}
		return super.getPropertyValue(obj, name);
	}

}
