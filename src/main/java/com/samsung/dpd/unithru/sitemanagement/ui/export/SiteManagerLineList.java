/*
 * Feeds site managers to the report generator along two paths. getIterator queries the IXoaSite
 * listing service with a filter built by SiteManagerService, either for one page or for the full
 * result, and wraps the sites so that each comes out as a SiteManagerDTO. getColumns maps the
 * requested column ids to display names taken from the leaf entries of the portal's property
 * listing menu for IXoaSite. The two methods are independent and share only the injected services.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.export;

import com.samsung.dpd.unithru.sitemanagement.ui.SiteManagerService;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * An ILineList implementation which provides the interposing iterator for site managers, so that
 * the data is used in a unified way within the report generator.
 */
public class SiteManagerLineList implements ILineList<SiteManagerListSettings, SiteManagerDTO> {
    
    private final IListingManagerService listingManagerService;

    private IRemoteUiPortalService remoteUiPortalService;

    /**
     * A wrapping iterator implementation which handles extraction of DTO objects when passing data to
     * the data export machinery.
     */
    private static class SiteManagerDtoCoveringIterator implements Iterator<SiteManagerDTO> {

        private Iterator<IXoaSite> delegate;

        public SiteManagerDtoCoveringIterator(final Iterator<IXoaSite> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public SiteManagerDTO next() {
            IXoaSite xoaSite = delegate.next();
            // Sites that are SiteManager instances go through the SiteManager-specific
            // constructor, and any other IXoaSite uses the generic one.
            if(xoaSite instanceof SiteManager)
                return new SiteManagerDTO((SiteManager) xoaSite);
            else
                return new SiteManagerDTO(xoaSite);
        }

        @Override
        public void remove() {
            // Removal is passed through, so it works only if the underlying iterator supports it.
            delegate.remove();
        }
    }

    public SiteManagerLineList(final IListingManagerService listingManagerService, final IRemoteUiPortalService remoteUiPortalService) {
        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
    }
    
    @Override
    public Iterator<SiteManagerDTO> getIterator(final SiteManagerListSettings settings) throws Exception {


        int page = settings.getPage();
        int limit = settings.getPerPage();

        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        
        // Pages are 1-based. For example, page 3 with 20 per page gives start 40, and at most 20
        // rows from that offset are returned as a loaded list.
        if (page > 0 && limit > 0) {
            int start = (page - 1) * limit;
            // page and limit > 0 -> paging requested.
            IQueryFilter queryFilter = SiteManagerService.makeQueryFilter(listingService, start, limit, settings);

            List<IXoaSite> list = listingService.getListing(queryFilter);
            return new SiteManagerDtoCoveringIterator(list.iterator());
        }

        else {
            // A page or limit of zero or less means export everything. The limit of -1 is passed
            // to the filter, and the listing service's own iterator is used instead of a loaded
            // list.
            IQueryFilter queryFilter = SiteManagerService.makeQueryFilter(listingService, 0, -1, settings);
            return new SiteManagerDtoCoveringIterator(listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder()));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public LinkedHashMap<String, String> getColumns(final SiteManagerListSettings command) throws Exception {
        Collection<String> columns = command.getColumns();
        // Insertion order follows the requested columns and so fixes the export's column order.
        // Each id first maps to itself, so a column with no translation keeps its id as the
        // header.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        
        // With no requested columns, the result is empty and the menu is never fetched.
        if(columns != null) {
            for (final String column : columns) {
                translatedColumns.put(column, column);
            }

            {
                IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", IXoaSite.class.getName());
                localizeColumns(resourceMenu, translatedColumns);
            }
        }
        
        return translatedColumns;
    }

    private void localizeColumns(final IMenu menuElement, final Map<String, String> translatedColumns) {

        // Only leaf menu entries supply names, so a non-leaf entry whose id matches a column is
        // not used. When two leaves share an id, the last one visited wins.
        List<IMenu> children = menuElement.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizeColumns(child, translatedColumns);
            }
        }

        else if (translatedColumns.containsKey(menuElement.getId()))
        {
            translatedColumns.put(menuElement.getId(), menuElement.getDisplayName());
        }
    }

}
