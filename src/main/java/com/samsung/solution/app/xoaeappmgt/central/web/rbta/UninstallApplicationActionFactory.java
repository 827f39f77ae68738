/*
 * Builds UninstallApplicationAction instances from serialized rule data. The constructor passes
 * the portal, log and identifying strings to AbstractActionFactory, keeps the services each action
 * needs and takes the bundle from the bundle context once. createActionSpi then feeds these, the
 * shared ObjectMapper and this factory as the rule factory SPI into a new action. It turns every
 * JSON or I/O failure from the action's constructor into a DeserializerException.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.types.DeserializerException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Factory class for UninstallApplicationAction instances.
 * 
 */
public class UninstallApplicationActionFactory extends AbstractActionFactory {
    
    /**
     * One ObjectMapper serves every action this factory creates, and the action uses it only to
     * read its payload.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private ApplicationManager applicationManager;
    private Bundle bundle;
    private IXoaContextHolderService xoaContextHolderService;
    private IXoaContextHolderSpiService contextHolderSpiService;
    private IListingManagerService listingManagerService;
    private final ITaskNameManager taskNameManager;
    
    public UninstallApplicationActionFactory(
            IRemoteUiPortalService remoteUiPortalService, LogService logService,
            ApplicationManager applicationManager,
            IXoaContextHolderService xoaContextHolderService,
            IXoaContextHolderSpiService contextHolderSpiService,
            IListingManagerService listingManagerService,
            ITaskNameManager taskNameManager, BundleContext bundleContext,
            String algorithm, String providerId, String resourceClassName,
            String foreignResourceClassName) {
        super(remoteUiPortalService, logService, algorithm,
                providerId, resourceClassName, foreignResourceClassName);
        
        this.applicationManager = applicationManager;
        this.xoaContextHolderService = xoaContextHolderService;
        this.contextHolderSpiService = contextHolderSpiService;
        this.listingManagerService = listingManagerService;
        this.taskNameManager = taskNameManager;
        
        // bundleContext must not be null here; the bundle is resolved once and shared by all
        // actions.
        bundle = bundleContext.getBundle();
    }
    
    @Override
    public String getId() {
        // The id is the fixed fully qualified class name, the same for every instance.
        return UninstallApplicationActionFactory.class.getName();
    }
    
    @Override
    protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule)
            throws DeserializerException {
        
        // Parsing happens inside the action constructor, so a bad payload surfaces here, before
        // any action exists.
        try {
            return new UninstallApplicationAction(binaryValue, rule, this,
                    remoteUiPortalService, logService, objectMapper,
                    applicationManager, xoaContextHolderService,
                    contextHolderSpiService, listingManagerService,
                    taskNameManager, bundle);
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException, JsonParseException and JsonMappingException all extend
            // IOException, so they must be caught before the IOException clause, which would
            // otherwise make them unreachable and fail compilation. Each maps to
            // InvalidParameterValue with a null first argument and the original exception as
            // cause.
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonParseException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            // Any other I/O failure from reading the payload gets the same InvalidParameterValue
            // mapping.
            throw new DeserializerException(null,
                    DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
    }
    
}
