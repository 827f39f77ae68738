/*
 * Declares the operations the central web layer calls to manage applications. They cover listing
 * and removing installation packages, driving installed plugins through install, start, stop and
 * uninstall, reading job progress, and handling system licenses and license settings. Each plugin
 * lifecycle call takes a PluginTokenDTO and answers with an InstalledPluginDTO. The system-license
 * methods chain by their parameters: getSystemLicenseRequestKey yields a String request key, and
 * the return-key, confirm and return methods take that key back together with a processed id, with
 * confirm also taking the return key.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.SiteManagerAppDetailsDto;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfoRequest;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginsListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseExpInfoDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.MergedLicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Nearly every method declares AbstractBaseException; getJobData, hasRemoteSiteManagers and
 * getLicenseStatus declare no checked exception, so callers need no try block for them.
 */
public interface IXoahAppWebManager {

    /**
     * The request is typed as Object, so the interface puts no limit on which request type an
     * implementation accepts.
     */
    InstallationPackagesInfo getApplicationList(final Object request) throws AbstractBaseException;

    /**
     * Accepts any list of Number subclasses, so a List<Long> or a List<Integer> of ids can be
     * passed without copying.
     */
    void removeInstallationPackages(final List<? extends Number> ids) throws AbstractBaseException;

    /**
     * Returns List<Long>, which satisfies the List<? extends Number> parameter of
     * removeInstallationPackages, so this result can be passed straight to removal.
     */
    List<Long> getSelectAllApplicationInfos( final InstallationPackagesInfoRequest storeRequest)
            throws AbstractBaseException;
    
    /**
     * Returns list of data about installed plugins with operation status (if any)
     * @return InstalledPluginsListReplyDTO
     */
    InstalledPluginsListReplyDTO getRunningApplications() throws AbstractBaseException;

    /**
     * Uninstalls the given application.
     */
    InstalledPluginDTO simpleCentralAppUninstall(PluginTokenDTO plugin) throws AbstractBaseException;

    /**
     * Starts the given application.
     */
    InstalledPluginDTO simpleCentralAppStart(PluginTokenDTO plugin) throws AbstractBaseException;

    /**
     * Stops the given application.
     */
    InstalledPluginDTO simpleCentralAppStop(PluginTokenDTO plugin) throws AbstractBaseException;

    /**
     * Installs the given application.
     */
    InstalledPluginDTO simpleCentralAppInstall(PluginTokenDTO plugin) throws AbstractBaseException;

    /**
     * Returns the EULA of the application, if exists
     */
    String getApplicationEULA(PluginTokenDTO plugin) throws AbstractBaseException;

    /**
     * Returns the job data registered under the given job id.
     */
    JobData getJobData(Long jobId);

    public boolean hasRemoteSiteManagers();

    LicenseListReplyDTO getLicenseList(LicenseListStoreRequestDTO model) throws AbstractBaseException;

    MergedLicenseDTO getMergedLicense(String appId) throws AbstractBaseException;

    void returnSystemLicense(String requestKey, Long processedId) throws AbstractBaseException;

    String getSystemLicenseRequestKey(String appId, String vendorId) throws AbstractBaseException;

    String getSystemLicenseReturnKey(String requestKey, Long processedId) throws AbstractBaseException;

    void confirmSystemLicenseReturn(String requestKey, Long processedId, String returnKey) throws AbstractBaseException;

    /**
     * Returns machine serial number
     */
    String getMachineSerialNumber() throws AbstractBaseException;

    /**
     * Takes one parameter object describing the site query and returns its applications as
     * SiteManagerAppDetailsDto entries.
     */
    Collection<SiteManagerAppDetailsDto> getApplicationsFromSite(SiteDetailsApplicationListParams siteAppParam) throws AbstractBaseException;

    /**
     * The boolean reports the outcome of sending the request for one app GUID over the given site
     * manager connection.
     */
    boolean sendInstallationRequest(Long siteManagerConnectionId, String appGuid) throws AbstractBaseException;

    /**
     * The getter returns the ILicenseSettings interface, but the setters below need the concrete
     * LicenseSettings class, so a fetched value can only go back in if it is, or is turned into,
     * that class.
     */
    ILicenseSettings getLicenseSettings() throws AbstractBaseException;

    void setLicenseSettings(LicenseSettings settings) throws AbstractBaseException;

    LicenseExpInfoDTO getLicenseStatus();

    void setLicenseRegistration(LicenseSettings settings) throws AbstractBaseException;
}
