package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.IsSupportedStatus;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractConditionSpi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.rbta.IRule;
import net.xoaframework.rbta.RbtaException;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.IExecutionContextSpi;

import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;

/**
 * Evaluates whether the resource is XOA device by using listing manager
 * service or application info service. Try with listing manager firstly. If
 * the listing manager return unknown status or the resource is not in the
 * listing storage, try with application info service. It will get device
 * applications info from EAM Core. And it also keep a private variable for
 * the listing manager service, it is used as a indicator that the listing
 * manager support the target resource. If the resource is supported by
 * listing manager, we can use the listing value to process the requests for
 * improve calling performance.
 * 
 */
public class IsXoaDeviceCondition extends AbstractConditionSpi {
    
    /**
     * XOA resource listing manager service.
     */
    private IListingManagerService listingManagerService;
    
    /**
     * Application info service
     */
    private IApplicationInfoService applicationInfoService;
    
    /**
     * Builds one condition per rule; both services are kept as given and used on every evaluate
     * call, so neither may be null when a device event arrives.
     */
    public IsXoaDeviceCondition(byte[] binaryValue, IRule rule,
            IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            IListingManagerService listingManagerService,
            IApplicationInfoService applicationInfoService) {
        
        super(binaryValue, rule, ruleFactorySpiService, remoteUiPortalService,
                logService);
        
        this.listingManagerService = listingManagerService;
        this.applicationInfoService = applicationInfoService;
    }
    
    @Override
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.
     * AbstractConditionSpi
     * #evaluate(net.xoaframework.spi.types.IExecutionContextSpi)
     */
    public boolean evaluate(IExecutionContextSpi executionContext)
            throws RbtaException {
        
        // Stays false when the context has no event or the event resource is not a device, so a
        // non-device event never matches.
        boolean result = false;
        Event event = (Event) executionContext.getValue(Event.class.getName());
        if (event != null) {
            Object resource = event.getProperty("EventResourceKey");
            // The instanceof test already rejects null; the explicit null check only makes that
            // visible.
            if (resource != null && resource instanceof IDevice) {
                IDevice device = (IDevice) resource;
                // create listing service of IResource
                IProperty<?>[] properties = {
                        IResource.IResourcePropertyIds.ResourceId,
                        DeviceXoaeAppMgtSettings.IsSupported };
                // Only the resource id and the IsSupported flag are requested, which is all the
                // filter and the status read below need.
                IListingService<IResource> deviceListingService = listingManagerService
                        .getService(IDevice.class.getName(),
                                Arrays.asList(properties));
                // list properties for device resources
                List<Object> criteriaList = new ArrayList<Object>();
                try {
                    String targetStatus = IsSupportedStatus.Supported
                            .toString();
                    // get restrictions
                    IRestrictionFactory rFactory = deviceListingService
                            .getRestrictionFactory();
                    // Both criteria are passed together, so only a row that has this device id and
                    // the Supported status can come back.
                    criteriaList
                            .add(rFactory.eq(
                                    IResource.IResourcePropertyIds.ResourceId
                                            .getId(), device.getResourceId()));
                    criteriaList.add(rFactory.eq(
                            DeviceXoaeAppMgtSettings.IsSupported.getId(),
                            targetStatus));
                    // query filter
                    IQueryFilter queryFilter = deviceListingService
                            .instanceQueryFilter(0, 1, null, criteriaList);
                    List<IResource> targetResources = deviceListingService
                            .getListing(queryFilter);
                    // Any result other than exactly one row, including an empty list, counts as
                    // the listing not knowing the device and falls back to the application info
                    // lookup.
                    if (targetResources.size() == 1) {
                        IResource targetResource = targetResources.get(0);
                        String status = targetResource
                                .getPropertyValue(DeviceXoaeAppMgtSettings.IsSupported);
                        // A missing or Unknown status means the listing has no answer for this
                        // device, so the decision goes to the application info service instead of
                        // being read as false.
                        if (status == null
                                || IsSupportedStatus.Unknown.toString().equals(
                                        status)) {
                            // XOA listing not support the target resource
                            // for preconfigured
                            // need retry with EAM core APIs
                            result = isEamAgentEnabledDevice(
                                    applicationInfoService, device);
                        } else {
                            // The match is case-insensitive, so a status stored as "supported"
                            // still counts as Supported.
                            result = status.equalsIgnoreCase(targetStatus);
                        }
                        
                    } else {
                        result = isEamAgentEnabledDevice(applicationInfoService,
                                device);
                    }
                } catch (ListingException e) {
                    // Listing failures are rethrown as rule errors with an Unknown code, keeping
                    // the original message code and cause.
                    throw new RbtaException(e.getMessageCode(),
                            RbtaException.RbtaExceptionCode.Unknown, e);
                }
            }
        }
        return result;
    }
    
    /**
     * Returns true when the service returns any application info for the device, even an empty
     * one, because only null counts as absent.
     */
    private static boolean isEamAgentEnabledDevice(
            IApplicationInfoService applicationInfoService, IDevice device) {
        
        boolean result = false;
        try {
            result = null != applicationInfoService
                    .getDeviceApplicationsInfo(device);
        } catch (ApplicationInfoServiceException e) {
            // An error whose cause message is exactly "EraAuthenticationException" still counts as
            // a supported device, since the device answered. An exception without a cause is
            // treated like any other service error.
            result = e.getCause() != null
                    && "EraAuthenticationException".equals(e.getCause()
                    .getMessage());
            if (!result) {
                // Other service errors are logged at INFO level only and give false, so a lookup
                // failure never fails the rule.
                Logger.getLogger(IsXoaDeviceCondition.class.getName()).log(
                        Level.INFO, e.getMessage());
            }
        }
        return result;
    }
    
}
