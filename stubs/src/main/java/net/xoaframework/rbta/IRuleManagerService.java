/* Stand-in for the platform API type net.xoaframework.rbta.IRuleManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

/**
 * Rule manager of the rule engine: stores rules and runs them on their events. The project only
 * extends this interface (IRuleManagerServiceEx) and calls no member of its own.
 */
public interface IRuleManagerService {
}
