package com.samsung.solution.app.clientswmgmt.central.services.installation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.service.log.LogService;

/**
 * The site manager's client setup: the bundle kept in the site-manager repository is unpacked and compiled with
 * applicationsetup.nsi by the NSIS of the installation folder (NSIS/makensis.exe; here the stand-in that runs
 * Debian's makensis, skipped where it is missing) into unithru-client.exe; without that NSIS no setup is made.
 */
public class SiteManagerInstallerImplTest {

    /**
     * TemporaryFolder deletes everything after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String installArea;
    private File installation;

    @Before
    public void installationFolder() throws Exception {
        // Saved because the property is JVM-wide and would otherwise leak into later tests.
        installArea = System.getProperty("osgi.install.area");
        installation = folder.newFolder("installation");
        // Set as a file: URI of the fresh installation folder.
        System.setProperty("osgi.install.area", installation.toURI().toString());
    }

    @After
    public void restore() {
        if (installArea == null) {
            // System.setProperty throws on a null value, so an absent property is cleared instead.
            System.clearProperty("osgi.install.area");
        } else {
            System.setProperty("osgi.install.area", installArea);
        }
    }

    @Test
    public void clientSetupIsCompiledFromTheSiteManagerBundle() throws Exception {
        // Skipped, not failed, where makensis is not on the PATH.
        Assume.assumeTrue("NSIS (makensis) is installed", onPath("makensis"));
        File nsis = new File(installation, "NSIS" + File.separator + "makensis.exe");
        assertTrue(nsis.getParentFile().mkdirs());
        // Relative to the working directory of the test run.
        Files.copy(new File("stubs/bin/makensis.exe").toPath(), nsis.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The copy may not keep the executable bit.
        assertTrue(nsis.setExecutable(true));

        // 7 is the only id the repository proxy answers.
        InputStream setup = installer(bundle()).pullInstall(7L);
        byte[] content = IOUtils.toByteArray(setup);
        setup.close();
        // The output must start with the two-byte header of a Windows executable.
        assertEquals("MZ", new String(content, 0, 2, StandardCharsets.US_ASCII));
        // the setup is not left in the installation folder, where another request could pick it up
        assertTrue(!new File(installation, "unithru-client.exe").exists());
    }

    @Test
    public void withoutTheNsisOfTheInstallationNoSetupIsMade() throws Exception {
        try {
            installer(bundle()).pullInstall(7L);
            fail("no NSIS in the installation folder");
        } catch (InstallationManagerException e) {
            assertEquals(InstallationManagerException.InstallationManagerExceptionCode.Unknown, e.getFileManagerExceptionCode());
        }
    }

    private static byte[] bundle() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("client/SiteManagerClient.exe"));
            zip.write("site manager client".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The installer over a site-manager repository holding the given bundle as file 7 (version 3.1, 64 bit). */
    @SuppressWarnings("unchecked")
    private static SiteManagerInstallerImpl installer(final byte[] bundle) {
        // Every other method returns null. getDbId returns a boxed Long.
        final ISmFileInfo file = (ISmFileInfo) proxy(ISmFileInfo.class, (p, method, args) -> {
            switch (method.getName()) {
                case "getFileName":
                    return "sitemanager-client.zip";
                case "getVersion":
                    return "3.1";
                case "getOperatingSystemBitType":
                    return "64";
                case "getDbId":
                    return 7L;
                default:
                    return null;
            }
        });
        // Answers only for id 7 and for that very file object. Any other call throws, so an
        // unexpected repository call fails the test.
        IFileManager<ISmFileInfo> repository = (IFileManager<ISmFileInfo>) proxy(IFileManager.class, (p, method, args) -> {
            if (method.getName().equals("getFileInfoByDbId") && Long.valueOf(7L).equals(args[0])) {
                return file;
            }
            // Identity compare: only the object handed out by getFileInfoByDbId.
            if (method.getName().equals("getFileAsStream") && args[0] == file) {
                // A new stream on each call, so the bundle can be read more than once.
                return new ByteArrayInputStream(bundle);
            }
            throw new UnsupportedOperationException(method.getName());
        });
        LogService log = (LogService) proxy(LogService.class, (p, method, args) -> null);
        return new SiteManagerInstallerImpl(log, repository, new FileResourceHelper(log));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(SiteManagerInstallerImplTest.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static boolean onPath(String program) {
        // Split by the platform separator. The name must match exactly, extension included.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, program).canExecute()) {
                return true;
            }
        }
        return false;
    }
}
