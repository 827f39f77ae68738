/*
 * Votes on operations against managed-domain resources. A resource whose defaultDomain property is
 * true is granted outright. Every other resource is granted only when an enabled application
 * carrying the plug-in ID holds an Activated license. vote reads the property and otherwise scans
 * the injected XOAAppContainer through getLicenceForManagedDomainApp, then logs the decision at
 * debug level and wraps it in a Result. The getters report the identifiers and the IManagedDomain
 * resource class the voter is keyed under.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.spi.resource.IOperationDecisionVoterSpiService;

import org.apache.log4j.Logger;

/**
 *	기본 도메인이거나 Managed Domain plug-in 앱의 라이센스가 활성화되어 있을 때만 Granted 해준다.
 *
 */
public class ManagedDomainLicenseVoter implements IOperationDecisionVoterSpiService {
    final private static Logger LOGGER = Logger.getLogger(ManagedDomainLicenseVoter.class);

    /**
     * ID meta-info value that picks out the plug-in application whose license gates non-default
     * domains.
     */
    final private static String MANAGED_DOMAIN_PLUGIN_ID = "10000_65";

    final private XOAAppContainer xoaAppContainer;

    public ManagedDomainLicenseVoter(XOAAppContainer xoaAppContainer) {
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
     * Returns the plug-in's license only when it exists and is Activated, otherwise null; an empty
     * application list is logged as an error and also yields null.
     */
    private License getLicenceForManagedDomainApp() {
        License license = null;
        List<Application> applications = xoaAppContainer.getAllApplications();
        if (applications.isEmpty()) {
            LOGGER.error("Application for Managed Domain plug-in can not be found!");
        }
        for (Application application : applications) {
            // Both the ID and the ENABLED state must match; a matching but non-enabled application
            // is skipped and the scan goes on.
            if (MANAGED_DOMAIN_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                    && application.getState().equals(EAppState.ENABLED)) {
                License licenseCandidate = application.getLicense();
                if (null == licenseCandidate
                        || !ELicenseState.Activated.equals(licenseCandidate.getState())) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug(String.format(
                                "No valid license for Managed Domain plug-in application %s ",
                                application.toString()));
                    }
                } else {
                    license = licenseCandidate;
                }
                // Stops at the first enabled match whether or not its license was usable, so a
                // later application with the same ID is never looked at.
                break;
            }
        }
        return license;
    }

    @SuppressWarnings({ "unchecked", "rawtypes", "cast" })
	@Override
    public Result<VoteEnum, IMessageCode> vote(IResource resource, String operation) {
        // A missing property yields null, which is turned into false below so the plug-in license
        // decides the vote.
        Boolean checkForDefaultDomain = (Boolean) resource.getPropertyValue((IProperty) new PropertyImpl("defaultDomain"));

        VoteEnum vote;
        if (null == checkForDefaultDomain) {
        	checkForDefaultDomain = false;
        }
        
        if (checkForDefaultDomain) {
            vote = VoteEnum.Granted;
        } else {
            License license = getLicenceForManagedDomainApp();
            // For example, a non-default domain with the plug-in enabled but its license Disabled
            // gets null here and is Denied.
            vote = (null != license) ? VoteEnum.Granted : VoteEnum.Denied;
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(
                    String.format("Managed Domain License voter: %s for operation %s with resource %s",
                            vote.toString(), operation, resource.toString()));
        }
        Result<VoteEnum, IMessageCode> result = new Result(null, vote, getProviderId(), getId());
        return result;
    }
}
