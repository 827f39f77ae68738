/*
 * Wraps an existing IAppPackage and forwards every IAppPackage call to it unchanged, adding only a
 * flag that the container reads before installing. XoaAppContainerImpl.loadAppPackage returns its
 * packages in this wrapper, and installAppPackagePrivate casts the package back to it.
 */
package com.samsung.solution.xoah.platform.ipc.impl;

import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.par.EAppPackageKey;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;

public class AppPackageAdapterImpl implements IAppPackage {
    private IAppPackage appPackage;
    /**
     * Set to true by the only constructor; installAppPackagePrivate rejects a package whose flag
     * is false.
     */
    private boolean ipcLoaded;

    public AppPackageAdapterImpl(IAppPackage appPackage) {
        this.appPackage = appPackage;
        this.ipcLoaded = true;
    }

    @Override
    public void cleanupTemp() {
        appPackage.cleanupTemp();
    }

    @Override
    public String getInstallFileDir() {
        return appPackage.getInstallFileDir();
    }

    @Override
    public String getParFqPath() {
        return appPackage.getParFqPath();
    }

    @Override
    public String getMetaInfo(EAppPackageKey eAppPkgKey) {
        return appPackage.getMetaInfo(eAppPkgKey);
    }

    @Override
    public List<Application> getAllApplications() {
        return appPackage.getAllApplications();
    }

    @Override
    public void selectApplications(List<Application> list) {
        appPackage.selectApplications(list);
    }

    public boolean isIpcLoaded() {
        return ipcLoaded;
    }

}
