/*
 * Base factory that supplies condition components to the rule framework. getConditionDeserializer
 * returns an inner deserializer that remembers one rule. Its deserialize method logs at debug
 * level and then calls the subclass's createConditionSpi with the bytes and that rule. The event
 * and action lookups return null, so callers must test for null. Construction simply forwards
 * every argument to the common base class.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.rbta.IEventSpi;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.IDeserializerSpi;

import org.osgi.service.log.LogService;

/**
 * Abstract rule factory for conditions. The condition deserializer delegates to
 * {@link #createConditionSpi(byte[], IRule)}; the action and event deserializers return null as this factory enables
 * only conditions.
 *
 */
public abstract class AbstractConditionFactory extends AbstractRuleComponentFactory
{
   public AbstractConditionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService,
            String algorithm, String providerId, String resourceClassName, String foreignResourceClassName)
   {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
   }

   public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule)
   {
      // A new deserializer object is created per request rather than shared, so concurrent rules
      // never see each other's rule reference.
      return new AbstractConditionDeserializer(rule);
   }

   private class AbstractConditionDeserializer implements IDeserializerSpi<IConditionSpi>
   {

      private final IRule rule;

      public AbstractConditionDeserializer(IRule rule)
      {
         this.rule = rule;
      }

      @Override
      public IConditionSpi deserialize(byte[] binaryValue) throws DeserializerException
      {
         // The rule is appended through its toString; a null rule prints as "null".
         logService.log(LogService.LOG_DEBUG, "Creating ConditionSpi for rule: " + rule);

         return createConditionSpi(binaryValue, rule);
      }

   }

   /**
    * This is the only point where condition bytes are turned into an object. Exceptions from the
    * subclass propagate unchanged to the framework caller.
    */
   protected abstract IConditionSpi createConditionSpi(byte[] binaryValue, IRule rule) throws DeserializerException;

   public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule)
   {
      return null; // condition factory does not deserialize other components
   }

   public IDeserializerSpi<IActionSpi> getActionDeserializer(IRule rule)
   {
      return null; // condition factory does not deserialize other components
   }
}
