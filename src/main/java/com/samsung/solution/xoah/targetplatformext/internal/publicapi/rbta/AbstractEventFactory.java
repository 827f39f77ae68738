/*
 * Concrete factory for event components. Each rule that asks for an event deserializer gets one
 * bound to that rule. Deserializing builds an AbstractEventSpi that receives this factory together
 * with the topic and filter map fixed at construction. As a result, every event from one factory
 * reports the same topic and filters. Condition and action lookups return null, and getId exposes
 * the identifier given at construction.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IActionSpi;
import net.xoaframework.spi.rbta.IConditionSpi;
import net.xoaframework.spi.rbta.IEventSpi;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.IDeserializerSpi;

import org.osgi.service.log.LogService;

/**
 * Rule factory for events. The event deserializer creates {@link AbstractEventSpi} instances; the action and
 * condition deserializers return null as this factory enables only events.
 */
public class AbstractEventFactory extends AbstractRuleComponentFactory
{
   /**
    * Identifier returned by getId. It is stored separately from providerId, which the base class
    * keeps.
    */
   protected final String factoryId;
   /**
    * The map reference is kept as passed in and handed to every created event, so all events from
    * this factory share one map instance.
    */
   protected final Map<String, String> filters;
   protected final String topic;

   /**
    * The factoryId and topic/filters arguments are extra compared with the other factories. The
    * remaining arguments go to the base class.
    */
   public AbstractEventFactory(IRemoteUiPortalService remoteUiPortalService, LogService logService, String factoryId,
            String algorithm, String providerId, String resourceClassName, String foreignResourceClassName,
            String topic, Map<String, String> filters)
   {
      super(remoteUiPortalService, logService, algorithm, providerId, resourceClassName, foreignResourceClassName);
      this.factoryId = factoryId;
      this.topic = topic;
      this.filters = filters;
   }

   public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule)
   {
      return null; // event factory does not deserialize conditions
   }

   public IDeserializerSpi<IEventSpi> getEventDeserializer(final IRule rule)
   {
      return new AbstractEventDeserializer(rule);
   }

   protected IEventSpi createEventSpi(byte[] binaryValue, IRule rule)
   {
      // The binary value is accepted but ignored by the topic/filter logic. The new event receives
      // this factory so that it can later query the provider and resource class names.
      return new AbstractEventSpi(binaryValue, rule, this, topic, filters, remoteUiPortalService, logService);
   }

   public IDeserializerSpi<IActionSpi> getActionDeserializer(IRule rule)
   {
      return null; // event factory does not deserialize actions
   }

   /**
    * Returns the factory's own id, which is not necessarily the same as getProviderId.
    */
   public String getId()
   {
      return factoryId;
   }

   private class AbstractEventDeserializer implements IDeserializerSpi<IEventSpi>
   {
      private final IRule rule;

      public AbstractEventDeserializer(IRule rule)
      {
         this.rule = rule;
      }

      @Override
      public IEventSpi deserialize(byte[] binaryValue) throws DeserializerException
      {
         logService.log(LogService.LOG_DEBUG, "Creating EventSpi for rule: " + rule);

         return createEventSpi(binaryValue, rule);
      }
   }

}
