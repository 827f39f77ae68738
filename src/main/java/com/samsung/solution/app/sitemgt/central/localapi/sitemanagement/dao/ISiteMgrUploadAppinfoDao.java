package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.List;

public interface ISiteMgrUploadAppinfoDao {
    void addInstallFile(SiteMgrSiteUploadAppinfo appMappingFile);
    SiteMgrSiteUploadAppinfo getInstallFileById(long id,boolean flag);
    SiteMgrSiteUploadAppinfo getLatestFile(ISiteManager.SiteManagerType siteManagerType);
    /**
     * The page index and size select one page of results, filtered by key and sorted by sortName
     * in sortOrder.
     */
    List<SiteMgrSiteUploadAppinfo> getAllFile(int pageIndex,int pageSize,String key,String sortName,String sortOrder);
    void deleteInstallFileById(long id);
    /**
     * Declares a checked exception, so every caller must handle or rethrow it.
     */
    List<Long> getAllIds(String fileName,String systemId,String verName) throws Exception;
}
