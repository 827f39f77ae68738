/*
 * Declares two site operations: listing application details for a site id, and requesting
 * installation of a named application on that site with a boolean result.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.details.site;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.SiteManagerAppDetailsDto;

import java.util.Collection;

public interface ISiteDetailsManager {

    Collection<SiteManagerAppDetailsDto> getSiteManagerApplications(Long siteId) throws SiteDetailsManagerException;

    boolean sendInstallationRequest(Long siteId, String applicationName) throws SiteDetailsManagerException;

}
