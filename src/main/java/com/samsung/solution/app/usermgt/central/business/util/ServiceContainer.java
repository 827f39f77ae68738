package com.samsung.solution.app.usermgt.central.business.util;

import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.osgi.service.log.LogService;

/**
 * Service Container to initialize interfaces to services.
 * <p>
 * This container is here to ease up the declaration and usage of the shared services and reduce the number of parameters passed from the
 * initiators and outside. This class also provides a helper method to check for the default managed domain.
 */
public final class ServiceContainer {

    /**
     * Boolean property read from a managed domain to tell whether it is the default one.
     */
    private static final PropertyImpl<Boolean> DEFAULT_DOMAIN_PROPERTY = new PropertyImpl<Boolean>("defaultDomain");

    /**
     * Set once by initServiceContainer; every getter returns null before that call.
     */
    private static LogService logService;
    private static IMessageCodeManagerService messageCodeManagerService;
    private static IListingManagerService listingManagerService;

    private ServiceContainer() {

    }

    public static void initServiceContainer(LogService logService,
            IMessageCodeManagerService messageCodeManagerService,
            IListingManagerService listingManagerService) {
        ServiceContainer.logService = logService;
        ServiceContainer.messageCodeManagerService = messageCodeManagerService;
        ServiceContainer.listingManagerService = listingManagerService;
    }

    /**
     * Getter.
     * 
     * @return the LogService
     */
    public static LogService getLogService() {
        return logService;
    }

    /**
     * Getter.
     * 
     * @return the messageCodeManagerService
     */
    public static IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    /**
     * Determines if id corresponds to the default MD.
     * 
     * @param mdId
     *            the MD Id.
     * @return whether or not the MD id corresponds to the default MD.
     */
    public static boolean isDefaultManagedDomain(Long mdId) {
        // The listing service is fetched by interface name and cast unchecked to a managed-domain
        // listing.
        @SuppressWarnings("unchecked")
        IListingService<IManagedDomain> mdListingService = (IListingService<IManagedDomain>) listingManagerService.getService(IManagedDomain.class
                .getName());
        IManagedDomain managedDomain = mdListingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
                mdId);
        // An unknown id is treated as an error, logged and then thrown, rather than answered with
        // false.
        if (managedDomain == null) {
            String message = "no MD found for id: " + mdId;
            logService.log(LogService.LOG_ERROR, message);
            throw new RuntimeException(message); // NOPMD the caller will have to deal with what's going on here it's too generic.
        }
        // Unboxing throws a NullPointerException if the domain has no defaultDomain value set.
        return managedDomain.getPropertyValue(DEFAULT_DOMAIN_PROPERTY);
    }
}
