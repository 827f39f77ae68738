package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteMgrUpdaterInfo;
import com.samsung.dpd.unithru.sitemanagement.ui.export.DataRetrieveParameters;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class SiteMgrInstallerRepository {
    private static final Logger logger = Logger.getLogger(SiteMgrInstallerRepository.class);
    private final IFileUploadForSiteManager siteMgrUpdater;

    public SiteMgrInstallerRepository(IFileUploadForSiteManager siteMgrUpdater) {
        this.siteMgrUpdater = siteMgrUpdater;
    }

    public IFileUploadForSiteManager getSiteMgrUpdater() {
        return siteMgrUpdater;
    }

    /**
     * Method to get all site Manager installer using serachString, sort and dir
     *
     * @param storeRequest Store Request Object
     * @return Site Manager installer application info
     */
    public SiteMgrUpdaterInfo getAllSiteMgrInstaller(DataRetrieveParameters storeRequest) {
        SiteMgrUpdaterInfo siteMgrinfo = new SiteMgrUpdaterInfo();
        List<SiteMgrSiteUploadAppinfo> sitMgrFileList = siteMgrUpdater.getAllFileList(storeRequest.getStart(), storeRequest.getLimit(),
                storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());

        siteMgrinfo.setList(sitMgrFileList);
        // The total is the count of every matching installer, not just the returned page.
        siteMgrinfo.setTotal(siteMgrUpdater.getAllSiteMgrById(storeRequest.getSearch(), storeRequest.getSort(),
                storeRequest.getDir()).size());
        return siteMgrinfo;
    }

    /**
     * Method used to get all site manager installers resource id's using searchString,sort,dir
     *
     * @param storeRequest
     * @return Site manager installers resource id's
     */
    public List<Long> getAllSiteMgrInstallerByIds(DataRetrieveParameters storeRequest) {
        return siteMgrUpdater.getAllSiteMgrById(storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());
    }

    /**
     * Delete site manager installers based on resouceId's
     *
     * @param ids to be deleted
     */
    public void deleteSiteMgrInstaller(List<? extends Number> ids) {
        // A null or empty id list is a no-op.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        for (Number id : ids) {
            // Each removal is attempted on its own. A runtime failure is logged and the loop
            // continues, so one bad id does not stop the remaining deletions and callers get no
            // error.
            try {
                siteMgrUpdater.removeFileSiteManager(id.longValue());
            } catch (RuntimeException e) {
                logger.error("Cannot remove site manager installer from repository", e);
            }
        }
    }
}
