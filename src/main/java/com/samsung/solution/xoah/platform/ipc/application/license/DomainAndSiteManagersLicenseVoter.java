/*
 * Decides whether an operation on a license resource may proceed by running three checks in order:
 * the number of Device Site Managers, then Host Site Managers, then domain instances. Each count
 * is compared with the device limit of the activated license of the matching enabled application.
 * vote returns the first non-Granted result, or the domain instance result when the first two
 * grant. Counts come from the listing services and stay cached in fields after the first
 * successful query until clearDomainAndSiteManagerCache resets them. The domain instance check
 * also reads a flag that its license lookup sets just before.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.log4j.Logger;

/**
 * Votes on license operations by checking the existing Device Site Managers, Host Site Managers
 * and domain instances against the device limits of their plug-in licenses.
 */
public class DomainAndSiteManagersLicenseVoter implements IOperationDecisionVoterSpiService {

    private static final Logger LOGGER = Logger.getLogger(DomainAndSiteManagersLicenseVoter.class);

    // Site Manager plug-ins Ids
    private static final String DEVICE_SITE_MGR_PLUGIN_ID = "10000_64";
    private static final String HOST_SITE_MGR_PLUGIN_ID = "10000_76";

    /**
     * Compared with each application's EAppKey.ID metadata to find the domain instance application
     * whose license limits the number of instances.
     */
    private static final String DOMAIN_INSTANCE_PLUGIN_ID = "10000_65";

    // Cached counts, -1 means not yet determined
    private long numberOfDevice = -1;
    private long numberOfHost = -1;
    /**
     * Unlike the two site manager counts, a negative instance count is stored as 1, not -1. It
     * therefore stays cached and is treated as the single-instance case that needs no license.
     */
    private long numberOfInstances = -1;

    /**
     * Set by getLicenceForDomainInstanceApp and read right after it in
     * checkDomainInstanceLicenseVeto. True means an enabled domain instance application was found,
     * even if its license is missing or not activated.
     */
    private boolean isDomainManagerPluginExist = false;

    private final XOAAppContainer xoaAppContainer;

    private final IListingManagerService listingManagerService;

    /**
     * The listing manager supplies the site and instance counts; the application container
     * supplies the applications whose licenses hold the device limits.
     */
    public DomainAndSiteManagersLicenseVoter(IListingManagerService listingManagerService,
                    XOAAppContainer   xoaAppContainer){
        this.xoaAppContainer = xoaAppContainer;
        this.listingManagerService = listingManagerService;

    }

    @Override
    public String getId() {
        // Also passed as the voter id into every Result this class builds.
        return DomainAndSiteManagersLicenseVoter.class.getName();
    }

    @Override
    public String getProviderId() {
        // Also passed as the provider id into every Result this class builds.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "DeviceSiteManagerLicenseVoterChecker";
    }


    @Override
    public String getServiceClassName() {
        return IOperationDecisionVoterSpiService.class.getName();
    }

    @Override
    public String getResourceClassName() {
        // This voter is registered for operations on ILicense resources.
        return ILicense.class.getName();
    }

    /**
     * This method returns the license of the application
     *
     * @return License for Device Site Manager, null if not exist
     */
    private License getLicenceForDeviceSiteManagerApp() {
       License license = null;

        // An empty list is only logged. The loop then finds nothing and null is returned, which
        // the callers treat as no license.
        List<Application> applications = xoaAppContainer.getAllApplications();
        if (applications.isEmpty()) {
            LOGGER.error("Application for Device Site Manager plug-in can not be found!");
        }

        // The first enabled application with the device plug-in ID ends the search, even when its
        // license is not usable; a later matching application is not examined.
        for (Application application : applications) {
            if (DEVICE_SITE_MGR_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                            && (application.getState().equals(EAppState.ENABLED))) {
                License licenseCandidate = application.getLicense();
                // Only an Activated license is returned; a null license or any other state leaves
                // the result null.
                if (licenseCandidate != null && ELicenseState.Activated.equals(licenseCandidate.getState())) {
                    license = licenseCandidate;
                } else if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(
                                    String.format("No valid license for Device Site Manager application %s ", application.toString()));
                }
                break;
            }
        }

        return license;
    }

    /**
     * Counts the XOA sites whose TYPE property equals Device, using the total reported by the
     * listing service rather than fetching the entries.
     */
    private long getDeviceSiteMgrCnt() {
        //get site managers with type device
        Long deviceSiteMgrCtr = 0L;
        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        try {

            criteria.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Device));
            // The range from 0 to Integer.MAX_VALUE with only the type criterion asks for all
            // matching sites.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            deviceSiteMgrCtr = listingService.getTotal(queryFilter);
        } catch (ListingException e) {
            // The listing failure is rethrown unchecked, so it propagates out of vote instead of
            // producing a vote.
            throw new IllegalStateException(e);
        }
        return deviceSiteMgrCtr;
    }

    /**
     * This method returns the license of the application
     *
     * @return License for Host Site Manager, null if not exist
     */
    private License getLicenceForHostSiteManagerApp() {
        License license = null;

        // Same search as the device lookup, but for the host plug-in ID. The first enabled match
        // ends the search, and only an Activated license is returned.
        List<Application> applications = xoaAppContainer.getAllApplications();

        if (applications.isEmpty()) {
            LOGGER.error("Application forHost Site Manager plug-in can not be found!");
        }

        for (Application application : applications) {
            if (HOST_SITE_MGR_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                            && (application.getState().equals(EAppState.ENABLED))) {
                License licenseCandidate = application.getLicense();
                if (licenseCandidate != null && ELicenseState.Activated.equals(licenseCandidate.getState())) {
                    license = licenseCandidate;
                } else if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(
                                    String.format("No valid license for Host Site Manager plug-in application %s ", application.toString()));
                }
                break;
            }
        }

        return license;
    }

    /**
     * count how many Site Managers with type Host exist
     *
     * @return long
     */
    private long getHostSiteMgrCnt() {
        // Same query as getDeviceSiteMgrCnt, filtered on the Host site manager type.
        long hostSiteMgrCtr = 0;
        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        try {

            criteria.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Host));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            hostSiteMgrCtr = listingService.getTotal(queryFilter);
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        return hostSiteMgrCtr;

    }

    @Override
    public Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>  vote(IResource resource, String operation) {

        Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> result = null;
        // Checks run device, host, then domain instance. A non-Granted result from an earlier
        // check is returned without running the later ones.
        result = checkDeviceSiteMgrLicenseVeto(resource, operation);
        if(result.getResult() == IOperationDecisionVoterSpiService.VoteEnum.Granted){
            result = checkPcSiteMgrLicenseVeto(resource, operation);
            if(result.getResult() == IOperationDecisionVoterSpiService.VoteEnum.Granted){
                result = checkDomainInstanceLicenseVeto(resource, operation);
            }else {
                return result;
            }
        }
        return result;
    }


    private Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> checkDeviceSiteMgrLicenseVeto(IResource resource,
                    String operation) {

        long iDeviceSiteMgrCnt = 0;
        // The count is queried only while the cache holds -1. A non-negative count is cached, so
        // later votes reuse it even if sites are added or removed, until
        // clearDomainAndSiteManagerCache is called. A negative count keeps -1, so the query
        // repeats on the next vote.
        if (numberOfDevice == -1) {
            iDeviceSiteMgrCnt = getDeviceSiteMgrCnt();
            numberOfDevice = iDeviceSiteMgrCnt >= 0 ? iDeviceSiteMgrCnt : -1;
        } else {
            iDeviceSiteMgrCnt = numberOfDevice;
        }

        IOperationDecisionVoterSpiService.VoteEnum vote;
        License license = null;
        // No Device Site Manager exists, so no license is needed.
        if (0 == iDeviceSiteMgrCnt) {
            vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
        } else {
            license = getLicenceForDeviceSiteManagerApp();
            // A count equal to the limit is still allowed: with 5 Device Site Managers and a limit
            // of 5 the vote is Granted, and with 6 it is Denied. Without an activated license the
            // vote is Denied whenever at least one exists.
            if ((null == license) || iDeviceSiteMgrCnt > license.getDeviceLimit()) {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
            } else {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
            }
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(String.format(
                            "Device Site Manager License voter: %s for operation %s with resource %s", vote.toString(),
                            operation, resource.toString()));
        }
        // No message code is attached; the result carries only the vote plus this voter's provider
        // id and id.
        Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> result = new Result<VoteEnum, IMessageCode>(null, vote, getProviderId(),
                        getId());
        return result;
    }




    private Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> checkPcSiteMgrLicenseVeto(IResource resource,
                    String operation) {

        long iHostSiteMgrCnt = 0;
        // Same caching as the device count: only a non-negative host count is kept, and -1
        // triggers a new query.
        if (numberOfHost == -1) {
            iHostSiteMgrCnt = getHostSiteMgrCnt();
            numberOfHost = iHostSiteMgrCnt >= 0 ? iHostSiteMgrCnt : -1;
        } else {
            iHostSiteMgrCnt = numberOfHost;
        }

        IOperationDecisionVoterSpiService.VoteEnum vote;
        License license = null;
        // No Host Site Manager exists, so no license is needed.
        if (0 == iHostSiteMgrCnt) {
            vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
        } else {
            license = getLicenceForHostSiteManagerApp();
            // A host count of 3 against a limit of 2 gives Denied; 2 against 2 gives Granted.
            if ((null == license) || iHostSiteMgrCnt > license.getDeviceLimit()) {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
            } else {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
            }
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(String.format("Host Site Manager License voter: %s for operation %s with resource %s", vote.toString(),
                            operation, resource.toString()));
        }
        Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> result = new Result<VoteEnum, IMessageCode>(null, vote, getProviderId(),
                        getId());
        return result;
    }

    /**
     * This method gets the license of the domain instance application.
     *
     * @return License for the domain instance plug-in, null if not exist
     */
    private License getLicenceForDomainInstanceApp() {

       License license = null;

        List<Application> applications = xoaAppContainer.getAllApplications();
        // Reset before each search so that a true value from an earlier call cannot survive once
        // the domain instance application is no longer enabled.
        isDomainManagerPluginExist = false;
        if (applications.isEmpty()) {
            LOGGER.error("Application for Device Site Manager plug-in can not be found!");
        }

        for (Application application : applications) {
            if (DOMAIN_INSTANCE_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                            && (application.getState().equals(EAppState.ENABLED))) {
                // Set before the license is checked. An enabled application with an invalid
                // license therefore still counts as present, which leads to a Denied vote for any
                // count other than 1.
                isDomainManagerPluginExist = true;
                License licenseCandidate = application.getLicense();
                if (licenseCandidate != null && ELicenseState.Activated.equals(licenseCandidate.getState())) {
                    license = licenseCandidate;
                } else if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(
                                    String.format("No valid license for Device Site Manager application %s ", application.toString()));
                }
                break;
            }
        }

        return license;
    }

    /**
     * This method gets the number of domain instances
     *
     * @return long
     */
    private long getDomainInstanceCnt() {
        // Counts every domain instance known to the Instance listing service; no criteria are
        // applied.
        long instanceCtr = 0;
        IListingService<Instance> service = listingManagerService.getService(Instance.class.getName());
        try {
            IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, null );
            instanceCtr = service.getTotal(queryFilter);
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        return instanceCtr;
    }

    private Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> checkDomainInstanceLicenseVeto(IResource resource,
                    String operation) {

        // Defaults to 1 so that a negative count falls into the no-license case.
        long iDomainInstanceCnt = 1;
        if (numberOfInstances == -1) {
            iDomainInstanceCnt = getDomainInstanceCnt();
            numberOfInstances = iDomainInstanceCnt >= 0 ? iDomainInstanceCnt : 1;
        } else {
            iDomainInstanceCnt = numberOfInstances;
        }

        IOperationDecisionVoterSpiService.VoteEnum vote;
        // A single domain instance needs no license.
        if (1 == iDomainInstanceCnt) {
            vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
        } else {
            // The vote is Denied only when an enabled domain instance application exists and
            // either has no activated license or allows fewer devices than there are instances.
            // For example, 3 instances with a limit of 2 is Denied if the application is enabled,
            // but Granted if no enabled application is found. A count of 0 also goes through this
            // license check.
            License license = getLicenceForDomainInstanceApp();
            if (license != null && iDomainInstanceCnt <= license.getDeviceLimit()) {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
            } else {
                if (!isDomainManagerPluginExist)
                    vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
                else
                    vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
            }
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(String.format("Device Site Manager License voter: %s for operation %s with resource %s", vote.toString(),
                            operation, resource.toString()));
        }
        Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> result = new Result<VoteEnum, IMessageCode>(null, vote, getProviderId(),
                        getId());
        return result;
    }

    /**
     * Resets only the three counts so the next vote queries them again. isDomainManagerPluginExist
     * needs no reset because each license lookup recomputes it.
     */
    public void clearDomainAndSiteManagerCache(){
        numberOfDevice = -1;
        numberOfHost = -1;
        numberOfInstances = -1;
    }
}
