/*
 * Feeds the report generator rows of devices with their assigned threshold templates through
 * ILineList. Collaborators arrive by setters and must be set before use. getColumns maps each
 * requested column ID to a label, replacing IDs with display names found on leaf entries of the
 * portal resource menu. getIterator asks the manager for a device listing filter, restrictions and
 * ordering, then queries either the whole list or just the command's current page.
 */
package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

import org.apache.commons.lang.NullArgumentException;
import org.springframework.transaction.annotation.Transactional;

public class SupplyDeviceTemplateLineList implements ILineList<SupplyListSettings, IResource>{

	/**
	 * The setters fill these after construction; getIterator throws when listingManagerService or
	 * supplyThresholdTemplateManager is missing, and getColumns uses remoteUiPortalService without
	 * checking it.
	 */
	private IListingManagerService			listingManagerService;
	private IRemoteUiPortalService			remoteUiPortalService;
	private ISupplyThresholdTemplateManager supplyThresholdTemplateManager;
	
	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
	
	public IListingManagerService getListingManagerService() {
		return listingManagerService;
	}

	public void setListingManagerService(
			IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	public IRemoteUiPortalService getRemoteUiPortalService() {
		return remoteUiPortalService;
	}

	public void setRemoteUiPortalService(
			IRemoteUiPortalService remoteUiPortalService) {
		this.remoteUiPortalService = remoteUiPortalService;
	}

	public ISupplyThresholdTemplateManager getSupplyThresholdTemplateManager() {
		return supplyThresholdTemplateManager;
	}

	public void setSupplyThresholdTemplateManager(
			ISupplyThresholdTemplateManager supplyThresholdTemplateManager) {
		this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
	}

	@Override
	public LinkedHashMap<String, String> getColumns(SupplyListSettings command) throws Exception {
		Collection<String> columns = command.getColumns();
		// LinkedHashMap keeps the requested column order, and a column with no matching menu entry
		// keeps its raw ID as its label.
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		if (columns != null)
		{
			for (String column : columns)
            {
				// Each column first maps to itself so localizedColumns overwrites only requested
				// keys; for example, columns [a, b] with a leaf menu a named "Name" give
				// {a="Name", b="b"}.
				translatedColumns.put(column, column);
            }

			// The menu is fetched only when columns were requested, so a null column list yields
			// an empty map without calling the portal service.
			IMenu resourceMenu = this.getRemoteUiPortalService().getResourceMenu(RESOURCE_PROPERTY_LISTING, IDeviceAssociatedWithTemplate.class.getName());
			localizedColumns(resourceMenu, translatedColumns);
		}
		return translatedColumns;
	}

	@Transactional
	@Override
	public Iterator<IResource> getIterator(SupplyListSettings command) throws Exception {
		if (listingManagerService == null)
		{
			throw new NullArgumentException("Listing manager service is not available");
		}

		if (supplyThresholdTemplateManager == null)
		{
			throw new NullArgumentException("supplyThresholdTemplate Manager service is not available");
		}

		Collection<String> columns = command.getColumns();

		// A null column list returns an empty iterator without running any query.
		if (columns == null)
		{
			return Collections.<IResource> emptyList().iterator();
		}

		Set<IProperty<?>> propertiesToLoad	 = new HashSet<IProperty<?>>();
		for (String column : columns)
		{
			propertiesToLoad.add(new PropertyImpl(column));
		}
		// The listing service is chosen by the device type name and the manager's device-template
		// filter; a null result is turned into a RuntimeException below.
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), supplyThresholdTemplateManager.getFilterForDevicetemplateListingservice());

		if (listingService == null)
		{
			throw new RuntimeException("Listing service for provided properties not found");
		}
		List<Object> restrictions = supplyThresholdTemplateManager.prepareRestrictionsForDeviceTemplate(listingService, command);
		List<ListingOrder> order = supplyThresholdTemplateManager.prepareOrderingForDeviceTemplate(command);
        // When isCurrentPageOnly is false, the command's start and limit are ignored and the query
        // starts at 0 with a limit of -1; otherwise it uses the command's page.
        IQueryFilter queryFilter = !command.isCurrentPageOnly() ? listingService.instanceQueryFilter(0, -1, order, restrictions)
			: listingService.instanceQueryFilter(command.getStart(), command.getLimit(), order, restrictions);
        
        return listingService.getListing(queryFilter).iterator();
	}
	
	/**
	 * Walks the menu tree depth first and matches only leaf entries, so a parent whose ID equals a
	 * column is never used, and a later leaf with the same ID overwrites an earlier one.
	 */
	private void localizedColumns (IMenu current, LinkedHashMap<String, String> translatedColumns )
	{
		List<IMenu> children = current.getChildMenus();
		
		// getChildMenus must return a list, even an empty one, because size() is called on it
		// directly.
		if ( children.size() > 0 )
		{
			for(IMenu child : children)
			{
				localizedColumns(child, translatedColumns);
			}
		}
		else if (translatedColumns.containsKey(current.getId()))
		{
			translatedColumns.put(current.getId(), current.getDisplayName());
		}
	}

}
