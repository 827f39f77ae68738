/*
 * Acts as the OSGi service factory for the message code manager: the framework calls getService
 * for a requesting bundle and gets a separate MessageCodeManagerServiceImpl bound to that bundle's
 * context, with this factory's own bundle context passed in as well. The class also implements
 * IMessageCodeManagerService, but each of those methods throws NotImplementedException, so clients
 * work through the per-bundle objects. ungetService and initialized only write debug log entries.
 */
package com.samsung.solution.xoah.spireq.common.business.messagecode;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageCodeException;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * OSGi service factory for MessageCodeManagerService.
 * This will create MessageCodeManagerServiceImpl for service clients.
 * 
 */
public class MessageCodeManagerServiceFactoryImpl implements ServiceFactory, IMessageCodeManagerService {
    /**
     * Used only for the debug messages in ungetService and initialized.
     */
    private LogService logService;
    /**
     * Passed unchanged to every created manager, which uses it to find applications by bundle or
     * by id.
     */
    private XOAAppContainer xoaAppContainer;

    /**
     * This factory's own bundle context; a created manager falls back to the application of this
     * bundle when the caller's application has no entry for a message id.
     */
    private final BundleContext bundleContext;

    /**
     *  Constructor.
     *  Accepts log service, the XOAAppContainer service and the own bundle context
     * 
     * @param logService
     * @param xoaAppContainer
     * @param bundleContext
     */
    public MessageCodeManagerServiceFactoryImpl(LogService logService, XOAAppContainer xoaAppContainer,
            BundleContext bundleContext) {
        this.logService = logService;
        this.xoaAppContainer = xoaAppContainer;
        this.bundleContext = bundleContext;
    }

    /**
     * This will create MessageCodeManagerServiceImpl for service clients.
     */
    @Override
    public Object getService(Bundle bundle, ServiceRegistration registration) {
        // Under OSGi ServiceFactory rules the framework caches the returned object per requesting
        // bundle, so this runs once per client bundle until it releases the service. The client's
        // context lets instance(type, severity, id) resolve the client's own application, and the
        // new manager registers itself as a bundle listener on that context.
        return new MessageCodeManagerServiceImpl(bundle.getBundleContext(), this.bundleContext, this.xoaAppContainer);
    }

    /**
     * Logs the release of the service by a client bundle.
     */
    @Override
    public void ungetService(Bundle bundle, ServiceRegistration registration, Object service) {
        // If the Bundle-Version header is absent this prints "null".
        this.logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceFactoryImpl(ungetService): bundle: "
                + bundle.getSymbolicName() + " version: " + bundle.getHeaders().get("Bundle-Version")
                + " releasing IMessageCodeManagerService.");
    }

    /**
     * Init method, only logs.
     */
    public void initialized() {
        this.logService.log(LogService.LOG_DEBUG, "MessageCodeManagerServiceFactoryImpl(initialized) ServiceFactory");
    }

    @Override
    public IMessageCode deserialize(byte[] messageCode) throws MessageCodeException {
        // These interface methods always throw; code that needs them has to use the object
        // returned by getService.
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(deserialize)");
    }

    @Override
    public String getAlgorithm() {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getAlgorithm)");
    }

    @Override
    public String getId() {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getId)");
    }

    @Override
    public String getProviderId() {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getProviderId)");
    }

    @Override
    public String getServiceClassName() {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(getServiceClassName)");
    }

    @Override
    public IMessageCode instance(String applicationId, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId) {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }

    @Override
    public IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId) {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }

    @Override
    public IMessageCode instance(Bundle bundle, MessageTypeEnum messageType, SeverityLevelEnum severityLevel,
            String messageId) {
        throw new NotImplementedException("MessageCodeManagerServiceFactoryImpl(instance)");
    }
}
