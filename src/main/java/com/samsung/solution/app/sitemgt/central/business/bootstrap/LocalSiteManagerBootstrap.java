/*
 * Makes sure at startup that this instance has a managed domain and a local built-in site manager.
 * Spring calls afterPropertiesSet once the constructor has supplied the services. If no managed
 * domain exists, it creates a default domain bound to the instance and assigns it a newly
 * registered local site manager. Otherwise it binds a lone unassigned domain to the instance, then
 * finds or registers the local site manager. The readiness flag set along the way is what isReady
 * reports through IManagedDomainReady.
 */
package com.samsung.solution.app.sitemgt.central.business.bootstrap;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.IManagedDomainManager;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.IManagedDomainReady;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceManagementSpiService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.service.ServiceUnavailableException;
import org.springframework.beans.factory.InitializingBean;

public class LocalSiteManagerBootstrap implements IManagedDomainReady, InitializingBean {
    private static final Logger logger = Logger.getLogger(LocalSiteManagerBootstrap.class);
    private static final String BUILT_IN_SITE_MANAGER_DESCRIPTION = "BuiltIn Site Manager";
    public static final String DEFAULT_MD_DESCRIPTION = "Default Managed Domain automatically created by the System";
    public static final String DEFAULT_MD_NAME = "Default";
    private final IManagedDomainManager          managedDomainManager;
    private final ISiteManagerConfigurationService siteManagerConfigurationService;
    private final IListingManagerService listingManagerService;
    private final InstanceManagementSpiService instanceSettingsService;
    /**
     * Starts false and is set to true only inside afterPropertiesSet; isReady returns it as is.
     */
    private boolean isManagedDomainReady = false;

    public LocalSiteManagerBootstrap(IManagedDomainManager managedDomainManager,
                                     ISiteManagerConfigurationService    siteManagerConfigurationService,
                                     IListingManagerService listingManagerService,
                                     InstanceManagementSpiService instanceSettingsService) {
        super();
        this.managedDomainManager            = managedDomainManager;
        this.siteManagerConfigurationService = siteManagerConfigurationService;
        this.listingManagerService = listingManagerService;
        this.instanceSettingsService = instanceSettingsService;
    }

    /**
     * Only ServiceUnavailableException and ListingException are logged here and then rethrown
     * unchanged; any other exception leaves without this log.
     */
    @SuppressWarnings("PMD.PreserveStackTrace")
    public void afterPropertiesSet() throws Exception {

        try {
            Instance instance = instanceSettingsService.getInstance();

            List<ManagedDomain> managedDomains = managedDomainManager.getManagedDomainList();

            // With no domains, the default domain and its site manager are created together, so
            // the method returns early and skips checkBuiltInSiteManager.
            if (managedDomains.size() == 0) {
                createDefaultManagedDomain(instance);
                isManagedDomainReady = true;
                return;
            }
            // A single domain is bound to this instance only when it has no assigned instance;
            // with two or more domains, none is changed.
            if (managedDomains.size() == 1) {
                IManagedDomain managedDomain = managedDomains.get(0);
                String instanceId = managedDomain.getPropertyValue(ManagedDomain.assignedInstance);
                if (instanceId == null) {
                    // Builds a separate update object carrying only the resource id, name,
                    // description and the new instance id, rather than editing the listed domain.
                    ManagedDomain md = new ManagedDomain();
                    md.setResourceId(managedDomain.getResourceId());
                    md.setName(managedDomain.getName());
                    md.setDescription(managedDomain.getDescription());
                    md.setInstanceId(instance.getInstanceId());
                    managedDomainManager.updateManagedDomain(md);
                    // Role detection is rerun after the binding; unlike in
                    // createDefaultManagedDomain, a failure here is not caught locally.
                    instanceSettingsService.forceDetectInstanceRole();
                }
            }
            // The flag is set before the site manager check, so it stays true even if that check
            // throws.
            isManagedDomainReady = true;
            checkBuiltInSiteManager(instance);

        } catch (ServiceUnavailableException | ListingException ex) {
            logger.error("Couldn't initialize Default Managed Domain and BuiltIn Site Manager",ex);
            throw ex;
        }
    }

    /**
     * Looks up the site named by the local destination prefix followed by the instance id. If it
     * exists, its display name becomes the host name. If not, it tries the "remote1" site and
     * registers a new local site manager only when that also fails.
     */
    private void checkBuiltInSiteManager(Instance instance) throws ListingException, SiteManagerNotFoundException {
        IListingService<IXoaSite> siteListingService = listingManagerService.getService(IXoaSite.class.getName());
        // The name is built by plain concatenation: for instance id "abc", the filter matches the
        // prefix immediately followed by "abc".
        Object restriction = siteListingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), JMSConstants.LOCAL_DESTINATION_PREFIX +instance.getInstanceId());
        List<Object> filterList = Arrays.asList(restriction);
        IQueryFilter queryFilter = siteListingService.instanceQueryFilter(0, 100, null, filterList);
        List<IXoaSite> builtSiteManagers = siteListingService.getListing(queryFilter);
        if (builtSiteManagers.size() == 0) {
            // check old Built in site
            // if local site is old built in site, no more work is required
            if (!checkOldBuiltInSiteManager()) {
                siteManagerConfigurationService.registerSiteManager(instance.getInstanceId(), BUILT_IN_SITE_MANAGER_DESCRIPTION, ISiteManager.SiteManagerType.Local);
            }
        } else {
            // Only the first match is renamed, even if the listing returned more than one.
            siteManagerConfigurationService.updateSiteManagerDisplayName(builtSiteManagers.get(0).getResourceId(), instance.getInstanceHostName());
        }
    }

    /**
     * Returns true after making the site named "remote1" the default site manager and setting its
     * display name to the host name. Returns false, with no changes, when no such site is listed.
     */
    private boolean checkOldBuiltInSiteManager() throws ListingException, SiteManagerNotFoundException {
        IListingService<IXoaSite> siteListingService = listingManagerService.getService(IXoaSite.class.getName());
        Object restriction = siteListingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), "remote1");
        List<Object> filterList = Arrays.asList(restriction);
        IQueryFilter queryFilter = siteListingService.instanceQueryFilter(0, 100, null, filterList);
        List<IXoaSite> builtSiteManagers = siteListingService.getListing(queryFilter);
        if (builtSiteManagers.size() == 0) {
            return false;
        } else {
            // The site becomes the default before it is renamed. The instance is fetched again
            // here because this method is not passed one.
            siteManagerConfigurationService.updateDefaultSiteManager(builtSiteManagers.get(0).getResourceId());
            //change its display name
            Instance instance = instanceSettingsService.getInstance();
            siteManagerConfigurationService.updateSiteManagerDisplayName(builtSiteManagers.get(0).getResourceId(), instance.getInstanceHostName());
            return true;
        }
    }

    /**
     * Registers the site manager before the domain is added, so it is at hand for the assignment.
     * The assignment reads the domain's resource id only after addManagedDomain has run.
     */
    private void createDefaultManagedDomain(final Instance instance) {
        ManagedDomain managedDomain = new ManagedDomain(DEFAULT_MD_NAME, DEFAULT_MD_DESCRIPTION);
        managedDomain.setDefaultDomain(true);
        managedDomain.setInstanceId(instance.getInstanceId());
        SiteManager builtInSiteManager = siteManagerConfigurationService.registerSiteManager(instance.getInstanceId(), BUILT_IN_SITE_MANAGER_DESCRIPTION, ISiteManager.SiteManagerType.Local);
        managedDomainManager.addManagedDomain(managedDomain);
        managedDomainManager.assignSiteManger(managedDomain.getResourceId(), builtInSiteManager);
        // A role detection failure is logged and swallowed, so afterPropertiesSet still marks the
        // domain ready afterwards.
        try {
            instanceSettingsService.forceDetectInstanceRole();
        } catch (Exception e) {
            logger.error("Can't enforce role checking",e);
        }
    }

    public boolean isReady() {
        return isManagedDomainReady;
    }
}
