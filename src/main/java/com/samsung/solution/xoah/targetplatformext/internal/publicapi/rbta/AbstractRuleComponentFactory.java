/*
 * Shared base for the action, condition and event factories. It stores the portal and log services
 * plus the algorithm, provider id and resource class names, and returns those values through the
 * factory service interface. Its three public menu constants are the extension points that the
 * component classes pass to their superclass. The component classes later use those extension
 * points, together with this factory's class names, to look up their display menu.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;

import org.osgi.service.log.LogService;

/**
 * Common base Rule Component Factory class that provides implementation of
 * {@link net.xoaframework.spi.rbta.IRuleFactorySpiService#getProviderId()},
 * {@link net.xoaframework.spi.rbta.IRuleFactorySpiService#getResourceClassName()} and
 * {@link net.xoaframework.spi.rbta.IRuleFactorySpiService#getForeignResourceClassName()} methods.
 *
 */
public abstract class AbstractRuleComponentFactory implements IRuleFactorySpiService
{
   /**
    * Passed by AbstractEventSpi as its resource extension point. The conditions and actions
    * constants play the same role for their component classes.
    */
   public static final String RBTA_RESOURCE_EVENTS_MENU = "RESOURCE.RBTA.EVENTS_MENU";
   public static final String RBTA_RESOURCE_CONDITIONS_MENU = "RESOURCE.RBTA.CONDITIONS_MENU";
   public static final String RBTA_RESOURCE_ACTIONS_MENU = "RESOURCE.RBTA.ACTIONS_MENU";

   protected final IRemoteUiPortalService remoteUiPortalService;
   protected IMenu menu;

   protected final String algorithm;
   protected final String providerId;
   protected final String resourceClassName;
   protected final String foreignResourceClassName;
   protected final LogService logService;

   public AbstractRuleComponentFactory(IRemoteUiPortalService remoteUiPortalService,
            LogService logService,
            String algorithm,
            String providerId,
            String resourceClassName,
            String foreignResourceClassName)
   {
      this.remoteUiPortalService = remoteUiPortalService;
      this.logService = logService;
      this.algorithm = algorithm;
      this.providerId = providerId;
      this.resourceClassName = resourceClassName;
      this.foreignResourceClassName = foreignResourceClassName;
   }

   @Override
   public String getProviderId()
   {
      return providerId;
   }

   public String getAlgorithm()
   {
      return algorithm;
   }

   /**
    * Always returns the interface name, never the subclass name. It matches the value that rule
    * components report from getFactoryServiceId.
    */
   public String getServiceClassName()
   {
      // the IRuleFactorySpiService is always the interface we use
      return IRuleFactorySpiService.class.getName();
   }

   @Override
   public String getResourceClassName()
   {
      return resourceClassName;
   }

   @Override
   public String getForeignResourceClassName()
   {
      return foreignResourceClassName;
   }
}
