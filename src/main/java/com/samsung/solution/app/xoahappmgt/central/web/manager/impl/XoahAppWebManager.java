/*
 * Serves the web layer's requests for the central application manager by handing each one to an
 * injected local service and turning the answers into reply objects. These cover paged listing and
 * removal of installation packages, license listing, return and activation, site details, and
 * license settings. Plugin install, uninstall, start and stop first run on this instance through
 * doPluginAction. Only if that succeeds does requestOperationOnInstancesIfSuccessful send the same
 * action to the other online instances and gather their replies. If any of those fail, or any
 * instance is offline, the result is replaced with a failure marker. The only state is the final
 * collaborators set in the constructor.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.SiteManagerAppDetailsDto;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.IXoahAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.XoahAppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.details.site.ISiteDetailsManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ILicenseRegistrationForEmail;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.IXoahAppWebManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.XoahAppWebManagerException;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstallationPackagesInfoRequest;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.InstalledPluginsListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseExpInfoDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListReplyDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.LicenseListStoreRequestDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.MergedLicenseDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details.SiteDetailsApplicationListParams;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.log4j.Logger;

/**
 * Has no mutable fields of its own, so every method's outcome depends only on its arguments and on
 * what the injected services return.
 */
public class XoahAppWebManager implements IXoahAppWebManager {
    private static final Logger logger = Logger.getLogger(XoahAppWebManager.class);
    /**
     * getRunningApplications compares each application's TYPE metadata with this exact string and
     * skips every application whose type does not match.
     */
    private static final String CUSTOM_APP_TYPE = "Custom";
    /**
     * The next two are the codes that returnLicenseMsg checks against the value from
     * getMainLicenseType. Any other non-null code is taken as a count of remaining days.
     */
    private static final String LIC_TYPE_ACTIVE = "A";
    private static final String LIC_TYPE_EXPIRY = "E";
    /**
     * These are the labels written into LicenseExpInfoDTO.setLicenseType for an expired license
     * and for a built-in license.
     */
    private static final String LIC_TYPE_MSG_EXPIRY = "EXPIRY";
    private static final String LIC_TYPE_MSG_BUILTIN= "BUILTIN";

    /**
     * The success value as a string. Both the local and the remote results are compared with it
     * via getJobResult, and anything unequal, including null, counts as a failure.
     */
    private static final String APP_SUCCESS_JOB_RESULT = AppJob.EJobResult.Success.toString();

    private final IMessageCodeManagerService messageCodeManagerService;
    private final ISolutionAppParManager solutionAppParManager;
    private final XOAAppContainer xoaAppContainer;
    private final IXoahAppRuntimeManager xoahAppRuntimeManager;
    private final IJobRegistry jobRegistry;
    private final ISystemLicenseManager systemLicenseManager;
    private final ISiteDetailsManager siteDetailsManager;
    private final IListingManagerService listingManagerService;
    /**
     * Sends an AppSyncronizationMessage to another instance's connection setting and returns an
     * IReply whose get() later yields that instance's InstalledPluginDTO.
     */
    private final IRequester<AppSyncronizationMessage, InstalledPluginDTO> requester;
    private final InstanceSettingsService instanceSettingsService;
    private final ILicenseRegistrationForEmail licenseRegistrationForEmail;

    /**
     * Only stores the collaborators and checks none of them for null. A null service shows up as a
     * NullPointerException only when a method that uses it runs.
     */
    public XoahAppWebManager(IMessageCodeManagerService messageCodeManagerService, ISolutionAppParManager solutionAppParManager, XOAAppContainer xoaAppContainer, IXoahAppRuntimeManager xoahAppRuntimeManager, IJobRegistry jobRegistry, ISystemLicenseManager systemLicenseManager, ISiteDetailsManager siteDetailsManager, IListingManagerService listingManagerService, IRequester<AppSyncronizationMessage, InstalledPluginDTO> requester, InstanceSettingsService instanceSettingsService, ILicenseRegistrationForEmail licenseRegistrationForEmail) {
        this.messageCodeManagerService = messageCodeManagerService;
        this.solutionAppParManager = solutionAppParManager;
        this.xoaAppContainer = xoaAppContainer;
        this.xoahAppRuntimeManager = xoahAppRuntimeManager;
        this.jobRegistry = jobRegistry;
        this.systemLicenseManager = systemLicenseManager;
        this.siteDetailsManager = siteDetailsManager;
        this.listingManagerService = listingManagerService;
        this.requester = requester;
        this.instanceSettingsService = instanceSettingsService;
        this.licenseRegistrationForEmail = licenseRegistrationForEmail;
    }

    @Override
    public InstallationPackagesInfo getApplicationList(Object storeRequestAs) throws AbstractBaseException {
        InstallationPackagesInfoRequest storeRequest;
        // Takes either the typed request or a Map, which the request's constructor converts. Any
        // other object, including null (instanceof is false for null), gets the getapp error code
        // with no cause attached.
        if (storeRequestAs instanceof InstallationPackagesInfoRequest) {
            storeRequest = (InstallationPackagesInfoRequest) storeRequestAs;
        } else if (storeRequestAs instanceof Map<?, ?>) {
            storeRequest = new InstallationPackagesInfoRequest((Map<?, ?>) storeRequestAs);
        } else {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.repository.getapp.error");
            // Formats the message code's pattern with no arguments to build the exception text.
            throw new XoahAppWebManagerException(messageCode.getMessageFormat().format(null), messageCode);
        }

        InstallationPackagesInfo packagesInfo = new InstallationPackagesInfo();
        try {
            // The page and the total come from two separate repository calls. Both use the same
            // search, sort and direction, but only the page call uses start and limit, so the
            // total counts every match and not just this page.
            List<CentralManagerAppInfoEntity> centralManagerAppInfoEntities = solutionAppParManager.getApplicationInfoList(
                    storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSearch(), storeRequest.getSort(),
                    storeRequest.getDir());
            int rowCount = solutionAppParManager.getApplicationInfoListFullSize(storeRequest.getSearch(),
                    storeRequest.getSort(), storeRequest.getDir());
            packagesInfo.setList(centralManagerAppInfoEntities);
            packagesInfo.setTotal(rowCount);
            return packagesInfo;
        } catch (SolutionAppParManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.repository.getapp.error");
            throw new XoahAppWebManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
        }
    }

    @Override
    public void removeInstallationPackages(List<? extends Number> ids) throws AbstractBaseException {
        boolean failed = false;
        if (ids != null) {
            for (Number id : ids) {
                try {
                    // longValue() cuts off any fraction, so a Double 3.7 removes package 3. A null
                    // element in the list throws a NullPointerException here and skips the ids
                    // after it.
                    solutionAppParManager.removeApplicationInfo(id.longValue());
                } catch (SolutionAppParManagerException e) {
                    logger.error("Couldn't remove installation package", e);
                    failed = true;
                }
            }
        }
        if (failed) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.repository.removeapp.error");
            throw new XoahAppWebManagerException(messageCode.getMessageFormat().format(null), messageCode);
        }
    }

    @Override
    public List<Long> getSelectAllApplicationInfos(InstallationPackagesInfoRequest storeRequest) throws AbstractBaseException {
        try {
            return solutionAppParManager.getAllApplicationInfoIds(storeRequest.getStart(), storeRequest.getLimit(),
                    storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir());
        } catch (SolutionAppParManagerException e) {
            throw new XoahAppWebManagerException(e);
        }
    }

    @Override
    public InstalledPluginsListReplyDTO getRunningApplications() throws XoahAppWebManagerException {

        InstalledPluginsListReplyDTO reply = new InstalledPluginsListReplyDTO();
        List<InstalledPluginDTO> installedPlugins = new ArrayList<InstalledPluginDTO>();
        List<Application> applications = xoaAppContainer.getAllApplications();
        for (Application application : applications) {
            final Object appType = application.getMetaInfo(EAppKey.TYPE);
            // Applications whose TYPE metadata is not equal to the "Custom" constant are left out
            // of the reply.
            if (!appType.equals(CUSTOM_APP_TYPE))
                continue;
            InstalledPluginDTO installedPluginDTO = new InstalledPluginDTO(application);
            installedPlugins.add(installedPluginDTO);
        }
        reply.setList(installedPlugins);
        reply.setTotal(installedPlugins.size());
        return reply;
    }

    @Override
    public InstalledPluginDTO simpleCentralAppInstall(PluginTokenDTO pluginToken) throws AbstractBaseException {
        InstalledPluginDTO result = doPluginAction(pluginToken, PluginAction.INSTALL);
        // The returned DTO is either the local result or, if any other instance failed or is
        // offline, the failure marker.
        return requestOperationOnInstancesIfSuccessful(result, getOnlineInstances(), pluginToken, PluginAction.INSTALL);
    }

    @Override
    public InstalledPluginDTO simpleCentralAppUninstall(PluginTokenDTO pluginToken) throws AbstractBaseException {
        InstalledPluginDTO result = doPluginAction(pluginToken, PluginAction.UNINSTALL);
        return requestOperationOnInstancesIfSuccessful(result, getOnlineInstances(), pluginToken, PluginAction.UNINSTALL);

    }

    @Override
    public InstalledPluginDTO simpleCentralAppStart(PluginTokenDTO pluginToken) throws XoahAppWebManagerException {
        InstalledPluginDTO result = doPluginAction(pluginToken, PluginAction.START);
        return requestOperationOnInstancesIfSuccessful(result, getOnlineInstances(), pluginToken, PluginAction.START);
    }

    @Override
    public InstalledPluginDTO simpleCentralAppStop(PluginTokenDTO pluginToken) throws XoahAppWebManagerException {
        InstalledPluginDTO result = doPluginAction(pluginToken, PluginAction.STOP);
        return requestOperationOnInstancesIfSuccessful(result, getOnlineInstances(), pluginToken, PluginAction.STOP);
    }

    @Override
    public String getApplicationEULA(PluginTokenDTO pluginToken) throws AbstractBaseException {
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        return solutionAppParManager.getApplicationEULA(applicationIdentificator);
    }

    /**
     * Sends the action to the matching runtime manager call. A runtime manager exception is
     * wrapped in a web manager exception. If no ProcessedApplication comes back, the failure is
     * logged and null is returned; callers treat that null as "nothing was done".
     */
    public InstalledPluginDTO doPluginAction(PluginTokenDTO pluginToken, PluginAction action) throws XoahAppWebManagerException {
        InstalledPluginDTO result = null;
        ApplicationIdentificator applicationIdentificator = pluginToken.createApplicationIdentificator();
        ProcessedApplication processedApplication = null;
        try {
            // An action with no case here leaves processedApplication null, so it ends up on the
            // logged, null-returning path.
            switch (action) {
            case INSTALL:
                processedApplication = xoahAppRuntimeManager.installPlugin(applicationIdentificator);
                break;
            case UNINSTALL:
                processedApplication = xoahAppRuntimeManager.uninstallPlugin(applicationIdentificator);
                break;
            case START:
                processedApplication = xoahAppRuntimeManager.startPlugin(applicationIdentificator);
                break;
            case STOP:
                processedApplication = xoahAppRuntimeManager.stopPlugin(applicationIdentificator);
                break;
            }
        } catch (XoahAppRuntimeManagerException e) {
            throw new XoahAppWebManagerException(e);
        }
        if (null != processedApplication) {
            // The job data must be read before the registry entry is removed below. Otherwise the
            // DTO would be built without this operation's job result.
            JobData jobData = jobRegistry.get(processedApplication.getId());
            result = new InstalledPluginDTO(processedApplication, jobData);
            // The entry is dropped once it has been copied into the DTO, so a later getJobData for
            // this id does not see it.
            jobRegistry.remove(processedApplication.getId());
        } else {
            logger.error("Couldn't perform application operation: " + action);
        }
        return result;
    }

    /**
     * Sends a successful local action on to the other online instances and returns one combined
     * result. failedCount adds up requests that could not be sent, waits that were interrupted or
     * timed out, and replies that are null or not successful.
     */
    private InstalledPluginDTO requestOperationOnInstancesIfSuccessful(InstalledPluginDTO localResult, List<Instance> instances, PluginTokenDTO pluginToken,
            PluginAction action) {
        if (null == localResult || !APP_SUCCESS_JOB_RESULT.equals(localResult.getJobResult())) { // null: nothing was done here
            logger.warn("Operation failed on this instance; No need to further process : " + action);
            return localResult;
        }
        int failedCount = 0;
        // Nothing is sent when there are zero or one instances. The online listing can include
        // this instance, which is skipped by id below.
        if (instances != null && instances.size() > 1) {
            AppSyncronizationMessage message = new AppSyncronizationMessage();
            message.setAction(action);
            message.setPlugin(pluginToken);
            // All requests are sent before any reply is awaited, so the remote operations run in
            // parallel; a request that cannot be sent is logged and counted as a failure.
            Map<Instance, IReply<InstalledPluginDTO>> expectedReplies = new HashMap<Instance, IReply<InstalledPluginDTO>>();
            // Compares instance ids with this instance's id so that the action is not repeated on
            // the instance where it has already run.
            Instance currInstance = instanceSettingsService.getInstance();
            for (final Instance instance : instances) {
                if (instance.getInstanceId().equals(currInstance.getInstanceId()))
                    continue;
                try {
                    logger.debug(MessageFormat.format("Requesting action {0} for {1} on {2}", action, pluginToken, instance));
                    IReply<InstalledPluginDTO> reply = requester.sendRequest(instance.getConnectionSetting(), message);
                    expectedReplies.put(instance, reply);
                } catch (CommunicationException e) {
                    logger.error(MessageFormat.format("Coudln't request action {0} for {1} on {2}", action, pluginToken, instance), e);
                    failedCount++;
                }
            }
            // Replies are awaited one at a time, in HashMap iteration order, which is not fixed.
            for (Map.Entry<Instance, IReply<InstalledPluginDTO>> replyEntry : expectedReplies.entrySet()) {
                final Instance instance = replyEntry.getKey();
                final IReply<InstalledPluginDTO> reply = replyEntry.getValue();
                InstalledPluginDTO remoteResult;
                try {
                    // Blocks until the remote instance answers. An interrupt or a timeout counts
                    // as one failure and leaves the loop with break, so the replies still pending
                    // are not read. For example, with three pending replies and a timeout on the
                    // first, failedCount becomes 1 and the other two are never read.
                    remoteResult = reply.get();
                } catch (InterruptedException e) {
                    logger.error(MessageFormat.format("Couldn't perform action {0} on {1}", action, instance), e);
                    failedCount++;
                    break;
                } catch (TimeoutException e) {
                    logger.error(MessageFormat.format("Couldn't perform action {0} on {1}", action, instance), e);
                    failedCount++;
                    break;
                }
                // A remote instance that answers with no result, or with a job result other than
                // success, also counts as a failure.
                if ((null == remoteResult) || !APP_SUCCESS_JOB_RESULT.equals(remoteResult.getJobResult())) {
                    logger.error(MessageFormat.format("Couldn't perform action {0} on {1}", action, instance));
                    failedCount++;
                }
            }
        }
        // All remote replies can succeed and the result can still be the failure marker. For
        // example, with failedCount 0 and one offline CrossMd instance, the caller gets
        // FAILED_ON_SOME_INSTANCES, because the offline instance never received the action. This
        // check is reached only after a successful local result.
        if ((failedCount > 0) || (getOfflineInstancesCount() > 0)) {
            localResult = createFailurePluginProcess();
        }
        return localResult;
    }

    /**
     * Sets only the job result on a DTO built with the no-argument constructor. The plugin details
     * from the local result are not carried over.
     */
    private InstalledPluginDTO createFailurePluginProcess() {
        InstalledPluginDTO partialSuccess = new InstalledPluginDTO();
        partialSuccess.setJobResult("FAILED_ON_SOME_INSTANCES");
        return partialSuccess;
    }

    @Override
    public boolean hasRemoteSiteManagers() {
        return false;
    }

    @Override
    public JobData getJobData(Long id) {
        return jobRegistry.get(id);
    }

    /**
     * Fetches a single license by its id and converts it with convertToDTO. Exceptions from the
     * license manager go straight to the caller.
     */
    public LicenseDTO getLicense(Long licId) throws AbstractBaseException {
        return convertToDTO(this.systemLicenseManager.getLicense(licId));
    }

    /**
     * Copies the license's standard fields, then reads five extra values by property name. Serial
     * number and return key are cast to String and start date to Calendar, and these three may be
     * null. Category and XOAH state are cast to their enums and then toString() is called, so if
     * either property is missing a NullPointerException is thrown. A property value of another
     * type throws ClassCastException.
     */
    private LicenseDTO convertToDTO(ILicense license) {
        LicenseDTO licenseDTO = new LicenseDTO();
        licenseDTO.setDeviceCount(license.getDeviceLimit());
        licenseDTO.setExpirationDate(license.getExpireDate());
        licenseDTO.setActivationDate(license.getActivationDate());
        licenseDTO.setLicenseType(license.getType().toString());
        licenseDTO.setId(license.getResourceId());
        licenseDTO.setState(license.getState().toString());
        licenseDTO.setAppName(license.getAppName());
        licenseDTO.setAppVersion(license.getAppVersion());
        licenseDTO.setLicenseSerialNumber((String) license.getPropertyValue(new PropertyImpl("licenseSerialNumber")));
        licenseDTO.setLicenseReturnKey((String) license.getPropertyValue(new PropertyImpl("licenseReturnKey")));
        licenseDTO.setCategory(((ELicenseCategory) license.getPropertyValue(new PropertyImpl("licenseCategory")))
                .toString());
        licenseDTO.setXoaLicenseState(((EXoahLicenseState) license.getPropertyValue(new PropertyImpl("xoahLicenseState"))).toString());
        licenseDTO.setStartDate((Calendar)license.getPropertyValue(new PropertyImpl("startDate")));
        licenseDTO.setAppId(license.getAppId());
        return licenseDTO;
    }

    @Override
    public LicenseListReplyDTO getLicenseList(LicenseListStoreRequestDTO storeRequest) throws AbstractBaseException {
        LicenseListReplyDTO licenseListReply = new LicenseListReplyDTO();
        List<LicenseDTO> licenseDtoList = new ArrayList<LicenseDTO>();
        licenseListReply.setList(licenseDtoList);
        licenseListReply.setTotal(0);

        // Paging, sorting and the appId/lsn filters are all applied by the license manager. This
        // method only converts each license it returns.
        List<ILicense> licenses = this.systemLicenseManager.getPagedLicenses(storeRequest.getAppId(), storeRequest.getLsn(), storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir());

        if (null != licenses) {
            for (ILicense license : licenses) {
                LicenseDTO licenseDTO = convertToDTO(license);
                licenseDtoList.add(licenseDTO);
            }
            licenseListReply.setList(licenseDtoList);
            // The total comes from a separate full-size query keyed by appId, and it is only set
            // when a page was returned.
            licenseListReply.setTotal(this.systemLicenseManager.getPagedLicensesFullSize(storeRequest.getAppId()));
        }
        return licenseListReply;
    }

    @Override
    public MergedLicenseDTO getMergedLicense(String appId) throws AbstractBaseException {
        MergedLicenseDTO mergedLicenseDTO = new MergedLicenseDTO();
        License license = this.systemLicenseManager.getMergedLicense(appId);
        if(null != license) {
            mergedLicenseDTO.setDeviceCount(license.getDeviceLimit());
            mergedLicenseDTO.setExpirationDate(license.getExpireDate());
        }
        return mergedLicenseDTO;
    }

    @Override
    public void returnSystemLicense(String appId, Long licenseResourceId) throws AbstractBaseException {
        this.systemLicenseManager.returnSystemLicenseOnline(appId, licenseResourceId);
        this.systemLicenseManager.confirmSystemLicenseReturn(appId, licenseResourceId, "");
    }

    @Override
    public String getSystemLicenseRequestKey(String appId, String lsn) throws AbstractBaseException {
        // Hands the work straight to the license manager. The request key is built from the appId
        // and the license serial number.
        return systemLicenseManager.getSystemLicenseRequestKey(appId, lsn);
    }

    @Override
    public String getSystemLicenseReturnKey(String appId, Long licenseResourceId) throws AbstractBaseException {
        // Generating the return key also confirms the return with that key before the key is given
        // back to the caller.
        String result = systemLicenseManager.getSystemLicenseReturnKey(appId, licenseResourceId);
        systemLicenseManager.confirmSystemLicenseReturn(appId, licenseResourceId, result);
        return result;
    }

    @Override
    public void confirmSystemLicenseReturn(String appId, Long licenseResourceId, String licenseReturnKey) throws AbstractBaseException {
        // Calls returnSystemLicenseOnline before confirming with the caller's key, so this method
        // also starts the return and does not just record a key.
        this.systemLicenseManager.returnSystemLicenseOnline(appId, licenseResourceId);
        this.systemLicenseManager.confirmSystemLicenseReturn(appId, licenseResourceId, licenseReturnKey);
    }

    @Override
    public String getMachineSerialNumber() throws AbstractBaseException {
        return this.systemLicenseManager.getMachineSerialNumber();
    }

    @Override
    public Collection<SiteManagerAppDetailsDto> getApplicationsFromSite(SiteDetailsApplicationListParams siteDetailsApplicationListParams) throws AbstractBaseException {
        // The site manager resource id is unboxed to a long, so it must not be null.
        return siteDetailsManager.getSiteManagerApplications(siteDetailsApplicationListParams.getSiteManResourceId().longValue());
    }

    @Override
    public boolean sendInstallationRequest(Long siteManagerId, String appId) throws AbstractBaseException {
        return siteDetailsManager.sendInstallationRequest(siteManagerId, appId);
    }

    @Override
    public ILicenseSettings getLicenseSettings() throws AbstractBaseException {
        // Returns the license manager's settings object as it is, without copying it.
        return this.systemLicenseManager.getLicenseSettings();
    }

    public boolean isLicenseSettingsValid() throws AbstractBaseException {
        // Leaves the validity check to the settings object. If the manager returns null settings,
        // a NullPointerException is thrown.
        ILicenseSettings licenseSettings = this.systemLicenseManager.getLicenseSettings();
        return licenseSettings.isValid();
    }

    @Override
    public void setLicenseSettings(LicenseSettings licenseSettings) throws AbstractBaseException {
        // The stored settings must be a LicenseSettings; the incoming object keeps its own values
        // except for the row id, country, names, dealer and device count, which are taken from the
        // stored settings before saving (the installation keeps one settings row).
        LicenseSettings retriveSettings = (LicenseSettings)this.systemLicenseManager.getLicenseSettings();
        licenseSettings.setId(retriveSettings.getId());
        licenseSettings.setCountryName(retriveSettings.getCountryName());
        licenseSettings.setFirstName(retriveSettings.getFirstName());
        licenseSettings.setLastName(retriveSettings.getLastName());
        licenseSettings.setDealerName(retriveSettings.getDealerName());
        licenseSettings.setNumberOfDevices(retriveSettings.getNumberOfDevices());
        // The incoming object, now merged with the stored fields, is what gets saved, and not the
        // stored instance.
        this.systemLicenseManager.setLicenseSettings(licenseSettings);
    }

    public Collection<ILicense> activateLicenseOnline(final String license) throws AbstractBaseException {
        // Trims whitespace from both ends of the license string before activating it, and returns
        // the licenses the manager reports as activated. A null license throws
        // NullPointerException.
        return this.systemLicenseManager.activateLicense(license.trim());
    }

    public Collection<ILicense> activateLicenseOffline(final String license, final String activationKey) throws AbstractBaseException {
        // Trims both the license string and the activation key, so neither may be null.
        return this.systemLicenseManager.activateLicense(license.trim(), activationKey.trim());
    }

    /**
     * Counts instances that are Offline and whose role is CrossMd or Assigned. The count is 0 when
     * the listing comes back null. A ListingException is rethrown as an unchecked
     * IllegalStateException, which callers such as requestOperationOnInstancesIfSuccessful do not
     * catch.
     */
    public int getOfflineInstancesCount() {
        int offlineCtr = 0;
        List<Instance> instances = null;
        IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        IQueryFilter queryFilter;
        try {
            criteria.add(restrictionFactory.eq(InstanceProperties.STATE.getId(), Instance.State.Offline));
            criteria.add(restrictionFactory.or(restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.CrossMd),
                restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.Assigned)));
            // A start of 0 and a limit of Integer.MAX_VALUE fetch every matching instance in one
            // page, so the size of the list is the full count.
            queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            instances = service.getListing(queryFilter);
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        if (null != instances) {
            offlineCtr = instances.size();
        }
        return offlineCtr;
    }

    /**
     * Uses the same role filter as getOfflineInstancesCount but with the Online state. The result
     * may be null, which requestOperationOnInstancesIfSuccessful treats the same as having no
     * other instances.
     */
    private List<Instance> getOnlineInstances() {
        List<Instance> instances = null;
        IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        IQueryFilter queryFilter;
        try {
            criteria.add(restrictionFactory.eq(InstanceProperties.STATE.getId(), Instance.State.Online));
            criteria.add(restrictionFactory.or(restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.CrossMd),
                restrictionFactory.eq(InstanceProperties.ROLE.getId(), Instance.Role.Assigned)));
            queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            instances = service.getListing(queryFilter);
            return instances;
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }

    }

    @Override
    public LicenseExpInfoDTO getLicenseStatus() {
        String licStatus = "";
        licStatus = systemLicenseManager.getMainLicenseType();
        return returnLicenseMsg(licStatus);
    }

    /**
     * Turns the license-type code into display flags. For example, "A" hides the message, "E"
     * shows it as EXPIRY, and "12" shows it as BUILTIN with remaining days "12". A null code gives
     * a DTO with only its default values.
     */
    private LicenseExpInfoDTO returnLicenseMsg(String licStatus) {
        LicenseExpInfoDTO licenseStatus = new LicenseExpInfoDTO();

        if (licStatus != null) {
            if (licStatus.equals(LIC_TYPE_ACTIVE)) {
                licenseStatus.setMsgDisplay(false);
            } else if (licStatus.equals(LIC_TYPE_EXPIRY)) {
                licenseStatus.setMsgDisplay(true);
                licenseStatus.setLicenseType(LIC_TYPE_MSG_EXPIRY);
            } else {
                // any other value is the remaining number of days of the built-in license
                licenseStatus.setMsgDisplay(true);
                licenseStatus.setLicenseType(LIC_TYPE_MSG_BUILTIN);
                licenseStatus.setRemainExpiryDays(licStatus);
            }
        }
        return licenseStatus;
    }

    @Override
    public void setLicenseRegistration(LicenseSettings licenseSettings) throws AbstractBaseException {
        LicenseSettings retriveSettings = (LicenseSettings)this.systemLicenseManager.getLicenseSettings();
        LicenseSettings licenseInfo = setLicenseRegInfo(licenseSettings,retriveSettings);
        this.systemLicenseManager.setLicenseSettings(licenseInfo);
        licenseInfo.setSystemHwrId(systemLicenseManager.getMachineSerialNumber());
        this.licenseRegistrationForEmail.sendMail(licenseInfo);
    }

    /**
     * Changes retriveSettings in place and returns that same object. Company, country, names,
     * dealer, device count and email come from the input, and every other stored field is left as
     * it was.
     */
    private LicenseSettings setLicenseRegInfo(LicenseSettings licenseCustInfo, LicenseSettings retriveSettings) {
        retriveSettings.setCompanyName(licenseCustInfo.getCompanyName());
        retriveSettings.setCountryName(licenseCustInfo.getCountryName());
        retriveSettings.setFirstName(licenseCustInfo.getFirstName());
        retriveSettings.setLastName(licenseCustInfo.getLastName());
        retriveSettings.setDealerName(licenseCustInfo.getDealerName());
        retriveSettings.setNumberOfDevices(licenseCustInfo.getNumberOfDevices());
        retriveSettings.setEmail(licenseCustInfo.getEmail());
        return retriveSettings;
    }


}
