/*
 * Event component whose topic and filter map are fixed at construction and exposed read-only
 * through getters. The superclass stores the bytes, the rule's resource id, the owning factory and
 * the services. The superclass also fixes the menu extension point to the events menu constant, so
 * display lookups search the events menu.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.rbta;

import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.rbta.IEventSpi;
import net.xoaframework.spi.rbta.IRuleFactorySpiService;
import net.xoaframework.spi.types.ISerializableSpi;

import org.osgi.service.log.LogService;

/**
 * Implementation of an {@link IEventSpi} with common behavior for all Event implementations. Extends
 * {@link AbstractRuleComponentSpi} and uses the resource extension point
 * <code>{@value AbstractRuleComponentFactory#RBTA_RESOURCE_EVENTS_MENU}</code>.
 */
public class AbstractEventSpi extends AbstractRuleComponentSpi implements IEventSpi
{
   /**
    * Declared for serialization compatibility. The value 1 is a fixed version marker.
    */
   private static final long serialVersionUID = 1L;
   protected final String topic;
   protected final Map<String, String> filters;

   /**
    * Constructs base event properties.
    */
   public AbstractEventSpi(byte[] binaryValue, IRule rule, IRuleFactorySpiService ruleFactorySpiService, String topic,
            Map<String, String> filters, IRemoteUiPortalService remoteUiPortalService, LogService logService)
   {
      // The rule must not be null, because getResourceId is called on it immediately.
      super(binaryValue, rule.getResourceId(), ruleFactorySpiService, remoteUiPortalService, logService,
               AbstractRuleComponentFactory.RBTA_RESOURCE_EVENTS_MENU);
      this.topic = topic;
      this.filters = filters;
   }

   public String getTopic()
   {
      return topic;
   }

   /**
    * Returns the stored map itself, which is the same instance the creating factory holds. Changes
    * to it are therefore seen by every event from that factory.
    */
   public Map<String, String> getFilters()
   {
      return filters;
   }

   public ISerializableSpi getSerializableData()
   {
      // Returns null, so events carry no serializable payload beyond their binary value.
      return null;
   }
}
