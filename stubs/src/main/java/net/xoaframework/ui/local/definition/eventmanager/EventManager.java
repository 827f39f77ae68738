/* Stand-in for the platform API type net.xoaframework.ui.local.definition.eventmanager.EventManager (the host platform is not available): members the project calls. */
package net.xoaframework.ui.local.definition.eventmanager;

public interface EventManager {
}
