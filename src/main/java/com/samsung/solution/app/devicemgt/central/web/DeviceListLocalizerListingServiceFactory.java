/*
 * Creates a DeviceListLocalizerListingService for device listings: it declares IDevice as its
 * resource class, and for each delegate listing service passed in it builds a new wrapper from the
 * shared services it holds. The bundle is taken from the bundle context once, at construction, and
 * passed to every instance created.
 */
package com.samsung.solution.app.devicemgt.central.web;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.columns.localizer.IEnumLocaleRepository;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingServiceFactory;
import net.xoaframework.solutionplatform.columns.localizer.LocalizerListingService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class DeviceListLocalizerListingServiceFactory implements ILocalizerListingServiceFactory {

    private final IListingManagerService listingManagerService;

    private final IEnumLocaleRepository enumLocaleRepository;

    private final IRemoteUiPortalService remoteUiPortalService;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final Bundle bundle;

    public DeviceListLocalizerListingServiceFactory(final IListingManagerService listingManagerService,
            final IEnumLocaleRepository enumLocaleRepository,
            final IRemoteUiPortalService remoteUiPortalService,
            final BundleContext bundleContext,
            final IMessageCodeManagerService messageCodeManagerService) {
        this.listingManagerService = listingManagerService;
        this.enumLocaleRepository = enumLocaleRepository;
        this.remoteUiPortalService = remoteUiPortalService;
        this.messageCodeManagerService = messageCodeManagerService;
        // Only the bundle is kept, not the context; it is used to load localized strings and SNMP
        // error texts.
        this.bundle = bundleContext.getBundle();
    }

    @Override
    public LocalizerListingService instanceLocalizerListingService(final IListingService<? extends IResource> delegate) {
        return new DeviceListLocalizerListingService(listingManagerService,
                enumLocaleRepository,
                delegate,
                remoteUiPortalService,
                bundle,
                messageCodeManagerService);
    }

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }
}
