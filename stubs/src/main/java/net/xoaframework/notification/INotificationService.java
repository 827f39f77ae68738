/* Stand-in for the platform API type net.xoaframework.notification.INotificationService (the host platform is not available): members the project calls. */
package net.xoaframework.notification;

import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.InvalidParameterException;

public interface INotificationService {

    /** @return the kind of notification this service sends, e.g. "EMAIL". */
    String getAlgorithm();

    /**
     * @param instanceDefaults true to fill the new parameter set with the service's default values
     * @return a new parameter set for {@link #send(IParameter)}
     */
    IParameter instanceIParameter(boolean instanceDefaults);

    void send(IParameter parameter) throws InvalidParameterException, NotificationException;
}
