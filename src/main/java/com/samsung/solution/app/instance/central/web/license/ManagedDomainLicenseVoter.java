/*
 * Decides whether an operation on a managed-domain resource may go ahead, acting as a voter for
 * resources of the managed domain type. A resource flagged as the default domain is always
 * granted. Any other resource is granted only when one of the applications bound to this voter's
 * bundle holds an activated license, and is denied otherwise. The license lookup runs again on
 * every vote, so a later change in license state affects the next decision.
 */
package com.samsung.solution.app.instance.central.web.license;

import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

public class ManagedDomainLicenseVoter implements IOperationDecisionVoterSpiService {

    private static final Logger LOGGER = Logger.getLogger(ManagedDomainLicenseVoter.class);
    /**
     * Bundle whose applications are asked for a license on each vote.
     */
    private final BundleContext bundleContext;
    private final XOAAppContainer xoaAppContainer;

    public ManagedDomainLicenseVoter(BundleContext context, XOAAppContainer xoaAppContainer) {
        this.bundleContext = context;
        this.xoaAppContainer = xoaAppContainer;
    }

    @Override
    public String getId() {
        return ManagedDomainLicenseVoter.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "ManagedDomainLicenseChecker";
    }

    @Override
    public String getServiceClassName() {
        return IOperationDecisionVoterSpiService.class.getName();
    }

    @Override
    public String getResourceClassName() {
        return IManagedDomain.class.getName();
    }

    /**
     * Returns the first activated license in the container's list order, or null when the list is
     * empty or none qualifies; e.g. applications with licenses [null, not activated, activated]
     * yield the third application's license.
     */
    private License getLicenceForThisApp() {
        License license = null;
        List<Application> applications = xoaAppContainer.getApplications(bundleContext.getBundle());

        // This only logs; the loop then does nothing, so the method returns null and the vote is
        // denied.
        if (applications.isEmpty()) {
            LOGGER.error("Application for Managed Domain plug-in can not be found!");
        }

        for (Application application : applications) {
            License licenseCandidate = application.getLicense();        //the first activated license is used
            if ((licenseCandidate != null) && ELicenseState.Activated.equals(licenseCandidate.getState())) {
                license = licenseCandidate;
                break;
            } else {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(String.format("Can't get License for Managed Domain plug-in application %s ", application.toString()));
                }
            }

        }
        return license;
    }

    @Override
    public Result<VoteEnum, IMessageCode> vote(IResource resource, String operation) {
        VoteEnum vote;

        // A missing property reads as null and counts as not default; a value that is not a
        // Boolean fails this cast with ClassCastException.
        Boolean checkForDefaultDomain = (Boolean) resource.getPropertyValue(new PropertyImpl(
                "defaultDomain"));

        if (checkForDefaultDomain == null) { // the resource may not have the defaultDomain property
            checkForDefaultDomain = false;
        }

        // The default domain skips the license check, so operations on it are granted even with no
        // activated license.
        if (checkForDefaultDomain) {
            vote = VoteEnum.Granted;
        } else {
            License license = getLicenceForThisApp();
            vote = (license != null) ? VoteEnum.Granted : VoteEnum.Denied;
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(String.format("Managed Domain License voter: %s for operation %s with resource %s",
                    vote.toString(), operation, resource.toString()));
        }
        // The message-code slot is left null; the provider and voter ids record who cast the vote.
        Result<VoteEnum, IMessageCode> result = new Result<IOperationDecisionVoterSpiService.VoteEnum, IMessageCode>(null, vote,
                getProviderId(), getId());

        return result;
    }

}
