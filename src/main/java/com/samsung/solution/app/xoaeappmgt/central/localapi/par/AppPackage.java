/*
 * Represents an uploaded PAR after it has been unzipped, tracking the extraction directory and the
 * original PAR file. parse() uses ParVersionManager and its binder to read the package metadata,
 * then builds one ApplicationImpl per application entry and copies the description, name, provider
 * and release into a key map. getAllApplications and getMetaInfo therefore return an empty list or
 * null until parse() has run. selectApplications records a subset of the parsed applications, and
 * cleanupTemp deletes both the extraction directory and the PAR. The constructor is
 * package-private, so instances are built inside this package, for example by
 * NewSchemeParProcessor.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import com.samsung.solution.app.xoaeappmgt.central.localapi.application.ApplicationImpl;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.AppInfoXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ParXml;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.par.EAppPackageKey;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class AppPackage implements IAppPackage {

    private static final Logger logger = Logger.getLogger(ParDecompressor.class);

    /**
     * Filled only by parse(), in metadata order; parse() appends without clearing, so a second
     * call adds a second set of applications.
     */
    private List<Application> applicationList = new LinkedList<Application>();

    /**
     * Replaced as a whole on each selectApplications call; an application can be selected only if
     * it is already in applicationList.
     */
    private List<Application> selectedAppList = new LinkedList<Application>();

    /**
     * Holds only the keys whose metadata value was non-null, so getMetaInfo returns null for
     * absent keys and also before parse().
     */
    private Map<EAppPackageKey, String> packageMap;

    /** Directory the PAR was extracted to */
    private String installFileDir = "";

    /** Uploaded Parpath */
    private File parFile;

    /**
     * @param installDir
     *            directory the PAR was extracted to
     * @param parFile
     *            the uploaded PAR file
     */
    AppPackage(String installDir, File parFile) {
        // The map is created here so that getMetaInfo answers null, rather than failing, when it
        // is called before parse().
        this.packageMap = new HashMap<EAppPackageKey, String>();
        this.installFileDir = installDir;
        this.parFile = parFile;
    }

    /**
     * Get the fully qualified path
     * 
     * @return String zip path
     */
    public String getParFqPath() {
        // This is the uploaded archive's path, not the extraction directory returned by
        // getInstallFileDir.
        return parFile.getAbsolutePath();
    }

    /**
     * Removes the extracted directory and the PAR file.
     */
    public void cleanupTemp() {
        File parDirFile = new File(installFileDir);
        // deleteQuietly removes the directory recursively and reports failure as false instead of
        // throwing; the status is only logged, so callers never learn that a delete failed.
        boolean bDeleteStatus = FileUtils.deleteQuietly(parDirFile);
        logger.debug("AppPackage(loadAppPackage): bDeleteStatus: " + bDeleteStatus);
        bDeleteStatus = FileUtils.deleteQuietly(this.parFile);
        logger.debug("AppPackage(loadAppPackage): bDeleteStatus: " + bDeleteStatus);
    }

    public String getMetaInfo(EAppPackageKey key) {

        // A null key is rejected explicitly; HashMap would otherwise accept it and simply return
        // null.
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
        return packageMap.get(key);
    }

    public List<Application> getAllApplications() {
        // Returns the internal list itself, so a caller's changes also affect the contains checks
        // in selectApplications.
        return applicationList;
    }

    /**
     * Parses the PackageInfo.xml file
     * 
     * @throws XOAAppException
     *             - if the PAR meta data cannot be parsed
     */
    public void parse() throws XOAAppException {
        logger.info("[XOA-E App Management] Start app package parsing..");
        // A trailing separator is appended so that application subdirectories can be concatenated
        // directly, e.g. "/tmp/par" becomes "/tmp/par/" and app dir "app1" gives "/tmp/par/app1".
        // getInstallFileDir returns this adjusted value afterwards.
        if (!installFileDir.endsWith("/") && !installFileDir.endsWith("\\")) {
            installFileDir += File.separator;
        }
        ParVersionManager parVersionManager = new ParVersionManager(installFileDir);
        // getParBinder throws when PackageInfo.xml is missing or yields no ParXml, so the null
        // check below handles only a binder that returns null.
        ParXml parXml = parVersionManager.getParBinder().parse();
        if (parXml != null) {
            logger.info("[XOA-E App Management] parsing parXml: " + parXml);
            // Each application's install dir is the root plus its PAR subdirectory; a single-app
            // PAR has no subdirectory, so its application uses the root itself.
            for (AppInfoXml appInfoXml : parXml.getAppInfoList()) {
                // Set relative location application sub-directory location
                // from PAR in app.xml
                String installAppDir = installFileDir
                        + (appInfoXml.getParApplicationDir() == null ? "" : appInfoXml.getParApplicationDir());
                ApplicationImpl application = new ApplicationImpl(appInfoXml, installAppDir);
                logger.info("[XOA-E App Management] Set relative location : " + installAppDir);
                this.applicationList.add(application);
            }
            // Runs only after every application is built, so if an ApplicationImpl constructor
            // throws, the metadata map stays empty.
            bind2Map(parXml);

            logger.info("[XOA-E App Management] Package is loaded");
        } else {
            throw new XOAAppException("[XOA-E App Management] Meta of PAR parsing error",
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
        }
    }

    public String getInstallFileDir() {
        return this.installFileDir;
    }

    /**
     * Checks each input against the parsed list using equals. The selection list is reset before
     * the checks, so a failure partway through leaves a partial selection: with parsed [A, B] and
     * input [A, C], the selection becomes [A] and then the exception is thrown.
     */
    public void selectApplications(final List<Application> appList) {

        if (appList == null || appList.size() == 0) {
            throw new IllegalArgumentException("Input param is null");
        }
        this.selectedAppList = new LinkedList<Application>();
        for (Application app : appList) {
            if (this.applicationList.contains(app)) {
                this.selectedAppList.add(app);
            } else {
                throw new IllegalArgumentException();
            }
        }

    }

    /**
     * @param parXml
     */
    private void bind2Map(ParXml parXml) {
        // Each of the four values is copied only when non-null, so a missing value leaves its key
        // absent rather than mapped to null.
        if (parXml.getDescription() != null) {
            this.packageMap.put(EAppPackageKey.DESCRIPTION, parXml.getDescription());
        }
        if (parXml.getName() != null) {
            this.packageMap.put(EAppPackageKey.NAME, parXml.getName());
        }
        if (parXml.getProvider() != null) {
            this.packageMap.put(EAppPackageKey.PROVIDER, parXml.getProvider());
        }
        if (parXml.getRelease() != null) {
            this.packageMap.put(EAppPackageKey.RELEASE, parXml.getRelease());
        }
    }

    @Override
    public String toString() {
        // Debug dump of the map, the install dir and every application, with CRLF line endings.
        final StringBuilder sb = new StringBuilder();
        sb.append("################ PACKAGE ##########################################\r\n");
        sb.append("pacakgeMap: ");
        if (null != this.packageMap) {
            sb.append(this.packageMap);
        } else {
            sb.append("null");
        }
        sb.append("\r\n");
        sb.append("getParentPath: ");
        if (null != this.installFileDir) {
            sb.append(this.installFileDir);
        } else {
            sb.append("IT SHALL NOT BE NULL BUT!! - null");
        }
        sb.append("\r\n");
        final List<Application> apps = this.getAllApplications();
        sb.append("apps.size(): ");
        sb.append(apps.size());
        sb.append("\r\n");
        for (Application app : apps) {
            sb.append("\r\n_________APPLICATION____________________\r\n");
            sb.append(app);
        }
        return sb.toString();

    }

}
