/*
 * Adapts a framework application object, which must be an ApplicationImpl, to the platform's
 * IApplication, mostly by delegating to it. The constructor snapshots the state, restart type,
 * update value, type, master license id and a private copy of the bundle list; bundle lookups,
 * merge and state resolution use that copy. enable and disable start or stop the OSGi bundles of
 * the wrapped application and record the outcome, while getState recomputes a stored ENABLED or
 * DISABLED from the live bundle states. getLicense follows master-license ids through the
 * application manager to pick whose merged license is returned, and the directory helpers build
 * paths under the active and temporary directories from IpcConstants.
 */
package com.samsung.solution.xoah.platform.ipc.application.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.RestartTypeEnum;
import com.samsung.solution.xoah.platform.ipc.impl.XoaAppContainerImpl;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.xoaframework.app.XOAAppIllegalStateException;
import net.xoaframework.app.XOAAppIllegalStateException.EXOAAppIllegalStateExceptionCode;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.application.EAppType;
import net.xoaframework.app.application.configuration.AppConfigDescriptor;
import net.xoaframework.app.application.configuration.AppConfiguration;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.app.codesign.CodeSign;
import net.xoaframework.app.dependency.Dependency;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.app.application.IMessageCodeInfo;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.ipc.application.ApplicationImpl;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;
import net.xoaframework.solutionplatform.ipc.xml.AppInfoXml;
import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;
import net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;
import org.eclipse.gemini.blueprint.util.OsgiBundleUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The adaptor implementation of {@link IApplication}.
 */
public class ApplicationAdapterImpl implements IApplication {

    private static final Logger LOGGER = Logger.getLogger(ApplicationAdapterImpl.class);

    /**
     * Cached state; getState returns it directly unless it is ENABLED or DISABLED, in which case
     * the live bundles decide.
     */
    private EAppState appState;
    private net.xoaframework.ext.app.application.IApplication application;
    private RestartTypeEnum restart;
    private String update;
    /**
     * Private copy of the wrapped application's bundles, extended by merge and read by
     * containsBundle and resolveState.
     */
    private List<BundleInfo> bundleInfoList;
    private String type;
    /**
     * Start of the chain that getLicense walks; after construction it holds either the declared
     * master id or this application's own ID.
     */
    private String masterLicenseAppId;
    private boolean isProxyMaster = false;

    /**
     * The cast to ApplicationImpl means any other implementation fails here with a
     * ClassCastException. The type comes from AppInfoXml when present, else ApplicationXml, else
     * CUSTOM. It stays null when the chosen XML has no type.
     */
    public ApplicationAdapterImpl(net.xoaframework.ext.app.application.IApplication application) {
        this.application = application;
        this.appState = this.application.getState();
        this.restart = RestartTypeEnum.toEnum(((ApplicationImpl) application).getRestart());
        this.update = ((ApplicationImpl) application).getUpdate();
        // Copied so that merge can add entries without touching the wrapped application's own
        // list.
        this.bundleInfoList = new ArrayList<BundleInfo>(application.getAllBundleInfo());

        AppInfoXml xml;
        ApplicationXml appXml;
        ApplicationImpl applicationImpl = ((ApplicationImpl) this.application);
        if (applicationImpl.getAppInfoXml() != null) {
            xml = applicationImpl.getAppInfoXml();
            this.masterLicenseAppId = xml.getMasterLicenseAppId();
            if (applicationImpl.getAppInfoXml().getType() != null)
                this.type = applicationImpl.getAppInfoXml().getType();
        } else if (applicationImpl.getApplicationXml() != null) {
            appXml = applicationImpl.getApplicationXml();
            this.masterLicenseAppId = appXml.getMasterLicenseAppId();
            if (applicationImpl.getApplicationXml().getApplicationType() != null)
                this.type = applicationImpl.getApplicationXml().getApplicationType();
        } else
            this.type = EAppType.CUSTOM.name().toString();
        // add MasterLicenseAppId from this Application
        if (this.masterLicenseAppId == null)
            this.masterLicenseAppId = getMetaInfo(EAppKey.ID);
    }

    public AppInfoXml getApplicationInfoXml() {
        return ((ApplicationImpl) this.application).getAppInfoXml();
    }

    public ApplicationXml getApplicationXml() {
        return ((ApplicationImpl) this.application).getApplicationXml();
    }

    /**
     * Only AppInfoXml carries a filter here. With no AppInfoXml, or a null or empty filter, the
     * result is true; otherwise XoaAppContainerImpl.checkPlatformFilter decides.
     */
    @Override
    public boolean validateFilter() {
        boolean validFilter = false;
        AppInfoXml appInfoXml = getApplicationInfoXml();
        String platformFilter = appInfoXml == null ? null : appInfoXml.getPlatformFilter();
        if (platformFilter == null || platformFilter.length() == 0) {
            return true;
        } else {
            validFilter = XoaAppContainerImpl.checkPlatformFilter(platformFilter);
        }
        return validFilter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#getRestart()
     */
    @Override
    public RestartTypeEnum getRestart() {
        return this.restart;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#getUpdate()
     */
    @Override
    public String getUpdate() {
        return this.update;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#getActiveDirFqPath
     * ()
     */
    @Override
    public String getActiveDirFqPath() {
        // Built from the wrapped application's directory name, so an active dir of /a and a
        // directory name app1 give /a/app1 where the separator is '/'.
        return IpcConstants.instance().getActiveDir() + File.separator + ((ApplicationImpl) application).getDirName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#getTmpAppDirFqPath
     * ()
     */
    @Override
    public String getTmpAppDirFqPath() {
        // Only the last path element of the install directory is kept, so an install dir
        // /opt/x/app1 yields the temp dir followed by /app1, whatever the directory name is.
        File installDirFile = new File(getInstallDir());
        return IpcConstants.instance().getAppTempDir() + File.separator + installDirFile.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#isAppInActiveDir()
     */
    @Override
    public boolean isAppInActiveDir() {
        boolean retVal = false;
        String activeAppDir = getActiveDirFqPath();
        File activeAppDirFile = new File(activeAppDir);
        // Only existence is tested; a plain file at that path also counts as present.
        retVal = activeAppDirFile.exists();

        return retVal;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#cleanActiveDirs()
     */
    @Override
    public void cleanActiveDirs() {
        String appActiveInstallDir = getActiveDirFqPath();
        File appActiveInstallDirFile = new File(appActiveInstallDir);
        // Removes the same path that isAppInActiveDir tests, so afterwards that check reports
        // false if the delete succeeded.
        FileUtils.deleteDirectoryQuitely(appActiveInstallDirFile);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#cleanupTempDirs()
     */
    @Override
    public void cleanupTempDirs() {
        String appTempInstallDir = getTmpAppDirFqPath();
        File appTempInstallDirFile = new File(appTempInstallDir);
        // Uses the temp path from getTmpAppDirFqPath, which comes from the install directory's
        // last element.
        FileUtils.deleteDirectoryQuitely(appTempInstallDirFile);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.samsung.solution.xoah.platform.ipc.application.IApplication#getDirectoryName()
     */
    @Override
    public String getDirectoryName() {
        return ((ApplicationImpl) application).getDirName();
    }

    @Override
    public List<ResourceProcessorXml> getResourceProcessorList() {
        return ((ApplicationImpl) this.application).getResourceProcessorList();
    }

    /**
     * The version is compared only against the first entry whose symbolic name matches. With
     * entries a 1.0 and a 2.0, asking for a with 2.0 returns null, because a 1.0 is found first.
     */
    @Override
    public BundleInfo containsBundle(String symbolicName, String version) {
        BundleInfo retVal;
        retVal = containsBundle(symbolicName);

        // in case we found the matching symbolic name but version differs set null
        if (retVal != null && !retVal.getMetaInfo(EBundleInfoKey.VERSION).equals(version))
            retVal = null;

        return retVal;
    }

    @Override
    public BundleInfo containsBundle(String symbolicName) {

        BundleInfo retVal = null;
        // Searches the private copy, so bundles added by merge are found as well; the first match
        // wins and null means no match.
        List<BundleInfo> bundleInfoList = getAllBundleInfo();
        for (BundleInfo bundleInfo : bundleInfoList) {

            if (bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME).equals(symbolicName)) {
                retVal = bundleInfo;
                break;
            }
        }

        return retVal;

    }


    @Override
    public List<BundleInfo> getAllBundleInfo() {
        // Returns the internal list itself, so changes made by a caller are seen by
        // containsBundle, merge and resolveState.
        return this.bundleInfoList;
    }

    @Override
    public CodeSign getCodeSign() {
        return application.getCodeSign();
    }

    public void setCodeSign(CodeSign codeSign) {
        ((ApplicationImpl) application).setCodeSign(codeSign);
    }

    public Dependency getDependency() {
        return null;
    }

    @Override
    public AppConfiguration addConfiguration(AppConfigDescriptor appConfigurationDescriptor) {
        return application.addConfiguration(appConfigurationDescriptor);
    }

    @Override
    public List<AppConfiguration> getConfigurations() {
        return application.getConfigurations();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return application.getManagedDomainResourceId();
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return application.getPropertyIds();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        return application.getPropertyValue(property);
    }

    @Override
    public String getResourceClassName() {
        return application.getResourceClassName();
    }

    @Override
    public Long getResourceId() {
        return application.getResourceId();
    }

    @Override
    public Long getUserResourceId() {
        return application.getUserResourceId();
    }

    /**
     * The application manager must return ApplicationAdapterImpl instances here, otherwise the
     * casts in the loop throw.
     */
    @Override
    public License getLicense() {
        ILicense mergedLicense = null;
        String currentMasterAppId = this.masterLicenseAppId;
        ApplicationAdapterImpl masterApp = null;

        // loop the applications via MasterApp dependencies
        for (masterApp = (ApplicationAdapterImpl) IpcConstants.getApplicationManagerService().getApplication(currentMasterAppId); masterApp != null
                && currentMasterAppId != null; masterApp = (ApplicationAdapterImpl) IpcConstants.getApplicationManagerService().getApplication(
                        currentMasterAppId)) {
            if (masterApp.getApplicationInfoXml() != null) {
                // Breaking here keeps currentMasterAppId as the id of the application that has no
                // master of its own, which is then the one whose license is merged.
                if (masterApp.getApplicationInfoXml().getMasterLicenseAppId() == null)
                    break;
                currentMasterAppId = masterApp.getApplicationInfoXml().getMasterLicenseAppId();
            } else if (masterApp.getApplicationXml() != null) {
                if (masterApp.getApplicationXml().getMasterLicenseAppId() == null)
                    break;
                currentMasterAppId = masterApp.getApplicationXml().getMasterLicenseAppId();
            }
        }
        // reached end of dependency chain. Determine the master license application.
        if (currentMasterAppId == null && masterApp != null)
            // super master application case
            currentMasterAppId = masterApp.getMetaInfo(EAppKey.ID);
        else if (currentMasterAppId != null && masterApp == null)
            currentMasterAppId = this.getMetaInfo(EAppKey.ID);

        mergedLicense = IpcConstants.getLicenseManager().getMergedLicense(currentMasterAppId);

        return mergedLicense;
    }

    private String dumpHistory(LinkedHashSet<String> masterAppIdSearched) {
        String retVal = null;
        // Joins the ids in insertion order, so the set A, B gives "A->B".
        retVal = StringUtils.join(masterAppIdSearched, "->");
        return retVal;
    }

    @Override
    public String getMetaInfo(EAppKey appKey) {
        return application.getMetaInfo(appKey);
    }

    @Override
    public String getId() {
        // This reads the meta info map under the enum's name.
        return ((ApplicationImpl) application).getMetaInfoMap().get(EAppKey.ID.name());
    }

    /**
     * Tries the key as an EAppKey name first. An unknown name makes valueOf throw
     * IllegalArgumentException, and a null key makes it throw NullPointerException. Either way the
     * exception is logged at debug level and the finally block falls back to the raw string
     * lookup.
     */
    @Override
    public String getMetaInfo(String key) {

        String value = null;
        EAppKey appKey = null;
        try {
            appKey = EAppKey.valueOf(key);
        } catch (Exception e) {
            LOGGER.debug("ApplicationAdapterImpl(getMetaInfo: key not found: " + key, e);
        } finally {
            if (appKey != null) {
                value = application.getMetaInfo(appKey);
            } else {
                value = application.getMetaInfo(key);
            }
        }
        return value;
    }

    @Override
    public Map<String, IMessageCodeInfo> getMessageCodeInfoMap() {
        return application.getMessageCodeInfoMap();
    }

    @Override
    public EAppState getState() {
        EAppState retVal = appState;
        // After enable or disable, a later call may still report INSTALLING, DISABLED or UNKNOWN,
        // because those two stored values are replaced by what resolveState reads from the
        // bundles.
        if (retVal == EAppState.ENABLED || retVal == EAppState.DISABLED)
            retVal = resolveState();
        return retVal;
    }

    @Override
    public void setState(EAppState appState) {
        // Stores the value as given; getState re-evaluates it only when it is ENABLED or DISABLED.
        this.appState = appState;
    }

    @Override
    public void disable() {

        // Only CUSTOM applications may be disabled. A type that was left unset is rejected
        // here.
        if (!EAppType.CUSTOM.toString().equals(this.type))
            throw new IllegalArgumentException("ApplicationAdapterImpl(disable):  cannot disable applications of type: " + this.type);

        // Iterates the wrapped application's own list, not the merged copy, so bundles added
        // through merge are not stopped here.
        List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
        for (BundleInfo bundleInfo : bundleInfoList) {

            Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME), bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
            // A bundle that is not installed, or that fails to stop, sets UNKNOWN and aborts.
            // Bundles already stopped earlier in the loop stay stopped.
            if (bundle != null) {
                // ask if the bundle is shared
                if (IpcConstants.getApplicationManagerService().isSharedBundle(bundle)) {
                    LOGGER.info("ApplicationAdapterImpl(disable): bundle was NOT disabled because it is shared. : " + bundle.getSymbolicName()
                            + " version: " + bundle.getHeaders().get("Bundle-Version"));
                    continue;
                }
                try {
                    // only non-fragment bundles are stopped
                    if (!OsgiBundleUtils.isFragment(bundle))
                        bundle.stop();
                } catch (Exception e) {
                    LOGGER.error(
                            "ApplicationAdapterImpl(disable): bundle could not be disabled: " + bundle.getSymbolicName() + " version: "
                                    + bundle.getHeaders().get("Bundle-Version"), e);
                    setState(EAppState.UNKNOWN);
                    throw new XOAAppIllegalStateException("disable failed for bundle: " + bundle.getSymbolicName() + " version: "
                            + bundle.getHeaders().get("Bundle-Version"), EXOAAppIllegalStateExceptionCode.OTHER_ERROR, null);
                }
            } else {
                setState(EAppState.UNKNOWN);
                throw new XOAAppIllegalStateException("disable failed for bundle: " + bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME) + " version: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.VERSION), EXOAAppIllegalStateExceptionCode.UNAVILABLE_BUNDLE, null);
            }
        }
        // Reached only when every listed bundle was skipped, was a fragment, or stopped without an
        // exception.
        setState(EAppState.DISABLED);
    }

    @Override
    public void enable() {

        // Enabling carries the same CUSTOM-only rule as disable, so a null type is rejected here
        // too.
        if (!EAppType.CUSTOM.toString().equals(this.type))
            throw new IllegalArgumentException("ApplicationAdapterImpl(enable):  cannot enable applications of type: " + this.type);

        // Unlike disable, shared bundles are not skipped, and the wrapped application's list is
        // used rather than the merged copy.
        List<BundleInfo> bundleInfoList = application.getAllBundleInfo();
        for (BundleInfo bundleInfo : bundleInfoList) {

            Bundle bundle = OsgiUtils.getBundle(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME), bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
            // A missing bundle or a failed start sets UNKNOWN and throws, and bundles started
            // earlier in the loop stay started. The log line here omits the caught exception.
            if (bundle != null) {
                try {
                    if (!OsgiBundleUtils.isFragment(bundle))
                        bundle.start();
                } catch (Exception e) {
                    LOGGER.error("ApplicationAdapterImpl(enable): bundle could not be enabled: " + bundle.getSymbolicName() + " version: "
                            + bundle.getHeaders().get("Bundle-Version"));
                    setState(EAppState.UNKNOWN);
                    throw new XOAAppIllegalStateException("enable failed for bundle: " + bundle.getSymbolicName() + " version: "
                            + bundle.getHeaders().get("Bundle-Version"), EXOAAppIllegalStateExceptionCode.OTHER_ERROR, null);
                }
            } else {
                setState(EAppState.UNKNOWN);
                throw new XOAAppIllegalStateException("enable failed for bundle: " + bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME) + " version: "
                        + bundleInfo.getMetaInfo(EBundleInfoKey.VERSION), EXOAAppIllegalStateExceptionCode.UNAVILABLE_BUNDLE, null);
            }
        }
        setState(EAppState.ENABLED);
    }

    public String getInstallDir() {
        return ((ApplicationImpl) this.application).getInstallDir();
    }

    public String getMetaFileName() {
        return ((ApplicationImpl) this.application).getMetaFileName();
    }

    /**
     * Matching is by symbolic name only, so a bundle already present under any version is not
     * added again. Duplicates within the incoming list are also dropped, because the first one
     * added is then found by containsBundle.
     */
    @Override
    public void merge(IApplication application) {

        List<BundleInfo> bundleListInfo = application.getAllBundleInfo();
        for (BundleInfo bundleInfo : bundleListInfo) {

            // Each incoming entry must be an IBundleInfo, otherwise the cast throws.
            IBundleInfo iBundleInfo = (IBundleInfo) bundleInfo;
            BundleInfo existingBundle = containsBundle(iBundleInfo.getSymbolicName());
            if (existingBundle == null) {
                this.bundleInfoList.add(bundleInfo);
            }
        }
    }

    @Override
    public String toString() {

        // Reads every field through getMetaInfo, so a missing key simply appears as null in the
        // output.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("id", getMetaInfo(EAppKey.ID))
                .append("name", getMetaInfo(EAppKey.NAME)).append("version", getMetaInfo(EAppKey.VERSION))
                .append("release", getMetaInfo(EAppKey.RELEASE)).append("description", getMetaInfo(EAppKey.DESCRIPTION))
                .append("provider", getMetaInfo(EAppKey.PROVIDER)).append("type", getMetaInfo(EAppKey.TYPE))
                .append("bundleListInfo", getAllBundleInfo().toString()).toString();
    }

    protected EAppState resolveState() {
        // Uses the context from OsgiUtils; the overload below takes a context directly.
        BundleContext bundleContext = OsgiUtils.getBundleContext();
        return resolveState(bundleContext);
    }

    protected EAppState resolveState(BundleContext bundleContext) {
        // Folds each bundle into a running state that starts at ENABLED and only gets worse:
        // ENABLED, then DISABLED, then INSTALLING, then UNKNOWN. Bundles ACTIVE then RESOLVED give
        // DISABLED, and RESOLVED then INSTALLED give INSTALLING, in either order.
        EAppState state = EAppState.ENABLED;
        for (BundleInfo bundleInfo : getAllBundleInfo()) {
            String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
            String version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
            Bundle bundle = OsgiUtils.getBundle(bundleContext, bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME),
                    bundleInfo.getMetaInfo(EBundleInfoKey.VERSION));
            if (bundle != null) {
                if (OsgiBundleUtils.isFragment(bundle)) {
                    state = updateStateAccordingToFragementBundle(bundle, state);
                } else {
                    state = updateStateAccordingToBundle(bundle, state);
                }
            } else {
                LOGGER.error("Bundle " + symbolicName + " v" + version + " not found despite was registered in application ID"
                        + getMetaInfo(EAppKey.ID));
                // A registered bundle that cannot be found ends the walk at once, and the
                // remaining bundles are not checked.
                return EAppState.UNKNOWN;
            }
        }
        LOGGER.debug("state: " + state + " app: " + getMetaInfo(EAppKey.ID));
        return state;
    }

    /**
     * Once the running state is UNKNOWN or INSTALLING, no later bundle can improve it, because
     * every branch here returns currentState or something worse.
     */
    private EAppState updateStateAccordingToBundle(Bundle bundle, EAppState currentState) {
        switch (bundle.getState()) {
        case Bundle.INSTALLED:
            if (currentState == EAppState.ENABLED || currentState == EAppState.DISABLED)
                return EAppState.INSTALLING;
            return currentState;
        case Bundle.RESOLVED:
            if (currentState == EAppState.ENABLED)
                return EAppState.DISABLED;
            return currentState;
        case Bundle.ACTIVE:
            return currentState;
        // STARTING, STOPPING and UNINSTALLED all fall here and make the whole application UNKNOWN.
        default: {
            LOGGER.error("Unexpected state " + bundle.getState() + " for bundle " + bundle.getSymbolicName() + " v"
                    + bundle.getHeaders().get("Bundle-Version"));
            return EAppState.UNKNOWN;
        }
        }
    }

    /**
     * A fragment is never started, so RESOLVED counts as healthy and INSTALLED only downgrades an
     * ENABLED state. ACTIVE and any other state fall to the default branch and give UNKNOWN.
     */
    private EAppState updateStateAccordingToFragementBundle(Bundle bundle, EAppState currentState) {
        switch (bundle.getState()) {
        case Bundle.INSTALLED:
            if (currentState == EAppState.ENABLED)
                return EAppState.INSTALLING;
            return currentState;
        case Bundle.RESOLVED:
            return currentState;
        default: {
            LOGGER.error("Unexpected state " + bundle.getState() + " for bundle " + bundle.getSymbolicName() + " v"
                    + bundle.getHeaders().get("Bundle-Version"));
            return EAppState.UNKNOWN;
        }
        }
    }

}
