/* Stand-in for the platform API type net.xoaframework.spi.rbta.IRuleFactorySpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.rbta;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.rbta.IRule;
import net.xoaframework.spi.types.IDeserializerSpi;

/**
 * Factory of rule components (events, conditions, actions) of one kind, named by a resource class
 * and a foreign resource class; it rebuilds the components of a rule from their stored data.
 */
public interface IRuleFactorySpiService extends IServiceType {

    String getResourceClassName();

    String getForeignResourceClassName();

    /** @return the deserializer of the events of the rule, or null when this factory makes none. */
    IDeserializerSpi<IEventSpi> getEventDeserializer(IRule rule);

    /** @return the deserializer of the conditions of the rule, or null when this factory makes none. */
    IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule rule);

    /** @return the deserializer of the actions of the rule, or null when this factory makes none. */
    IDeserializerSpi<IActionSpi> getActionDeserializer(IRule rule);
}
