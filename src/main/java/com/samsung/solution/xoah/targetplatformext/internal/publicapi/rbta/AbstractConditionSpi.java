package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract implementation of {@link IConditionSpi} with common behavior for all Condition implementations. Extends
 * {@link AbstractRuleComponentSpi} and uses the resource extension point
 * <code>{@value AbstractRuleComponentFactory#RBTA_RESOURCE_CONDITIONS_MENU}</code>.
 *
 */
public abstract class AbstractConditionSpi extends AbstractRuleComponentSpi implements IConditionSpi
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
   public AbstractConditionSpi(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService,
            IRemoteUiPortalService remoteUiPortalService, LogService logService)
   {
      // Reads the resource id from the rule, so a null rule fails at construction.
      super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
               AbstractRuleComponentFactory.RBTA_RESOURCE_CONDITIONS_MENU);
   }

   public ISerializableSpi getSerializableData()
   {
      // no serializable data for this spi
      return null;
   }
}
