/*
 * Manages whether trouble traps are listened to for a managed domain. Setting the option writes it
 * to the trap settings repository and then asks each site linked to that domain to refresh its
 * listening option over a connection built from the site name. Reading the option returns the
 * repository value only, without contacting any site.
 */
package com.samsung.solution.app.devicemgt.central.web.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapsManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapsManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class TrapsManagementService implements ITrapsManagementService{

    /**
     * Used only to look up the site listing service by class name on each call.
     */
    private IListingManagerService listingManagerService;

    private ITrapsManager trapsManager;

    private ITrapSettingsRepository trapSettingsRepository;

    public TrapsManagementService(IListingManagerService listingManagerService,
                                  ITrapsManager trapsManager,
                                  ITrapSettingsRepository trapSettingsRepository){
        this.listingManagerService = listingManagerService;
        this.trapsManager = trapsManager;
        this.trapSettingsRepository = trapSettingsRepository;
    }
    /**
     * For managed domain {@code managedDomainId}, disable/enable listening to traps on all the sites managing this managed domain, and update the value in the solution
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setTrapsListenOption(Boolean option, Long managedDomainId) throws ListingException, CommunicationException, InterruptedException, TimeoutException {
        // update db configuration value
        trapSettingsRepository.setTroubleTrapsListenOption(option, managedDomainId);

        // refresh the traps listen option for each xoa site with connection
        IListingService<IXoaSite> listingService = (IListingService<IXoaSite>)listingManagerService.getService(IXoaSite.class.getName());
        // Selects sites whose managed domains include the given id; when none match, only the
        // stored value changes.
        Object restriction = listingService.getRestrictionFactory().eq("managedDomains.resourceId", managedDomainId);
        // Sites are read one at a time from the iterator rather than loaded as a full list first.
        Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restriction));
        while (iterator.hasNext()) {
            IXoaSite iXoaSite = iterator.next();
            String siteName = iXoaSite.getName();

            // Each connection is identified only by the site name.
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);
            // Sites are refreshed in turn; an exception stops the loop, leaving later sites
            // unrefreshed, and with no outer transaction the value already written stays saved.
            trapsManager.refreshListenTrapsOptionOnSite(xoaSiteConnectionSetting);
        }
    }

    /**
     * Retrieve the traps listen option from the solution repository
     *
     * @return  -true: enabled, listen to device traps
     *              -false: disabled, do not listen
     */
    @Transactional(propagation = Propagation.SUPPORTS)
    public Boolean getTrapsListenOption(Long managedDomainId){
        // Returns whatever the repository holds for the domain; no site is queried.
        return trapSettingsRepository.getTroubleTrapsListenOption(managedDomainId);
    }
}
