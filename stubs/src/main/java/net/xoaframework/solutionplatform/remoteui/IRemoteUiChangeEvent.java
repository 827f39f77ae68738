/* Stand-in for the platform API type net.xoaframework.solutionplatform.remoteui.IRemoteUiChangeEvent (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.remoteui;

import org.osgi.service.event.Event;
public interface IRemoteUiChangeEvent {

    Event toEvent(String topic, String providerId, String serviceId);
}
