/* Helper of the stand-ins for the platform API package net.xoaframework.solutionplatform.ipc.par (the host platform is not available): reads a zip application package. */
package net.xoaframework.solutionplatform.ipc.par;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.par.EAppPackageKey;
import net.xoaframework.solutionplatform.ipc.application.ApplicationImpl;
import net.xoaframework.solutionplatform.ipc.xml.AppInfoXml;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Package layout: a zip whose top-level directories each hold one application (its
 * {@value AppInfoXml#FILE_NAME} and bundle jars); an optional {@value #PACKAGE_PROPERTIES} at the
 * root gives the package's name, description, provider and release.
 */
final class ZipParProcessor implements IParProcessor {

    static final String PACKAGE_PROPERTIES = "package.properties";

    private final File parFile;

    ZipParProcessor(File parFile) {
        this.parFile = parFile;
    }

    @Override
    public IAppPackage load(String extractionPath, boolean silent) throws XOAAppException {
        File root = new File(extractionPath);
        try {
            extract(root);
            Map<EAppPackageKey, String> meta = readMeta(new File(root, PACKAGE_PROPERTIES));
            List<Application> applications = new ArrayList<Application>();
            File[] dirs = root.listFiles();
            if (dirs != null) {
                java.util.Arrays.sort(dirs);
                for (File dir : dirs) {
                    File descriptor = new File(dir, AppInfoXml.FILE_NAME);
                    if (dir.isDirectory() && descriptor.isFile()) {
                        applications.add(new ApplicationImpl(AppInfoXml.parse(descriptor), dir.getAbsolutePath()));
                    }
                }
            }
            if (applications.isEmpty()) {
                throw new XOAAppException("Package holds no application: " + parFile,
                        XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
            }
            return new ExtractedAppPackage(parFile.getAbsolutePath(), root.getAbsolutePath(), meta, applications);
        } catch (XOAAppException e) {
            FileUtils.deleteQuietly(root);
            throw e;
        } catch (IOException | RuntimeException e) {
            FileUtils.deleteQuietly(root);
            throw new XOAAppException("Package cannot be read: " + parFile,
                    XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e);
        }
    }

    @Override
    public void cleanUp() throws XOAAppException {
        FileUtils.deleteQuietly(parFile);
    }

    private void extract(File root) throws IOException, XOAAppException {
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Cannot create " + root);
        }
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(parFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new XOAAppException("Entry outside the package directory: " + entry.getName(),
                            XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, null);
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    IOUtils.copy(in, out);
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                }
            }
        } finally {
            zip.close();
        }
    }

    private static Map<EAppPackageKey, String> readMeta(File file) throws IOException {
        Map<EAppPackageKey, String> meta = new EnumMap<EAppPackageKey, String>(EAppPackageKey.class);
        if (file.isFile()) {
            Properties properties = new Properties();
            InputStream in = FileUtils.openInputStream(file);
            try {
                properties.load(in);
            } finally {
                IOUtils.closeQuietly(in);
            }
            for (EAppPackageKey key : EAppPackageKey.values()) {
                String value = properties.getProperty(key.name().toLowerCase());
                if (value != null) {
                    meta.put(key, value);
                }
            }
        }
        return meta;
    }

    /** An extracted package. */
    private static final class ExtractedAppPackage implements IAppPackage {
        private final String parFqPath;
        private final String installFileDir;
        private final Map<EAppPackageKey, String> meta;
        private List<Application> applications;

        ExtractedAppPackage(String parFqPath, String installFileDir, Map<EAppPackageKey, String> meta,
                List<Application> applications) {
            this.parFqPath = parFqPath;
            this.installFileDir = installFileDir;
            this.meta = meta;
            this.applications = applications;
        }

        @Override
        public String getMetaInfo(EAppPackageKey key) {
            String value = meta.get(key);
            return value == null && key == EAppPackageKey.NAME ? new File(parFqPath).getName() : value;
        }

        @Override
        public List<Application> getAllApplications() {
            return Collections.unmodifiableList(applications);
        }

        @Override
        public void selectApplications(List<Application> selected) {
            List<Application> kept = new ArrayList<Application>(applications);
            kept.retainAll(selected);
            applications = kept;
        }

        @Override
        public String getInstallFileDir() {
            return installFileDir;
        }

        @Override
        public String getParFqPath() {
            return parFqPath;
        }

        @Override
        public void cleanupTemp() {
            FileUtils.deleteQuietly(new File(installFileDir));
        }

        @Override
        public String toString() {
            return "AppPackage[" + getMetaInfo(EAppPackageKey.NAME) + ", " + applications.size() + " application(s)]";
        }
    }
}
