/*
 * Base factory that the rule framework asks for action components. getActionDeserializer returns a
 * deserializer bound to one rule. Each deserialize call on it logs at debug level and passes the
 * raw bytes and that rule to the subclass's createActionSpi. The condition and event lookups
 * return null, so callers must check the result before using it. All constructor arguments go
 * unchanged to the shared base, which holds the log and portal services used here.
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
 * Abstract rule factory for actions. The condition and event deserializers return null; the action deserializer
 * delegates to {@link #createActionSpi(byte[], IRule)}, which shall be implemented by sub-classes.
 */
public abstract class AbstractActionFactory extends AbstractRuleComponentFactory
{
   public AbstractActionFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService, String algorithm,
            String providerId, String resourceClassName, String foreignResourceClassName)
   {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
   }

   public IDeserializerSpi<IConditionSpi> getConditionDeserializer(final IRule rule)
   {
      return null; // action factory does not deserialize conditions
   }

   public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule)
   {
      return null; // action factory does not deserialize events
   }

   public IDeserializerSpi<IActionSpi> getActionDeserializer(IRule rule)
   {
      // A fresh deserializer is built on every call, so each instance carries only the rule it was
      // requested for.
      return new AbstractActionDeserializer(rule);
   }

   private class AbstractActionDeserializer implements IDeserializerSpi<IActionSpi>
   {
      private final IRule rule;

      public AbstractActionDeserializer(IRule rule)
      {
         this.rule = rule;
      }

      @Override
      public IActionSpi deserialize(byte[] binaryValue) throws DeserializerException
      {
         // String concatenation uses the rule's toString, so a null rule logs as "null" rather
         // than throwing here.
         logService.log(LogService.LOG_DEBUG, "Creating ActionSpi for rule: " + rule);

         return createActionSpi(binaryValue, rule);
      }
   }

   /**
    * Subclasses decode the byte array themselves. Any DeserializerException they raise passes
    * straight out of deserialize.
    */
   protected abstract IActionSpi createActionSpi(byte[] binaryValue, IRule rule) throws DeserializerException;
}
