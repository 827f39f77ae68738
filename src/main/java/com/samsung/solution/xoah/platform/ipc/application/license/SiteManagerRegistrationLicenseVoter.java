/*
 * Decides whether an XOA site may be created by checking the new site's type against the license
 * of the matching site manager application. For a Create operation, a Host or Device type is
 * granted only if an activated license with a positive device limit exists and the current number
 * of sites of that type is below the limit. A Local type abstains and a missing type is denied.
 * Every other operation, including a null operation, is granted. Counts and licenses are looked up
 * afresh on each vote, with nothing cached between calls.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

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
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.log4j.Logger;

/**
 * Votes on the creation of XOA sites, checking the number of Host and Device Site Managers
 * against the device limits of their plug-in licenses; other operations are granted.
 */
public class SiteManagerRegistrationLicenseVoter implements IOperationDecisionVoterSpiService {

    private static final Logger LOGGER = Logger.getLogger(SiteManagerRegistrationLicenseVoter.class);

    // Site Manager plug-ins Ids
    private static final String DEVICE_SITE_MGR_PLUGIN_ID = "10000_64";
    private static final String HOST_SITE_MGR_PLUGIN_ID = "10000_76";

    private final XOAAppContainer xoaAppContainer;

    private final IListingManagerService listingManagerService;

    public SiteManagerRegistrationLicenseVoter(IListingManagerService listingManagerService,
                    XOAAppContainer   xoaAppContainer){
        this.xoaAppContainer = xoaAppContainer;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getId() {
        return SiteManagerRegistrationLicenseVoter.class.getName();
    }

    @Override
    public String getProviderId() {
        // Passed as the provider id into the Result built by vote.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SiteManagerRegistrationVoterChecker";
    }


    @Override
    public String getServiceClassName() {
        return IOperationDecisionVoterSpiService.class.getName();
    }

    @Override
    public String getResourceClassName() {
        // This voter is registered for operations on IXoaSite resources.
        return IXoaSite.class.getName();
    }

    /**
     * This method returns the license of the application
     *
     * @return License for Device Site Manager, null if not exist
     */
    private License getLicenceForDeviceSiteManagerApp() {
       License license = null;

        // An empty list is only logged. The loop then finds nothing and null is returned, which
        // vote turns into Denied for a Device site.
        List<Application> applications = xoaAppContainer.getAllApplications();
        if (applications.isEmpty()) {
            LOGGER.error("Application for Device Site Manager plug-in can not be found!");
        }

        // The first enabled application with the device plug-in ID ends the search, even when its
        // license is not Activated; null is then returned.
        for (Application application : applications) {
            if (DEVICE_SITE_MGR_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                            && (application.getState().equals(EAppState.ENABLED))) {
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
     * This method returns the license of the application
     *
     * @return License for Host Site Manager, null if not exist
     */
    private License getLicenceForHostSiteManagerApp() {
        License license = null;

        List<Application> applications = xoaAppContainer.getAllApplications();

        if (applications.isEmpty()) {
            LOGGER.error("Application forHost Site Manager plug-in can not be found!");
        }

        // Same search for the host plug-in ID: the first enabled match ends it, and only an
        // Activated license is returned.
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
     * count how many Site Managers are with type device
     *
     * @return int
     */
    private int getDeviceSiteMgrCnt() {
        //get site managers with type device
        int deviceSiteMgrCtr = 0;
        // Counts Device type sites by fetching the listing for the range 0 to Integer.MAX_VALUE
        // and taking its size.
        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        try {

            criteria.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Device));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            deviceSiteMgrCtr = listingService.getListing(queryFilter).size();
        } catch (ListingException e) {
            // A listing failure surfaces as an unchecked exception from vote rather than as a
            // vote.
            throw new IllegalStateException(e);
        }
        return deviceSiteMgrCtr;
    }

    /**
     * count how many Site Managers with type Host exist
     *
     * @return int
     */
    private int getHostSiteMgrCnt() {
        // Same listing query as getDeviceSiteMgrCnt, filtered on the Host type.
        int hostSiteMgrCtr = 0;
        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        try {

            criteria.add(restrictionFactory.eq(ISiteManagerPropertyIds.TYPE.getId(), ISiteManager.SiteManagerType.Host));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            hostSiteMgrCtr = listingService.getListing(queryFilter).size();
        } catch (ListingException e) {
            throw new IllegalStateException(e);
        }
        return hostSiteMgrCtr;

    }

    @Override
    public Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>  vote(IResource resource, String operation) {

        IOperationDecisionVoterSpiService.VoteEnum vote = null;
        License license = null;

        // The operation is compared with the enum constant's name, so only that exact string is
        // checked here. A null operation skips to the Granted branch.
        if (null != operation && operation.equals(IOperationDecisionService.ResourceOperationEnum.Create.name())) {
            // A create request whose resource has no type property is denied.
            Object value = resource.getPropertyValue(new PropertyImpl("type"));

            // The property value is matched through toString against each SiteManagerType's
            // toString, so any value whose text matches is accepted.
            String siteMgrType = value == null ? null : value.toString();
            if (ISiteManager.SiteManagerType.Host.toString().equals(siteMgrType)) {
                license = getLicenceForHostSiteManagerApp();
                // A license whose device limit is zero or negative gives Denied without counting
                // existing sites.
                if (license != null && (license.getDeviceLimit() > 0)) {
                    int iHostSiteMgrCnt = getHostSiteMgrCnt();
                    // The count covers existing sites, not the one being created, so strict
                    // less-than leaves room for it. With a limit of 5, 4 existing Host Site
                    // Managers gives Granted and 5 gives Denied.
                    if (iHostSiteMgrCnt < license.getDeviceLimit()) {
                        vote = IOperationDecisionVoterSpiService.VoteEnum.Granted; // Allowed
                    } else {
                        vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
                    }
                } else {
                    vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
                }
            } else if (ISiteManager.SiteManagerType.Device.toString().equals(siteMgrType)) {

                license = getLicenceForDeviceSiteManagerApp();
                if (license != null && (license.getDeviceLimit() > 0)) {
                    int iDeviceSiteMgrCnt = getDeviceSiteMgrCnt();
                    // Same rule for Device Site Managers: 0 existing with a limit of 1 is Granted,
                    // and 1 existing is Denied.
                    if (iDeviceSiteMgrCnt < license.getDeviceLimit()) {
                        vote = IOperationDecisionVoterSpiService.VoteEnum.Granted; // Allowed
                    } else {
                        vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
                    }
                } else {
                    vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
                }
            } else if (ISiteManager.SiteManagerType.Local.toString().equals(siteMgrType)) {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Abstain; // Not going to handle Local site managers
            } else if (siteMgrType == null) {
                vote = IOperationDecisionVoterSpiService.VoteEnum.Denied; // Not allowed
            }
        } else {
            // Operations other than Create are not limited by this voter.
            vote = IOperationDecisionVoterSpiService.VoteEnum.Granted;
        }

        if (LOGGER.isDebugEnabled()) {
            // String.valueOf keeps the debug message from failing on a null vote or resource.
            LOGGER.debug(String.format("Registration Site Manager License voter: %s for operation %s with resource %s", String.valueOf(vote),
                            operation, String.valueOf(resource)));
        }
        // The Result has no message code; it carries the vote with this voter's provider id and
        // id.
        Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode> result = new Result<VoteEnum, IMessageCode>(null, vote, getProviderId(),
                        getId());
        return result;
    }
}
