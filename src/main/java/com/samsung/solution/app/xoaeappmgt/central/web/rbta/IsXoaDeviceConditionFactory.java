/*
 * Creates IsXoaDeviceCondition instances for the rule engine. The constructor hands the portal,
 * log and identifying strings to AbstractConditionFactory and keeps the listing manager and
 * application info services. createConditionSpi passes those two services, together with this
 * factory as the rule factory SPI, into every condition it builds.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionFactory;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.service.log.LogService;

/**
 * Factory class for IsXoaDeviceCondition class.
 * 
 */
public class IsXoaDeviceConditionFactory extends AbstractConditionFactory {
    
    /**
     * XOA resource listing manager service.
     */
    private IListingManagerService listingManagerService;
    
    /**
     * Application info service
     */
    private IApplicationInfoService applicationInfoService;
    
    /**
     * The two services held here are not used by the factory itself; they are only forwarded to
     * each condition created in createConditionSpi.
     */
    public IsXoaDeviceConditionFactory(
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            IListingManagerService listingManagerService,
            IApplicationInfoService applicationInfoService,
            String algorithm,
            String providerId,
            String resourceClassName,
            String foreignResourceClassName) {
        
        super(remoteUiPortalService, logService, algorithm,
                providerId, resourceClassName, foreignResourceClassName);
        
        this.listingManagerService = listingManagerService;
        this.applicationInfoService = applicationInfoService;
    }
    
    @Override
    public String getId() {
        // The id is the fully qualified class name of this factory, so every instance reports the
        // same id.
        return IsXoaDeviceConditionFactory.class.getName();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.
     * AbstractConditionFactory#createConditionSpi(byte[], IRule)
     */
    @Override
    protected IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule)
            throws DeserializerException {
        // remoteUiPortalService and logService are the fields inherited from the superclass, and
        // this factory is passed as the IRuleFactorySpiService argument.
        return new IsXoaDeviceCondition(binaryValue, rule, this,
                remoteUiPortalService, logService, listingManagerService,
                applicationInfoService);
    }
    
}
