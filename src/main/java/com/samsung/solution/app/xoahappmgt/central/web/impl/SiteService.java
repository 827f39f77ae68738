package com.samsung.solution.app.xoahappmgt.central.web.impl;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.SiteApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the applications of a site.
 */
public class SiteService {
    /**
     * Get application information of a site. Currently always returns an empty list.
     * 
     * @param deviceResIdParam
     *            parameter which contains the resource identifier of the site
     * @return List of {@link SiteApplicationInfo}
     * @throws ApplicationManagerException
     *             exception thrown as error occurs
     */
    public List<SiteApplicationInfo> getApplicationsFromSite(
            SiteDetailsApplicationListParams deviceResIdParam) throws ApplicationManagerException {
        // The list is always new and empty; the parameter is not read and nothing is thrown.
        List<SiteApplicationInfo> resultList = new ArrayList<SiteApplicationInfo>();

        return resultList;
    }
}
