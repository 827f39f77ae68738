/*
 * Keeps one process-wide set of framework handles in static fields, so that code without injection
 * can reach them. initServices stores the bundle context, log service, message-code manager and
 * app container together, and each getter returns what was last stored. Every getter returns null
 * until initServices has run, so it must be called before the handles are read.
 */
package com.samsung.solution.xoah.spireq.central.business;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public abstract class ServiceContainer
{
    private static BundleContext bundleContext;
    private static LogService logService;
    private static IMessageCodeManagerService messageCodeManagerService;
    private static XOAAppContainer xoaAppContainer;

    /**
     * Each call replaces all four handles at once, so a null argument clears the one it stands
     * for.
     */
    public static void initServices(BundleContext bundleContext, LogService logService,
            IMessageCodeManagerService messageCodeManagerService, XOAAppContainer xoaAppContainer)
    {
        ServiceContainer.bundleContext = bundleContext;
        ServiceContainer.logService = logService;
        ServiceContainer.messageCodeManagerService = messageCodeManagerService;
        ServiceContainer.xoaAppContainer = xoaAppContainer;
    }

    public static BundleContext getBundleContext()
    {
        return bundleContext;
    }

    public static LogService getLogService()
    {
        return logService;
    }

    public static IMessageCodeManagerService getMessageCodeManagerService()
    {
        return messageCodeManagerService;
    }

    public static XOAAppContainer getXoaAppContainer()
    {
        return xoaAppContainer;
    }
}
