/* Stand-in for the platform API type net.xoaframework.notification.INotificationManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.notification;

public interface INotificationManagerService {

    INotificationService getService( String providerId, String serviceId);

    /** @return the registered service of the algorithm (e.g. "EMAIL"), or null when there is none. */
    INotificationService getServiceByAlgorithm(String algorithm);
}
