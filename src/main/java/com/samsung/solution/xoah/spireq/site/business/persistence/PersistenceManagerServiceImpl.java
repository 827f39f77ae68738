/*
 * Gives each bundle a directory under a Storage folder in the platform root and returns it as a
 * file URL, creating the directory on first request. The root is computed once, at class load,
 * from system properties. When unithru.console is set it is user.dir; otherwise it is
 * osgi.install.area resolved through Commons VFS to a decoded path. In both cases it can be
 * prefixed with a drive from ipc.symbolic.drive. The one-argument lookup uses the bundle handed in
 * by the service factory, so each instance serves one caller. The secure data group methods throw
 * NotImplementedException.
 */
package com.samsung.solution.xoah.spireq.site.business.persistence;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Properties;

import net.xoaframework.ce.jiow.OverwriteAlgorithm;
import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.JSecureDataGroup;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.persistence.SecureDataGroupException;

import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.vfs.FileObject;
import org.apache.commons.vfs.FileSystemManager;
import org.apache.commons.vfs.VFS;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * PersistenceManager used for retrieving storage space for bundle, where
 * external files can be saved. Each bundle which has access to PrivateStorage
 * service can retrieve its own storage directory.
 */
public class PersistenceManagerServiceImpl implements PersistenceManager {

    /**
     * Must stay declared above persistanceStorageLocationFile, because static fields initialise in
     * textual order and that field concatenates this value.
     */
    private static final String targetPlatformDir = initTargetPlatformDir();
    /**
     * With user.dir /opt/app the root is /opt/app/ and this resolves to /opt/app/Storage, because
     * File collapses the doubled separator.
     */
    private static final File persistanceStorageLocationFile = new File(
            targetPlatformDir + File.separator + "Storage");
    private LogService logService;
    private Bundle callerBundle;

    public PersistenceManagerServiceImpl(final LogService logService,
            final Bundle bundle) {
        this.logService = logService;
        this.callerBundle = bundle;
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type) {
        // Uses the caller bundle's symbolic name as the directory name, so two calls from one
        // bundle always reach the same folder.
        return getPrivateStorage(type, callerBundle.getSymbolicName());
    }

    @Override
    public URL getPrivateStorage(SecurePartitions type, String bundleId) {
        URL url = null;
        // For example, a bundle id of com.acme.x maps to <root>/Storage/com.acme.x.
        File storageDirFile = new File(
                persistanceStorageLocationFile.getAbsolutePath()
                        + File.separator + bundleId);
        boolean isOk = true;
        try {
            // mkdirs also creates missing parents, so the Storage folder itself appears on the
            // first request from any bundle.
            if (!storageDirFile.exists()) {
                isOk = storageDirFile.mkdirs();
            }
            if (!isOk) {
                // This exception is caught by the handler below, which prints its stack trace and
                // rethrows a new one naming only the bundle id.
                throw new IllegalArgumentException(new StringBuilder(
                        "PersistenceManagerServiceImpl(getPrivateStorage) failed for bundleId: ")
                        .append(bundleId).append(" could not create storage dir: ")
                        .append(storageDirFile.getAbsolutePath()).toString());
            }
            // For an existing directory, toURI ends the path with a slash, so relative names
            // resolved against the returned URL land inside the bundle's folder.
            URI uri = storageDirFile.toURI();
            logService.log(LogService.LOG_DEBUG, new StringBuilder(" scheme: ")
                    .append(uri.getScheme()).append(" host: ")
                    .append(uri.getHost()).append(" path: ")
                    .append(uri.getPath()).append(" fragment: ")
                    .append(uri.getFragment()).toString());
            url = uri.toURL();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, whether from directory creation or URL conversion, reaches the caller
            // as an unchecked IllegalArgumentException, so a null URL is never returned.
            logService.log(LogService.LOG_ERROR, new StringBuilder(
                    "PersistenceManagerServiceImpl(getPrivateStorage) failed for bundleId: ")
                    .append(bundleId).toString());
            throw new IllegalArgumentException(new StringBuilder(
                    "PersistenceManagerServiceImpl(getPrivateStorage) failed for bundleId: ")
                    .append(bundleId).toString());
        }
        return url;
    }

    @Override
    public JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm algorithm,
            boolean overwriteInForeground) throws SecureDataGroupException {
        throw new NotImplementedException("PersistenceManager(secureDataGroupFromPersistentID)");
    }

    @Override
    public JSecureDataGroup secureDataGroupFromPersistentID(String id)
            throws SecureDataGroupException {
        throw new NotImplementedException("PersistenceManager(secureDataGroupFromPersistentID)");
    }

    private static String initTargetPlatformDir() {
        Properties systemProperties = System.getProperties();
        String uniThruConsole = systemProperties.getProperty("unithru.console");
        String returnValue = null;
        if (uniThruConsole != null) {
            String workingDir = systemProperties.getProperty("user.dir");
            // The trailing separator ends this branch's root with a slash before Storage is
            // appended.
            returnValue = workingDir + File.separator;
        } else {
            returnValue = systemProperties.getProperty("osgi.install.area");
            try {
                FileSystemManager manager = VFS.getManager();
                FileObject dir = manager.resolveFile(returnValue);
                // Takes the path part of the install-area URL with percent escapes such as %20
                // decoded. If resolution throws, the raw property value is kept and only the stack
                // trace is printed.
                returnValue = dir.getName().getPathDecoded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String drive = systemProperties.getProperty("ipc.symbolic.drive");
        if (drive != null) {
            // Applies to both branches. For example, drive C and root /opt/app/ give C:/opt/app/.
            returnValue = drive + ":" + returnValue;
        }
        return returnValue;
    }

}
