package com.samsung.dpd.unithru.sitemanagement.ui.api;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainsDetailsParams;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomainDto;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Site manager service interface
 */
public interface ISiteManagerService {

    /**
     * Retrieves flat list of SiteManagerDto
     * If special sort resource property names are supplied it will use it otherwise the method will use default one (model fields).
     * @param listSettings Site Manager list settings
     * @return list of SiteManagerDto
     * @throws Exception
     */
    ListWithTotal<SiteManagerDTO> getSiteManagerList(SiteManagerListSettings listSettings) throws Exception;

    /**
     * Retrieve only site manager ids according filter from model object
     *
     * @param listSettings Site Manager list settings
     * @return List of ids
     * @throws Exception
     */
    List<Long> loadIds(SiteManagerListSettings listSettings) throws Exception;

    /**
     * Gets {@link SiteManagerDTO} for selected id
     *
     * @param id site manager id
     * @return {@link SiteManagerDTO} for selected site manager
     * @throws Exception
     */
    SiteManagerDTO getSiteManager(Long id) throws Exception;

    /**
     * Updates SiteManagerDto
     *
     * @param siteManager SiteManagerDto
     * @throws Exception
     */
    void updateSiteManager(SiteManagerDTO siteManager) throws Exception;

    /**
     * Removes SiteManagerDto
     *
     * @param siteManagerId SiteManagerDto ID
     * @throws Exception
     */
    void deleteSiteManager(long siteManagerId) throws Exception;

    /**
     * Gets list of {@link ManagedDomainDto}
     *
     * @param model Wrapper model for all needed parameters
     * @return List of managed domains
     */
    List<ManagedDomainDto> getManagedDomainList(ManagedDomainsDetailsParams model);
}
