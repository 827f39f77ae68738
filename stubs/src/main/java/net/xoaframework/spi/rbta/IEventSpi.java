/* Stand-in for the platform API type net.xoaframework.spi.rbta.IEventSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.rbta;

import java.util.Map;

import net.xoaframework.rbta.RuleOpaqueData;
import net.xoaframework.spi.types.ISerializableSpi;

/** Event of a rule: an OSGi event topic, with property filters, that fires the rule. */
public interface IEventSpi {

    String getTopic();

    /** @return event property name to required value. */
    Map<String, String> getFilters();

    /** @return the stored form of this event. */
    RuleOpaqueData getOpaqueData();

    String getDisplayText();

    ISerializableSpi getSerializableData();
}
