package com.samsung.solution.xoah.platform.ipc.application;

import java.util.List;

import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml;

/**
 * Platform application model on top of the framework interface. It adds merging, restart and
 * update settings, directory cleanup and bundle lookup by name, or by name and version.
 */
public interface IApplication extends net.xoaframework.ext.app.application.IApplication {

    enum UpdateTypeEnum {
        Replace, Append_Overwrite
    };

    String getId();

    /**
     * Folds the given entity into this one.
     */
    void merge(IApplication entity);

    RestartTypeEnum getRestart();

    String getUpdate();

    void setState(EAppState state);

    void cleanActiveDirs();

    void cleanupTempDirs();

    boolean isAppInActiveDir();

    BundleInfo containsBundle(String name, String version);

    BundleInfo containsBundle(String name);

    String getDirectoryName();

    /**
     * Returns the fully qualified path of active application bundles directory.
     *
     * @return the fully qualified path of active application bundles directory
     */
    String getActiveDirFqPath();

    /**
     * Returns the full path of the temporary app directory for this application.
     *
     * @return the full path of the temporary app directory for this application
     */
    String getTmpAppDirFqPath();

    List<ResourceProcessorXml> getResourceProcessorList();

    boolean validateFilter();
}
