package com.samsung.solution.app.xoaeappmgt.site.localapi.era;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;

import java.io.File;
import java.util.List;

/**
 * Access of a site manager to the embedded application container of a device (the device's remote
 * admin interface), reached at the device address with the device's web credentials. Application
 * ids are vendorRegId_appRegId.
 */
public interface IEraClient {

    /** @return the applications installed on the device with their lifecycle and licence state */
    List<ApplicationInfoMessage> getApplications(String deviceIpAddress, HttpSettingsContainer credentials)
            throws EraException;

    /** Installs (or updates) the application package (PAR) on the device. */
    void install(String deviceIpAddress, HttpSettingsContainer credentials, File parFile) throws EraException;

    /**
     * This starts an installed application. The id is vendorRegId_appRegId, and the credentials
     * are the device's web settings, which the actions check for null before calling. Failures are
     * signalled only by EraException.
     */
    void start(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId) throws EraException;

    /**
     * This stops a running application, taking the same id form and credentials as start.
     */
    void stop(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId) throws EraException;

    /**
     * This removes the application from the device. LifecycleApplicationRunnableAction calls it
     * for the UNINSTALL operation.
     */
    void uninstall(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId) throws EraException;

    /**
     * Activates the application's licence with the licence serial number and the activation key
     * given by the user; the device checks the key.
     */
    void activate(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId, String lsn,
            String activationKey) throws EraException;

    /** Deactivates the application's licence. @return the return (deactivation) key of the device */
    String deactivate(String deviceIpAddress, HttpSettingsContainer credentials, String applicationId)
            throws EraException;
}
