/* Stand-in for the platform API type net.xoaframework.spi.types.IExecutionContextSpi (the host platform is not available): members the project calls. */
package net.xoaframework.spi.types;

/**
 * Values available while a rule is evaluated and executed, by key; the event that fired the rule
 * is stored under the name of the event class.
 */
public interface IExecutionContextSpi {

    /** @return the value stored under the key, or null. */
    Object getValue(String key);
}
