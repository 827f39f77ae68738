/*
 * Completes a ParXml already read from PackageInfo.xml by reading each application's app.xml into
 * it. If the package lists no application directories, one app.xml at the root is read; otherwise
 * one is read per listed directory, each first checked to resolve inside the root. The constructor
 * stamps the root path onto the ParXml, and parse() returns that same instance after adding the
 * application entries.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.AppInfoXml;
import com.samsung.solution.app.xoaeappmgt.central.localapi.xml.ParXml;

import java.io.File;
import java.io.IOException;

import net.xoaframework.app.XOAAppException;

public class ParVer_2_0_Binder implements IParBinder {

    public static final String PAR_META_FILE_NAME = "PackageInfo.xml";
    public static final String APP_META_FILE_NAME = "app.xml";
    public static final String LICENSE_META_FILE_NAME = "license.xml";
    public static final String VERIFICATION_KEY_FILE_NAME = "verification.key";

    private String rootDirPath;
    private ParXml parXml;

    public ParVer_2_0_Binder(String rootDir, ParXml parXml) {
        this.rootDirPath = rootDir;
        this.parXml = parXml;
        // Requires a non-null parXml; the root path is recorded on it before any application is
        // parsed.
        this.parXml.setParPath(this.rootDirPath);
    }

    @Override
    public ParXml parse() throws XOAAppException {
        // An empty list means a single-application PAR; its app directory stays unset, so
        // AppPackage installs it at the root.
        if (parXml.getParApplicationList().size() == 0) {
            File appMetaFile = new File(rootDirPath, APP_META_FILE_NAME);
            AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
            parXml.addAppInfo(appInfoXml);
        } else {
            for (String appDir : parXml.getParApplicationList()) {
                // The check runs before the path is built, so an entry such as "../x" is rejected
                // before its app.xml is read.
                checkAppDirWithinRoot(appDir);
                String appInfoXmlPath = rootDirPath
                        + File.separator + appDir
                        + File.separator + APP_META_FILE_NAME;
                File appMetaFile = new File(appInfoXmlPath);
                AppInfoXml appInfoXml = AppInfoXml.parse(appMetaFile);
                // The subdirectory is recorded so that AppPackage can build each application's own
                // install directory.
                appInfoXml.setParApplicationDir(appDir);
                parXml.addAppInfo(appInfoXml);
            }
        }
        return parXml;
    }

    private void checkAppDirWithinRoot(String appDir) throws XOAAppException {
        try {
            // Canonical paths resolve "..", "." and symbolic links, so root /tmp/par with appDir
            // "../etc" becomes /tmp/etc and fails the prefix test.
            String basePath = new File(rootDirPath).getCanonicalPath();
            String appPath = new File(rootDirPath + File.separator + appDir).getCanonicalPath();
            // The separator keeps a sibling such as /tmp/par2 from matching the root /tmp/par as a
            // plain string prefix.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            // An entry that resolves to the root itself, such as "" or ".", is accepted.
            if (!appPath.equals(basePath) && !appPath.startsWith(basePrefix)) {
                throw new XOAAppException("[XOA-E App Management] Invalid application directory in PAR: " + appDir,
                        XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
            }
        } catch (IOException e) {
            // A failure to canonicalize is reported the same way as a directory that leaves the
            // root.
            throw new XOAAppException("[XOA-E App Management] Invalid application directory in PAR: " + appDir,
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e);
        }
    }
}
