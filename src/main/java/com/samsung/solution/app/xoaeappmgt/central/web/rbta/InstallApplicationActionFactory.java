/*
 * Creates install-application actions for rule-based task automation from their stored binary
 * form. The constructor keeps the services each action needs and resolves the bundle once from the
 * bundle context; createActionSpi passes them, one shared ObjectMapper and this factory into each
 * new InstallApplicationAction. Any parsing failure while building an action comes back as a
 * DeserializerException.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta.AbstractActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.IOException;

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

public class InstallApplicationActionFactory extends AbstractActionFactory {
    /**
     * One mapper is shared by every action this factory creates, and is used only inside their
     * constructors to read the selected id list.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private ApplicationManager applicationManager;
    private IXoaContextHolderService xoaContextHolderService;
    private IXoaContextHolderSpiService contextHolderSpiService;
    private IListingManagerService listingManagerService;
    private final ITaskNameManager taskNameManager;
    private Bundle bundle;

    public InstallApplicationActionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            ApplicationManager applicationManager, IXoaContextHolderService xoaContextHolderService, IXoaContextHolderSpiService contextHolderSpiService, IListingManagerService listingManagerService, ITaskNameManager taskNameManager, BundleContext bundleContext, 
        String algorithm, String providerId, String resourceClassName, String foreignResourceClassName) {
        // The algorithm, provider and resource class name arguments go straight to the base
        // factory and are not kept here.
        super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
        this.applicationManager = applicationManager;
        this.xoaContextHolderService = xoaContextHolderService;
        this.contextHolderSpiService = contextHolderSpiService;
        this.listingManagerService = listingManagerService;
        this.taskNameManager = taskNameManager;
        // Only the bundle is kept, not the context; actions use it to load their resource strings.
        this.bundle = bundleContext.getBundle();
    }

    @Override
    public String getId() {
        // The fully qualified class name of this factory serves as its id.
        return InstallApplicationActionFactory.class.getName();
    }

    @Override
    protected IActionSpi createActionSpi(byte[] binaryValue, IRule rule)
            throws DeserializerException {
        IActionSpi action = null;
        try {
            // This factory itself is passed as the rule factory service that the action's base
            // class needs.
            action = new InstallApplicationAction(binaryValue, rule,
                    this, remoteUiPortalService, logService, objectMapper,
                    applicationManager, xoaContextHolderService, contextHolderSpiService, listingManagerService, taskNameManager, bundle);
        } catch (JsonParseException e) {
            // Each failure maps to InvalidParameterValue with a null first argument and the cause
            // attached.
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (JsonMappingException e) {
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        } catch (IOException e) {
            // Also catches UnsupportedEncodingException from the UTF-8 decoding, since it is an
            // IOException; the two catches above are IOExceptions too but are listed first.
            throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue, e);
        }
        return action;
    }
}
