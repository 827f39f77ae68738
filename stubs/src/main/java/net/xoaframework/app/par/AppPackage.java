/* Stand-in for the platform API type net.xoaframework.app.par.AppPackage (the host platform is not available): members the project calls. */
package net.xoaframework.app.par;

import java.util.List;

import net.xoaframework.app.application.Application;

/**
 * A loaded application package (.par): its meta information and the applications it holds.
 */
public interface AppPackage {

    String getMetaInfo(EAppPackageKey key);

    List<Application> getAllApplications();

    /** Restricts the package to the given applications of it. */
    void selectApplications(List<Application> applications);
}
