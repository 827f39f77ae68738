package com.samsung.solution.app.sitemgt.central.business.smupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerFileUploadException;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteMgrUploadAppinfoDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * Upload of site manager installers: reading the package, refusing invalid packages and
 * duplicates, storing the package and its record.
 */
public class SiteMgrInstallerRepositoryManagerTest {

    /**
     * Arguments alternate entry name and content, so their count must be even; an odd count throws
     * ArrayIndexOutOfBoundsException. Contents are written as UTF-8.
     */
    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (int i = 0; i < namesAndContents.length; i += 2) {
            zip.putNextEntry(new ZipEntry(namesAndContents[i]));
            zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // close writes the archive's central directory, so the bytes are taken only after it.
        zip.close();
        return out.toByteArray();
    }

    /**
     * Name and version go into the XML unescaped.
     */
    private static String descriptor(String name, String version) {
        return "<AppInfo><Name>" + name + "</Name><Version>" + version
                + "</Version><Description>Site manager update</Description></AppInfo>";
    }

    @Test
    public void packageWithInstallerUpdatesHostSiteManagers() throws Exception {
        // The descriptor lies in a folder of the package and the installer's extension is upper
        // case; the package still reads as Host.
        SiteMgrInstallerRepositoryManager.PackageInfo info = SiteMgrInstallerRepositoryManager.readPackageInfo(
                new ByteArrayInputStream(zip("app/AppInfo.xml", descriptor("SM", "2.1.0"), "setup.EXE", "MZ")));
        assertEquals(ISiteManager.SiteManagerType.Host, info.type);
        assertEquals("SM", info.name);
        assertEquals("2.1.0", info.version);
        assertEquals("Site manager update", info.description);
    }

    @Test
    public void packageWithoutInstallerUpdatesDeviceSiteManagers() throws Exception {
        // With no executable installer among the entries, the package reads as Device.
        SiteMgrInstallerRepositoryManager.PackageInfo info = SiteMgrInstallerRepositoryManager.readPackageInfo(
                new ByteArrayInputStream(zip("AppInfo.xml", descriptor("SM", "1.0"), "bundle.jar", "PK")));
        assertEquals(ISiteManager.SiteManagerType.Device, info.type);
    }

    @Test
    public void packageWithoutDescriptorOrWithBadVersionIsRefused() throws Exception {
        // Three refusals: no descriptor, a version that is not numeric, and content that is not a
        // zip at all. Each must surface as ValidationFailed rather than as an IOException.
        assertValidationFails(zip("setup.exe", "MZ"));
        assertValidationFails(zip("AppInfo.xml", descriptor("SM", "one.two")));
        assertValidationFails("not a zip".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Any other exception type escapes and fails the test as an error; a wrong code fails the
     * assertion.
     */
    private static void assertValidationFails(byte[] content) {
        try {
            SiteMgrInstallerRepositoryManager.readPackageInfo(new ByteArrayInputStream(content));
            fail("Validation should fail");
        } catch (SiteManagerFileUploadException e) {
            assertEquals(SiteManagerFileUploadException.Code.ValidationFailed, e.getCode());
        }
    }

    @Test
    public void storedPackageIsRecordedAndServedAndTheSameVersionIsRefused() throws Exception {
        final List<SiteMgrSiteUploadAppinfo> records = new ArrayList<>();
        final List<byte[]> stored = new ArrayList<>();
        // Fake DAO: getAllFile returns a copy of the records as they are at call time, and
        // addInstallFile appends. Every other method answers null, which a proxy can only return
        // for methods with a void or object result. A primitive result would throw
        // NullPointerException when unboxed.
        ISiteMgrUploadAppinfoDao dao = proxy(ISiteMgrUploadAppinfoDao.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if ("getAllFile".equals(method.getName())) {
                    return new ArrayList<>(records);
                }
                if ("addInstallFile".equals(method.getName())) {
                    records.add((SiteMgrSiteUploadAppinfo) args[0]);
                }
                return null;
            }
        });
        final IRepositoryEntry entry = proxy(IRepositoryEntry.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                switch (method.getName()) {
                    case "getUri":
                        return "repo://sm/1";
                    // getSize answers null, so the file size checked below cannot come from the
                    // entry. It must be the count of bytes uploaded.
                    case "getSize":
                        return null;
                    case "getInputStream":
                        // Each call gives a new stream over the first stored upload, so every read
                        // starts at byte zero.
                        return new ByteArrayInputStream(stored.get(0));
                    default:
                        return null;
                }
            }
        });
        final IRepository repository = proxy(IRepository.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
                if ("createRepositoryEntry".equals(method.getName())) {
                    // args[2] is taken as the upload's content stream and read to the end here.
                    // The stored bytes are compared with the upload below, so the manager must
                    // pass the stream on unread.
                    stored.add(IOUtils.toByteArray((InputStream) args[2]));
                    return entry;
                }
                if ("getListingService".equals(method.getName())) {
                    return proxy(net.xoaframework.listing.IListingService.class, new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method m, Object[] a) {
                            List<Object> result = new ArrayList<>();
                            // a[1] is taken as the URI asked for. Any other URI lists nothing, and
                            // getSiteManagerUpdater answers that with IllegalArgumentException
                            // (see findNothing).
                            if ("repo://sm/1".equals(a[1])) {
                                result.add(entry);
                            }
                            return result;
                        }
                    });
                }
                return null;
            }
        });
        IRepositoryService repositoryService = proxy(IRepositoryService.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return "getRepository".equals(method.getName()) ? repository : null;
            }
        });
        // The repository service answers getRepository with the one fake repository, whatever name
        // is passed.
        SiteMgrInstallerRepositoryManager manager = new SiteMgrInstallerRepositoryManager(dao, repositoryService, "sm");

        byte[] content = zip("AppInfo.xml", descriptor("SM", "3.0.1"), "setup.exe", "MZ");
        SiteMgrSiteUploadAppinfo info = new SiteMgrSiteUploadAppinfo();
        info.setAppname("SM");
        info.setApptype(ISiteManager.SiteManagerType.Host.name());
        info.setVersion("3.0.1");
        manager.addSiteManagerFile(new ByteArrayInputStream(content), info);

        assertEquals(1, records.size());
        assertEquals("repo://sm/1", records.get(0).getFileurl());
        assertEquals(content.length, records.get(0).getFilesize());
        assertTrue(java.util.Arrays.equals(content, IOUtils.toByteArray(manager.getSiteManagerUpdater("repo://sm/1"))));

        // The same name, type and version a second time is refused as Duplicate, and the record
        // count stays at one.
        try {
            manager.addSiteManagerFile(new ByteArrayInputStream(content), info);
            fail("The same version must be refused");
        } catch (SiteManagerFileUploadException e) {
            assertEquals(SiteManagerFileUploadException.Code.Duplicate, e.getCode());
        }
        assertEquals(1, records.size());
        assertNull(findNothing(manager));
    }

    /**
     * Returns null only when the unknown URI is refused with IllegalArgumentException. A served
     * stream gives "found", which fails assertNull.
     */
    private static Object findNothing(SiteMgrInstallerRepositoryManager manager) {
        try {
            manager.getSiteManagerUpdater("repo://sm/unknown");
            return "found";
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The cast holds because the proxy implements exactly the one interface given. The test's
     * class loader must be able to see that interface.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(SiteMgrInstallerRepositoryManagerTest.class.getClassLoader(),
                new Class<?>[] {type}, handler);
    }
}
