/*
 * Checks how the metadata in a PAR archive becomes package and application rows, and which
 * archives the PAR processor refuses. Each test writes a small zip into a temporary folder and
 * loads it through NewSchemeParProcessor. On success, the loaded package, its first application
 * and a proxy repository entry go to ParInfoManager.createParInfo. On refusal, the load must throw
 * XOAAppException. A loaded package holds temporary files until cleanupTemp is called, so the
 * success path calls it in a finally block.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.packageinfomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.samsung.solution.app.xoaeappmgt.central.localapi.application.ApplicationImpl;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.par.AppPackage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.par.NewSchemeParProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.software.repository.IRepositoryEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Version;

public class ParInfoFromPackageTest {

    /**
     * The rule makes a fresh directory before each test and deletes it afterwards, so the fixed
     * file names below never clash across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a zip whose PackageInfo.xml is always the same and whose app.xml is the given text,
     * so only the application metadata varies between tests. newFile fails if scan.par already
     * exists, so this can be called once per test.
     */
    private File par(String appXml) throws Exception {
        File par = folder.newFile("scan.par");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(par));
        try {
            zip.putNextEntry(new ZipEntry("PackageInfo.xml"));
            zip.write(("<Package><Name>Scan Suite</Name><Version>2.0</Version><Provider>Acme</Provider>"
                    + "<Release>2020</Release><Description>pkg</Description></Package>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("app.xml"));
            zip.write(appXml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } finally {
            // Closing writes the zip's central directory; without it the processor would get a
            // truncated archive.
            zip.close();
        }
        return par;
    }

    /**
     * A dynamic proxy that answers getName, getVersion and getRepositoryName with fixed values and
     * returns null for every other method. A method with a primitive return type would therefore
     * throw NullPointerException through the proxy.
     */
    private static IRepositoryEntry entry() {
        return (IRepositoryEntry) Proxy.newProxyInstance(IRepositoryEntry.class.getClassLoader(),
                new Class<?>[] { IRepositoryEntry.class }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method m, Object[] a) {
                        if ("getName".equals(m.getName())) {
                            return "scan.par";
                        }
                        if ("getVersion".equals(m.getName())) {
                            return new Version("1.2.0");
                        }
                        if ("getRepositoryName".equals(m.getName())) {
                            return "EAM";
                        }
                        return null;
                    }
                });
    }

    @Test
    public void packageMetadataBecomesOnePackageAndOneApplicationRow() throws Exception {
        File par = par("<Application><Name>Scan</Name><Version>2.0.1</Version><VendorRegId>12</VendorRegId>"
                + "<AppRegId>34</AppRegId><Type>CUSTOM</Type><Provider>Acme</Provider></Application>");
        // The unpack directory lies under the rule's temporary folder, so it goes away with the
        // folder.
        AppPackage appPackage = (AppPackage) new NewSchemeParProcessor(par)
                .load(new File(folder.getRoot(), "x").getAbsolutePath(), false);
        try {
            // All four ParInfoManager constructor arguments are null; the test needs only the
            // entry, the package and its first application.
            ParInfo parInfo = new ParInfoManager(null, null, null, null).createParInfo(entry(), appPackage,
                    (ApplicationImpl) appPackage.getAllApplications().get(0));

            // Name and provider come from PackageInfo.xml, while the file name and version below
            // come from the proxy entry.
            assertEquals("Scan Suite", parInfo.getPackageInfo().getInfoName());
            assertEquals("Acme", parInfo.getPackageInfo().getInfoProvider());
            assertEquals("scan.par", parInfo.getPackageInfo().getRepositoryFileName());
            assertEquals("1.2.0", parInfo.getPackageInfo().getRepositoryFileVersion());
            ApplicationInfo app = parInfo.getApplicationInfoList().get(0);
            // VendorRegId 12 and AppRegId 34 from app.xml are joined with an underscore: 12_34.
            assertEquals("12_34", app.getApplicationId());
            // This is the application's own version from app.xml, not the package's 2.0 or the
            // entry's 1.2.0.
            assertEquals("2.0.1", app.getVersion());
            assertEquals("EAM", app.getRepositoryName());
            // no signature is checked, so nothing is marked verified
            assertFalse(app.getIsVerified());
        } finally {
            appPackage.cleanupTemp();
        }
    }

    @Test
    public void applicationWithoutRegistrationIdsIsRefused() throws Exception {
        // This app.xml lacks VendorRegId and AppRegId, the two values that make up the application
        // id in the test above.
        File par = par("<Application><Name>Scan</Name><Version>2.0.1</Version></Application>");
        try {
            new NewSchemeParProcessor(par).load(new File(folder.getRoot(), "y").getAbsolutePath(), true);
            fail("package without registration ids accepted");
        } catch (XOAAppException e) {
            // refused while reading the metadata
        }
    }

    @Test
    public void packageWithoutPackageInfoIsRefusedAsInvalidMetadata() throws Exception {
        // This archive has app.xml but no PackageInfo.xml.
        File par = folder.newFile("nometa.par");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(par));
        try {
            zip.putNextEntry(new ZipEntry("app.xml"));
            zip.write("<Application><Name>Scan</Name></Application>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } finally {
            zip.close();
        }
        try {
            new NewSchemeParProcessor(par).load(new File(folder.getRoot(), "z").getAbsolutePath(), true);
            fail("package without PackageInfo.xml accepted");
        } catch (XOAAppException e) {
            // Any XOAAppException is not enough here; it must carry the invalid-metadata code.
            assertEquals(XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e.getCode());
        }
    }
}
