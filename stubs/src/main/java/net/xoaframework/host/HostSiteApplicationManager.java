/* Stand-in for the platform's site application manager net.xoaframework.solutionplatform.site.ipc.application.ISiteApplicationManager of the built-in site manager (the host platform is not available). */
package net.xoaframework.host;

import net.xoaframework.solutionplatform.site.ipc.application.ISiteApplicationManager;

import org.apache.log4j.Logger;

/**
 * The applications of the built-in site manager: it runs in the central server, whose plug-ins are the central
 * server's own (installed and removed by the plug-in management), so it holds no site applications to remove when
 * its registration is cleared.
 */
public class HostSiteApplicationManager implements ISiteApplicationManager {

    private static final Logger logger = Logger.getLogger(HostSiteApplicationManager.class);

    @Override
    public void unInstallAllApplications() {
        logger.info("The built-in site manager holds no site applications: none to uninstall");
    }
}
