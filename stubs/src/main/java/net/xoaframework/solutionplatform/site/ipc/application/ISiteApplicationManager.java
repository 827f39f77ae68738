/* Stand-in for the platform API type net.xoaframework.solutionplatform.site.ipc.application.ISiteApplicationManager (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.site.ipc.application;

/**
 * Manages the applications (plug-ins) installed on a site manager.
 */
public interface ISiteApplicationManager {

    /** Removes every application installed on this site (used when the site is unregistered). */
    void unInstallAllApplications();
}
