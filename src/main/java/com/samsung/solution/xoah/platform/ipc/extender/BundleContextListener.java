/*
 * Keeps the application manager in step with the bundles in the OSGi framework. The constructor
 * prepares the working directories, then either empties the active directory or re-registers the
 * applications stored there, depending on the clean flag. After that it starts listening for
 * bundle events and handles the bundles that are already active. A started or resolved bundle
 * whose xoa.xml (or a fragment's) parses is given a folder under the active directory and is added
 * to the manager and the license manager. A stopping bundle removes its application, unless the
 * system bundle has begun stopping. initialized later validates the database and installs the par
 * files found in the hot deploy directory.
 */
package com.samsung.solution.xoah.platform.ipc.extender;

import com.samsung.solution.xoah.platform.common.localapi.ipc.db.IDatabaseCheckingService;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.impl.XoaAppContainerImpl;
import com.samsung.solution.xoah.platform.ipc.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.solutionplatform.ipc.application.ApplicationImpl;
import net.xoaframework.solutionplatform.ipc.xml.ApplicationXml;

import org.apache.commons.io.IOUtils;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.FileType;
import org.apache.commons.vfs.Selectors;
import org.apache.commons.vfs.VFS;
import org.eclipse.gemini.blueprint.util.OsgiBundleUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Bundle context listener.
 */
@SuppressWarnings("nls")
public class BundleContextListener extends BundleBaseListener {

    /**
     * Extension filter passed to listFilesSorted when initialized scans the hot deploy directory.
     */
    private static final String[] EXTENSIONS = new String[] { "par" };
    private static final LogService LOGGER = IpcConstants.getLogService();

    private final XoaScanner scanner;
    private final BundleContext bundleContext;
    private final PackageAdmin packageAdmin;
    private final IApplicationManagerService applicationManagerService;
    private final XOAAppContainer xoaAppContainer;
    private final EventAdmin eventAdminService;
    private final IDatabaseCheckingService databaseCheckingService;
    /**
     * Set once, when the system bundle starts stopping, and never cleared. From then on STOPPING
     * events leave their applications registered.
     */
    private boolean inShutdown = false;

    /**
     * @param bundleContext
     *            bundle context
     * @param packageAdmin
     *            package admin service
     * @param eventAdminService_p
     *            event admin service
     * @param applicationManagerService
     *            {@link IApplicationManagerService}
     * @param xoaAppContainer
     *            {@link XOAAppContainer}
     * @param databaseCheckingService
     *            {@link IDatabaseCheckingService}
     */
    public BundleContextListener(final BundleContext bundleContext, final PackageAdmin packageAdmin, final EventAdmin eventAdminService_p,
            final IApplicationManagerService applicationManagerService, XOAAppContainer xoaAppContainer, IDatabaseCheckingService databaseCheckingService) {
        // These checks run only when Java assertions are enabled. databaseCheckingService is not
        // checked here and is first used in initialized.
        assert bundleContext != null : "BundleContextListener: bundle context is null";
        assert packageAdmin != null : "BundleContextListener: package admin is null";
        assert eventAdminService_p != null : "BundleContextListener: event admin is null";
        assert applicationManagerService != null : "IApplicationManagerService is null";
        assert xoaAppContainer != null : "XOAAppContainer is null";

        this.bundleContext = bundleContext;
        this.packageAdmin = packageAdmin;
        this.eventAdminService = eventAdminService_p;
        this.scanner = new XoaScanner();
        this.applicationManagerService = applicationManagerService;
        this.xoaAppContainer = xoaAppContainer;
        this.databaseCheckingService = databaseCheckingService;

        // Order matters. Directories are prepared and earlier state is cleared or restored before
        // any bundle is looked at. The listener is added before the existing bundles are scanned,
        // so a bundle that starts during the scan still produces an event. A bundle handled both
        // ways is harmless, because registration treats an id that is already known as registered.
        cleanIpc();
        this.bundleContext.addBundleListener(this);
        checkPreviouslyInstalledBundles();
    }

    /**
     * Temp directories are emptied on every start. If the active or hot deploy directory is
     * missing and cannot be created, the method returns early, which also skips both cleaning and
     * restoring the active applications.
     */
    private void cleanIpc() {
        cleanTempDirectory();

        File activeDirFile_l = new File(IpcConstants.instance().getActiveDir());
        if (activeDirFile_l.exists() == false) {
            boolean isCreate_l = activeDirFile_l.mkdirs();
            if (isCreate_l == false) {
                return;
            }
        }

        File hotDeployDirFile_l = new File(IpcConstants.instance().getHotDeployDir());
        if (hotDeployDirFile_l.exists() == false) {
            boolean isCreate_l = hotDeployDirFile_l.mkdirs();
            if (isCreate_l == false) {
                return;
            }
        }

        if (IpcConstants.isOsgiClean()) {
            cleanActiveDirectory();
        } else {
            registerActiveApplications();
        }
    }

    /**
     * isCreate_l stays true when a directory already exists, so an exception is raised only when
     * mkdirs fails. Any failure is logged and startup continues.
     */
    private void cleanTempDirectory() {
        try {
            File parTempDirFile_l = new File(IpcConstants.instance().getParTempDir());
            File appTempDirFile_l = new File(IpcConstants.instance().getAppTempDir());
            boolean isCreate_l = true;
            if (parTempDirFile_l.exists() == false) {
                isCreate_l = parTempDirFile_l.mkdirs();
            }

            if (isCreate_l == false) {
                throw new Exception("Failed to create directory " + parTempDirFile_l.toString());
            }

            if (appTempDirFile_l.exists() == false) {
                isCreate_l = appTempDirFile_l.mkdirs();
            }

            if (isCreate_l == false) {
                throw new Exception("Failed to create directory " + appTempDirFile_l.toString());
            }

            FileUtils.deleteDirectoryContent(parTempDirFile_l);
            FileUtils.deleteDirectoryContent(appTempDirFile_l);
        } catch (Exception e_l) {
            LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(registerActiveApplications): e: " + e_l.getMessage(), e_l);
        }
    }

    /**
     * Removes every application folder under the active directory, so this start registers
     * applications afresh from bundles.
     */
    private void cleanActiveDirectory() {
        try {
            String activeDir_l = IpcConstants.instance().getActiveDir();
            File activeDirFile_l = new File(activeDir_l);
            if (activeDirFile_l.exists() == false) {
                boolean isCreate_l = activeDirFile_l.mkdirs();
                if (isCreate_l == false) {
                    return;
                }
            }
            FileUtils.deleteDirectoryContent(activeDirFile_l);
        } catch (Exception e_l) {
            LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(registerActiveApplications): e: " + e_l.getMessage(), e_l);
        }
    }

    /**
     * Rebuilds the applications of the previous run. Each child of the active directory is
     * expected to hold the xoa.xml that activate wrote. Each child becomes an
     * ApplicationAdapterImpl forced to ENABLED and is added to the manager. A child without a
     * readable xoa.xml is logged and skipped without stopping the others.
     */
    private void registerActiveApplications() {
        try {
            String activeDir_l = IpcConstants.instance().getActiveDir();
            File activeDirFile_l = new File(activeDir_l);
            if (activeDirFile_l.exists()) {
                FileSystemManager fileSystemManager_l = VFS.getManager();
                FileObject fileObject_l = fileSystemManager_l.resolveFile(activeDirFile_l, activeDir_l);
                FileObject[] activeAppDirList_l = fileObject_l.getChildren();
                for (FileObject appDirFileObject_l : activeAppDirList_l) {
                    try {
                        FileObject xoaFileObject_l = appDirFileObject_l.getChild("xoa.xml");
                        URL xoaUrl_l = xoaFileObject_l.getURL();
                        LOGGER.log(LogService.LOG_DEBUG, "BundleContextListener(registerActiveApplications): xoaUrl: " + xoaUrl_l
                                + " xoaFileObject: " + xoaFileObject_l);
                        ApplicationXml applicationXml_l = ApplicationXml.parse(xoaUrl_l.openStream());
                        IApplication xoaApplication_l = new ApplicationImpl(applicationXml_l);
                        xoaApplication_l = new ApplicationAdapterImpl(xoaApplication_l);
                        ((ApplicationAdapterImpl) xoaApplication_l).setState(EAppState.ENABLED);
                        this.applicationManagerService.add(xoaApplication_l);
                    } catch (Exception e_l) {
                        LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(registerActiveApplications): for: " + activeDirFile_l
                                + " e: " + e_l.getMessage(), e_l);
                    }
                }
            }
        } catch (Exception e_l) {
            LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(registerActiveApplications): e: " + e_l.getMessage(), e_l);
        }
    }

    /**
     * Checking ALL the installed bundles, when the platform is started
     */

    private void checkPreviouslyInstalledBundles() {
        // Only bundles that are active at this point are registered here. A failure for one bundle
        // is logged and the scan continues.
        Bundle[] previousBundles_l = this.bundleContext.getBundles();
        for (Bundle bundle_l : previousBundles_l) {
            if (OsgiBundleUtils.isBundleActive(bundle_l)) {
                try {
                    this.onStartup(bundle_l);
                } catch (Exception e_p) {
                    LOGGER.log(LogService.LOG_ERROR, "failed to register bundle: " + bundle_l.getSymbolicName() + " exception msg: "
                            + e_p.getMessage());
                }
            }
        }
    }

    @Override
    protected void handleEvent(BundleEvent event) throws Exception {

        Bundle bundle = event.getBundle();

        // Both STARTED and RESOLVED trigger registration, so a bundle can pass through it twice;
        // the second pass finds the id already known and adds nothing. STOPPING is delivered only
        // to synchronous listeners, which is why the base class implements
        // SynchronousBundleListener.
        switch (event.getType()) {
            case BundleEvent.STARTED:
                this.onStartup(bundle);
                break;
            case BundleEvent.RESOLVED:
                this.onStartup(bundle);
                break;
            case BundleEvent.STOPPING:
                // The system bundle stopping means the framework is shutting down, so only the
                // shutdown flag is set and nothing is unregistered.
                if (OsgiBundleUtils.isSystemBundle(bundle)) {
                    this.shutdown();
                } else {
                    this.onStopping(bundle);
                }
                break;
            default:
                // do nothing in case of other events
        }
    }

    private void onStartup(Bundle bundle) throws Exception {
        this.registerXoaApplication(bundle);
    }

    private void onStopping(Bundle bundle) throws Exception {
        // Bundles that stop as part of framework shutdown therefore do not remove their
        // applications from the manager.
        if (!this.inShutdown) {
            this.unRegisterXoaApplication(bundle);
        }
    }

    /**
     * If bundle contains an xoa.xml file, then register a new application.
     * 
     * @param bundle
     *            bundle
     */
    private void registerXoaApplication(Bundle bundle) {
        LOGGER.log(LogService.LOG_DEBUG, " registerXoaApplication: bundle name: " + bundle.getSymbolicName() + " version: "
                + bundle.getHeaders().get("Bundle-ManifestVersion"));

        // Fragments are tried only when the bundle itself yields no application, either because it
        // has no xoa.xml or because registering it failed.
        boolean bRegistered_l = this.registerXoaApplicationForGivenBundle(bundle);
        if (!bRegistered_l) {
            // try for Fragment bundle also
            this.registerXoaApplicationFragments(bundle);
        }
    }

    /**
     * Registers the application of the first fragment of the host bundle that provides one.
     * 
     * @param hostBundle_p
     *            host bundle
     */
    private void registerXoaApplicationFragments(final Bundle hostBundle_p) {
        // getFragments returns null when the bundle has no fragments. The loop stops at the first
        // fragment that registers, so at most one fragment application is added per host.
        Bundle[] fragmentBundles = this.packageAdmin.getFragments(hostBundle_p);
        if (fragmentBundles != null) {
            for (Bundle fragmentBundle_l : fragmentBundles) {
                boolean bRegistered_l = this.registerXoaApplicationForGivenBundle(fragmentBundle_l);
                if (bRegistered_l) {
                    break;
                }
            }

        }
    }

    /**
     * Registers the application described by the bundle's xoa.xml.
     * 
     * @param bundle_p
     *            bundle
     * @return true if the application is registered or was already registered
     */
    private boolean registerXoaApplicationForGivenBundle(final Bundle bundle_p) {
        // Returns true for a new registration, and also when an application with the same id
        // already exists; in that case nothing is created again. If activate returns no file, or
        // any step throws, the failure is logged and false is returned.
        boolean bRegistered_l = false;
        LOGGER.log(LogService.LOG_DEBUG, " registerXoaApplicationForGivenBundle: bundle name: " + bundle_p.getSymbolicName() + " version: "
                + bundle_p.getHeaders().get("Bundle-ManifestVersion"));
        ApplicationXml applicationXml_l = this.getApplicationXml(bundle_p);
        if (applicationXml_l != null) {

            Application existingApplication_l = applicationManagerService.getApplication(applicationXml_l.getId());

            if (existingApplication_l == null) {
                try {
                    // Building, activating and adding the application all run under the listener's
                    // own lock.
                    synchronized (this) {
                        IApplication application = new ApplicationImpl(applicationXml_l);
                        File xoaFile = this.activate(application, applicationXml_l);

                        if (xoaFile != null) {
                            com.samsung.solution.xoah.platform.ipc.application.IApplication iApplication = new ApplicationAdapterImpl(application);
                            // Unless OOB copying is disabled, a plug-in folder named after the
                            // application id is copied into the application's active directory
                            // before the application is added.
                            if (!IpcConstants.isDisableOob()) {
                                copyOobApplication(iApplication);
                            }
                            this.applicationManagerService.add(iApplication);

                            // The license manager receives the application together with the
                            // master license application id from its xoa.xml.
                            IpcConstants.getLicenseManager().add(iApplication, applicationXml_l.getMasterLicenseAppId());

                            bRegistered_l = true;
                        } else {
                            LOGGER.log(LogService.LOG_ERROR, " registerXoaApplicationForGivenBundle: ERROR registering application name: "
                                    + applicationXml_l);
                        }
                    }
                } catch (Exception e_l) {
                    LOGGER.log(LogService.LOG_ERROR, " registerXoaApplicationForGivenBundle: ERROR registering application name: "
                            + applicationXml_l, e_l);
                }
            } else {
                bRegistered_l = true;
            }
        }
        return bRegistered_l;
    }

    /**
     * Searches the plug-in directory tree for folders whose name equals the application id. When
     * exactly one matches, the contents of that folder are copied into the application's active
     * directory; with no match or several matches nothing is copied. Example: id app1 and a
     * plug-in folder plugins/app1 put the children of plugins/app1 into app1's active folder.
     */
    private void copyOobApplication(com.samsung.solution.xoah.platform.ipc.application.IApplication application) throws Exception {
        String plugInDir_l = IpcConstants.instance().getPlugInDir();
        FileSystemManager fileSystemManager_l = VFS.getManager();
        FileObject pluginDirFileObject = fileSystemManager_l.resolveFile(new File(plugInDir_l), plugInDir_l);
        String activeAppFolderName_l = application.getId();
        NameSelector nameSelector_l = new NameSelector(activeAppFolderName_l, FileType.FOLDER, true);
        FileObject[] fileObjectList = pluginDirFileObject.findFiles(nameSelector_l);
        if (fileObjectList != null && fileObjectList.length == 1) {
            // needs to be copied
            String activeAppDir_l = application.getActiveDirFqPath();
            FileObject activeAppFileObject_l = fileSystemManager_l.resolveFile(new File(activeAppDir_l), activeAppDir_l);
            FileObject fileObject = fileObjectList[0];
            activeAppFileObject_l.copyFrom(fileObject, Selectors.SELECT_CHILDREN);
        }
    }

    /**
     * Gives the application its folder under the active directory and returns the xoa.xml path
     * inside it. A new folder has the parsed xoa.xml written into it. An existing folder, such as
     * one restored from a previous run, is reused without rewriting the file. Returns null only
     * when the folder cannot be created. Example: active dir /d/active and dir name app1 give
     * /d/active/app1/xoa.xml.
     */
    private File activate(IApplication application_p, ApplicationXml applicationXml_p) throws Exception {
        String dirname_l = IpcConstants.instance().getActiveDir();
        String newDirName_l = ((ApplicationImpl) application_p).getDirName();
        File appDirFile_l = new File(dirname_l, newDirName_l);
        File xoaFile_l = null;
        String fqPath_l = appDirFile_l.getAbsolutePath() + File.separator + "xoa.xml";
        if (appDirFile_l.exists() == false) {
            boolean bSuccess_l = appDirFile_l.mkdirs();
            if (bSuccess_l) {
                xoaFile_l = ApplicationXml.marshall(fqPath_l, applicationXml_p);
            } else {
                LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(activate): failed to mkdirs failed for: "
                        + appDirFile_l.getAbsolutePath());
            }
        } else {
            xoaFile_l = new File(fqPath_l);
        }
        return xoaFile_l;
    }

    private void shutdown() {
        this.inShutdown = true;
    }

    /**
     * Returns null when the scanner finds no xoa.xml or parsing fails, and callers then treat the
     * bundle as carrying no application. The thread context class loader is switched to this
     * class's loader for the parse and restored in finally, even on failure.
     */
    private ApplicationXml getApplicationXml(Bundle bundle) {
        ApplicationXml applicationXml = null;
        ClassLoader cls = Thread.currentThread().getContextClassLoader();
        URL url = this.scanner.getXoaApplicationUrl(bundle);

        if (url != null) {
            try {
                // set context classloader for OSGI env
                Thread.currentThread().setContextClassLoader(BundleContextListener.class.getClassLoader());

                applicationXml = ApplicationXml.parse(url.toURI());

            } catch (Exception e_p) {
                LOGGER.log(LogService.LOG_ERROR, "BundleContextListener(getApplicationXml): failed for bundle: "
                        + bundle.getSymbolicName() + " url: " + url + " msg: " + e_p.getMessage(), e_p);
            } finally {
                Thread.currentThread().setContextClassLoader(cls);
            }
        }
        return applicationXml;
    }

    private void unRegisterXoaApplication(Bundle bundle) {
        LOGGER.log(LogService.LOG_DEBUG, " unRegisterXoaApplication for bundle: " + bundle.getSymbolicName() + " version: "
                + bundle.getHeaders().get("Bundle-ManifestVersion"));

        // The application id is read again from the bundle's xoa.xml. A bundle whose file cannot
        // be read, or whose id is not registered, removes nothing.
        ApplicationXml applicationXml = this.getApplicationXml(bundle);

        if (applicationXml != null) {

            Application application = applicationManagerService.getApplication(applicationXml.getId());
            if (application != null) {
                this.applicationManagerService.remove(application);
            }
        }
    }

    /**
     * load a single packed par file
     */
    private AppPackage loadAppPackage(File parFile) {
        InputStream parInputStream = null;
        AppPackage parPackage = null;
        try {
            parInputStream = new FileInputStream(parFile);
            parPackage = xoaAppContainer.loadAppPackage(parInputStream);
        } catch (Exception e_l) {
            LOGGER.log(LogService.LOG_ERROR, "hotdeploy(deployPar) file: " + parFile + " FAILED: " + e_l.getMessage(), e_l);
        } finally {
            IOUtils.closeQuietly(parInputStream);
            // The par file is deleted whether loading succeeded or not, so a par that failed to
            // load is not picked up by a later scan. On failure the method returns null.
            FileUtils.deleteDirectoryQuitely(parFile);
        }
        return parPackage;
    }

    /**
     * Deploy all new par files
     * 
     * @param parFileList
     *            par file list
     */
    private void deployParFileList(Collection<File> parFileList) {
        // Loads every par first, then sends one ADDED event with the loaded packages, then
        // installs them all in one call and logs each job result. Pars that fail to load are left
        // out. An empty list still sends the event and calls the install.
        LOGGER.log(LogService.LOG_DEBUG, "hotdeploy(deployPar) parFileList_p: " + parFileList.size());
        try {
            // Load
            List<AppPackage> appPackageList_l = new ArrayList<AppPackage>();
            AppPackage appPackage_l;
            for (File parFile_l : parFileList) {
                appPackage_l = loadAppPackage(parFile_l);
                if (appPackage_l != null) {
                    appPackageList_l.add(appPackage_l);
                } else {
                    LOGGER.log(LogService.LOG_ERROR, "hotdeploy failed to load parFile: " + parFile_l);
                }
            }
            // Notify that par are ready
            Event event = instanceParEvent("net/xoaframework/app/par/apppackage/ADDED", appPackageList_l);
            // sendEvent delivers synchronously, so handlers see the packages before installation
            // starts.
            this.eventAdminService.sendEvent(event);
            // Install
            List<AppJob> appJobList_l = ((XoaAppContainerImpl) xoaAppContainer).installAppPackageList(appPackageList_l);
            // Check status
            for (AppJob appJob : appJobList_l) {
                if (appJob.getJobResult() != AppJob.EJobResult.Success) {
                    LOGGER.log(LogService.LOG_ERROR, "hotdeploy(deployPar) FAILED for appJob: " + appJob.getJobId() + " result: "
                            + appJob.getJobResult() + " appJob: " + appJob);
                } else {
                    LOGGER.log(LogService.LOG_DEBUG, "hotdeploy(deployPar) SUCCEEDED for appJob: " + appJob);
                }
            }
        } catch (Exception e_l) {
            LOGGER.log(LogService.LOG_ERROR, "hotdeploy(deployPar) parFileList_p: " + parFileList.size() + " FAILED: " + e_l.getMessage(),
                    e_l);
        }
    }

    /**
     * Runs the deferred startup steps in order: database validation, deploying the par files in
     * the hot deploy directory, then telling the application manager that initialization is
     * complete. The constructor does not call this method.
     */
    public void initialized() {
        LOGGER.log(LogService.LOG_DEBUG, "BundleContextListener(initialized)");

        this.databaseCheckingService.validate();

        deployParFileList(FileUtils.listFilesSorted(IpcConstants.instance().getHotDeployDir(), EXTENSIONS, false));

        applicationManagerService.initialized();

        LOGGER.log(LogService.LOG_DEBUG, "BundleContextListener(initialized): has been successfully initialized");
    }

    private Event instanceParEvent(String topic, List<AppPackage> appPackageList) {
        Dictionary<String, Object> eventProperties = new Hashtable<String, Object>();
        // The package list is carried under the EventResourceKey property.
        eventProperties.put("EventResourceKey", appPackageList);
        return new Event(topic, eventProperties);
    }
}
