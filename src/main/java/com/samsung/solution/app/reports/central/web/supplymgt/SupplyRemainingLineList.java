/*
 * Supplies a report generator with column labels and rows for a device supply listing. getColumns
 * maps each requested column id to itself, then overwrites the labels from the resource menu tree
 * that the remote UI portal returns. getIterator needs the listing manager and the supply
 * remaining manager set through their setters first. It gets a device listing service using the
 * supply manager's filter, and that manager supplies the restrictions and ordering for the query.
 */
package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;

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

public class SupplyRemainingLineList implements ILineList<SupplyListSettings, IResource> {
	
	/**
	 * Set through the setter. getIterator throws NullArgumentException if this or
	 * supplyRemainingManager is still null when it is called.
	 */
	private IListingManagerService listingManagerService;
	private IRemoteUiPortalService remoteUiPortalService;
	private ISupplyRemainingManager supplyRemainingManager;
	
	public IListingManagerService getListingManagerService() {
		return listingManagerService;
	}

	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	public IRemoteUiPortalService getRemoteUiPortalService() {
		return remoteUiPortalService;
	}

	public void setRemoteUiPortalService(IRemoteUiPortalService remoteUiPortalService) {
		this.remoteUiPortalService = remoteUiPortalService;
	}
    public ISupplyRemainingManager getSupplyRemainingManager() {
		return supplyRemainingManager;
	}

	public void setSupplyRemainingManager(ISupplyRemainingManager supplyRemainingManager) {
		this.supplyRemainingManager = supplyRemainingManager;
	}

	/** {@inheritDoc}
     */
	@Override
    public LinkedHashMap<String, String> getColumns(final SupplyListSettings command) throws Exception {
        final Collection<String> columns = command.getColumns();
		// The LinkedHashMap keeps the order the settings give, so report columns come out in
		// requested order. An id with no matching menu keeps the id itself as its label.
		final LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null) {
        	for (String column : columns) {
        		translatedColumns.put(column, column);
        	}
        	// This is reached only for non-null columns, so null columns yield an empty map and no
        	// portal call is made.
        	final IMenu resourceMenu = getRemoteUiPortalService().getResourceMenu(
                    "RESOURCE.PROPERTY_LISTING",
                    ISupplyRemainingManager.class.getName());
            localizedColumns(resourceMenu, translatedColumns);
        }
        return translatedColumns;
    }
    
    /** {@inheritDoc}
     */
	@Override
    public Iterator<IResource> getIterator(final SupplyListSettings command) throws Exception {
		if (listingManagerService == null) {
			throw new NullArgumentException("Listing manager service is not available");
		}
		if (supplyRemainingManager == null) {
			throw new NullArgumentException("supplyRemaining manager service is not available");
		}
        final Collection<String> columns = command.getColumns();
        // Null columns return an empty iterator before any listing service is looked up.
        if (columns == null) {
            return Collections.<IResource>emptyList().iterator();
        }
        final Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns) {
        	propertiesToLoad.add(new PropertyImpl(column));
        }
        final IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), supplyRemainingManager.getFilterForListingService());

        // A missing listing service is an unchecked failure rather than an empty result.
        if (listingService == null) {
            throw new RuntimeException("Listing service for provided properties not found");
        }
        
        final List<Object> restrictions = supplyRemainingManager.prepareRestrictions(listingService, command);
        final List<ListingOrder> order = supplyRemainingManager.prepareOrderingForDevice(command);

        // For the current page only, the query uses the settings' start and limit. Otherwise it
        // asks from 0 with limit -1, ignoring the page window.
        final IQueryFilter queryFilter = (!command.isCurrentPageOnly())
        		? listingService.instanceQueryFilter(0, -1, order, restrictions)
        		: listingService.instanceQueryFilter(command.getStart(), command.getLimit(), order, restrictions);
            
        final Iterator<IResource> supplyIterator = listingService.getListing(queryFilter).iterator();
        	
        return supplyIterator;
    }
	
	/**
	 * Walks the menu tree depth first, and only leaf menus can rename a column, so a parent menu
	 * whose id matches is ignored. For example, columns {ModelName, Foo} with one leaf ModelName
	 * shown as "Model" become {ModelName: "Model", Foo: "Foo"}. If two leaves share an id, the one
	 * visited last wins.
	 */
	private void localizedColumns(final IMenu current, final LinkedHashMap<String, String> translatedColumns) {
        final List<IMenu> children = current.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizedColumns(child, translatedColumns);
            }
        } else {
        	if (translatedColumns.containsKey(current.getId())) {
        		translatedColumns.put(current.getId(), current.getDisplayName());
        	}
        }
	}
}
