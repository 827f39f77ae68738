package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract implementation of {@link IActionSpi} with common behavior for all Action implementations. Extends
 * {@link AbstractRuleComponentSpi} and uses the resource extension point
 * <code>{@value AbstractRuleComponentFactory#RBTA_RESOURCE_ACTIONS_MENU}</code>.
 */
public abstract class AbstractActionSpi extends AbstractRuleComponentSpi implements IActionSpi
{
   /**
    * Constructs base properties.
    *
    * @param binaryValue
    *           Binary value for this spi.
    * @param rule
    *           Rule instance holding this spi. @see net.xoaframework.rbta.IRule
    * @param ruleFactorySpiService
    *           Rule Factory Service instance that created this spi.
    * @param remoteUiPortalService
    *           UI portal service used to look up the resource menu.
    * @param logService
    *           Logging service for sub classes.
    */
   public AbstractActionSpi(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService)
   {
      // The rule must be non-null here, since its resource id is read before the base constructor
      // runs.
      super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
               AbstractRuleComponentFactory.RBTA_RESOURCE_ACTIONS_MENU);
   }

   public ISerializableSpi getSerializableData()
   {
      // no serializable data for this spi
      return null;
   }
}
