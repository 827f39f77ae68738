/*
 * Declares the application registry: lifecycle calls add, update and remove applications, lookups
 * find them by id or by the bundle they contain, and bundle queries report whether a bundle is
 * shared and which bundle info belongs to an application.
 */
package com.samsung.solution.xoah.platform.ipc.application;

import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.bundle.BundleInfo;

import org.osgi.framework.Bundle;

public interface IApplicationManagerService {
    void initialized();

    boolean isInitialized();

    Application add(Application app);

    Application update(Application app);

    Application remove(Application app);

    List<Application> getApplications();

    Application getApplication(String id);

    List<Application> getApplicationsByBundle(String bndSymbolicName, String bndVersion);

    List<Application> getApplicationsByBundle(String bndSymbolicName);

    boolean isSharedBundle(Bundle bnd);

    boolean isSharedBundle(String bndSymbolicName, String bndVersion);

    List<BundleInfo> getApplicationBundleInfoList(Application app);
    BundleInfo getApplicationBundleInfo(Application app, String bundleSymbolicName);
}
