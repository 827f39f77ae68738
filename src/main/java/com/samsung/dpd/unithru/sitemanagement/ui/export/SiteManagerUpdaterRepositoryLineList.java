/*
 * Supplies the report generator with site manager upload file entries. getIterator fetches one
 * page from the file upload service using the start, limit, search text and sort taken from the
 * request. getColumns labels the requested columns from the leaf entries of the portal's IXoaSite
 * property listing menu. No state is kept between calls beyond the two injected services.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.export;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;
import net.xoaframework.xoacommunication.IXoaSite;

public class SiteManagerUpdaterRepositoryLineList
                implements ILineList<DataRetrieveParameters, SiteMgrSiteUploadAppinfo> {

    private IFileUploadForSiteManager siteMgrUpdater;

    private IRemoteUiPortalService remoteUiPortalService;

    public SiteManagerUpdaterRepositoryLineList(IFileUploadForSiteManager afwUpdaterRepositoryServer,
                    IRemoteUiPortalService remoteUiPortalService) {
        this.siteMgrUpdater = afwUpdaterRepositoryServer;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    @Override
    public Iterator<SiteMgrSiteUploadAppinfo> getIterator(DataRetrieveParameters storeRequest) throws Exception {
    	// A search equal to "Type filter here", ignoring case, is sent as an empty string. Any
    	// other value, including null, is passed on unchanged.
    	String search = (storeRequest.getSearch() != null ? storeRequest.getSearch().equalsIgnoreCase("Type filter here") ? "" : storeRequest.getSearch() : storeRequest.getSearch()); 
    	// Paging and sorting are left to the upload service, and this class does not check them.
    	List<SiteMgrSiteUploadAppinfo> resultList = siteMgrUpdater.getAllFileList(storeRequest.getStart(), storeRequest.getLimit(), search, storeRequest.getSort(), storeRequest.getDir());
    	return resultList.iterator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public LinkedHashMap<String, String> getColumns(final DataRetrieveParameters command) throws Exception {
        Collection<String> columns = command.getColumns();
        // Keys keep the requested column order and start out mapped to themselves, so a column
        // absent from the menu exports under its raw id. Null columns give an empty map.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        
        if (columns != null) {
            for (final String column : columns) {
                translatedColumns.put(column, column);
            }

            {
                IMenu resourceMenu = remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING",
                                IXoaSite.class.getName());
                localizeColumns(resourceMenu, translatedColumns);
            }
        }
        return translatedColumns;
    }

    private void localizeColumns(final IMenu menuElement, final Map<String, String> translatedColumns) {
        // The walk is recursive: only leaf entries can rename a column, and a later leaf with the
        // same id overwrites an earlier one.
        List<IMenu> children = menuElement.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizeColumns(child, translatedColumns);
            }
        }

        else if (translatedColumns.containsKey(menuElement.getId())) {
            translatedColumns.put(menuElement.getId(), menuElement.getDisplayName());
        }
    }
}
