package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.List;

public interface ISiteMgrUploadAppinfoDao {
    void addInstallFile(SiteMgrSiteUploadAppinfo appMappingFile);
    SiteMgrSiteUploadAppinfo getInstallFileById(long id,boolean readOnly);
    SiteMgrSiteUploadAppinfo getLatestFile(ISiteManager.SiteManagerType siteManagerType);
    /**
     * start (first row) and limit select the rows, filtered by search and sorted by sort in
     * dir.
     */
    List<SiteMgrSiteUploadAppinfo> getAllFile(int start,int limit,String search,String sort,String dir);
    void deleteInstallFileById(long id);
    /**
     * Declares a checked exception, so every caller must handle or rethrow it.
     */
    List<Long> getAllIds(String search,String sort,String dir) throws Exception;
}
