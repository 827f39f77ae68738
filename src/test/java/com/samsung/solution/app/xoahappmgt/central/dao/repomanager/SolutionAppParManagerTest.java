/*
 * Builds SolutionAppParManager from the real validation checkers and meta info extractor, with the
 * file repository and the app info store replaced by one recording proxy. Every call to either
 * store lands in the same two lists, so tests check call order and arguments across both. A
 * temporary .par file is created per test and deleted after it. Tests write an unsigned package
 * into it or point at a path that does not exist, and the list and remove tests work from the
 * recorded calls and the preset storedRow.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils.AppMetaInfoExtractor;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.ICMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationChecker;
import com.samsung.solution.app.xoahappmgt.central.localapi.vv.ValidationVerificationChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plugin upload and repository job: a package is stored only after its signature check against
 * the root certificate; the list and removal calls reach the app info store and the file
 * repository with the caller's search, sort and direction.
 */
public class SolutionAppParManagerTest {

    /**
     * Method names of every store call, repository and database mixed, in call order.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Arguments of each recorded call, at the same index as its name in calls.
     */
    private final List<Object[]> callArgs = new ArrayList<Object[]>();
    /**
     * Returned for getInstallPackage with two arguments; null stands for an unknown id.
     */
    private CentralManagerAppInfoEntity storedRow;
    private SolutionAppParManager manager;
    private File parFile;

    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * hashCode and equals are answered by identity; every other method, toString included, goes to
     * the answer.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(SolutionAppParManagerTest.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        return answer.answer(method.getName(), args);
                    }
                });
    }

    private static IMessageCodeManagerService messageCodes() {
        return fake(IMessageCodeManagerService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // The last argument is taken as the message id, whatever the method or number of
                // arguments; the code returns it from getId and as its format pattern, so
                // exceptions are compared by id text.
                final String id = (String) args[args.length - 1];
                return fake(IMessageCode.class, new Answer() {
                    public Object answer(String m, Object[] a) {
                        if (m.equals("getMessageFormat")) {
                            return new MessageFormat(id);
                        }
                        return m.equals("getId") ? id : null;
                    }
                });
            }
        });
    }

    @Before
    public void setUp() throws IOException {
        IMessageCodeManagerService messageCodeManagerService = messageCodes();
        Answer recorder = new Answer() {
            public Object answer(String method, Object[] args) {
                calls.add(method);
                callArgs.add(args);
                // Only the two argument form returns the preset row; every other call returns null
                // except the full size count, which is fixed at 7 for the count test.
                if (method.equals("getInstallPackage") && args.length == 2) {
                    return storedRow;
                }
                if (method.equals("getPagedInstallPackagesFullSize")) {
                    return Integer.valueOf(7);
                }
                return null;
            }
        };
        IPluginVrmManager vrmManager = fake(IPluginVrmManager.class, recorder);
        ICMAppInfoManager appInfoManager = fake(ICMAppInfoManager.class, recorder);
        // One checker instance is given both to ValidationChecker and to the manager.
        ValidationVerificationChecker vvChecker = new ValidationVerificationChecker();
        manager = new SolutionAppParManager(messageCodeManagerService, new ValidationChecker(messageCodeManagerService, vvChecker),
                vvChecker, new AppMetaInfoExtractor(messageCodeManagerService), vrmManager, appInfoManager, "PluginRepository");
        // createTempFile leaves an empty file, so each test must write the package it needs or use
        // a different path.
        parFile = File.createTempFile("plugin", ".par");
    }

    @After
    public void tearDown() {
        parFile.delete();
    }

    /**
     * Builds a jar with a manifest and one entry but no signature files, which the validation must
     * refuse.
     */
    private void writeUnsignedPackage() throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Writing replaces the empty temp file, and the finally block closes the stream even when
        // a write fails.
        JarOutputStream out = new JarOutputStream(new FileOutputStream(parFile), manifest);
        try {
            out.putNextEntry(new JarEntry("app/plugin.jar"));
            out.write("content".getBytes("UTF-8"));
            out.closeEntry();
        } finally {
            out.close();
        }
    }

    private static String messageId(SolutionAppParManagerException e) {
        return e.getMessageCode().getId();
    }

    @Test
    public void unsignedPackageIsRefusedAndNothingIsStored() throws IOException {
        writeUnsignedPackage();
        try {
            // The validation error must come before any store call, so the recorded list stays
            // empty.
            manager.addApplicationInfo(parFile.getPath());
            fail("an unsigned package must be refused");
        } catch (SolutionAppParManagerException e) {
            assertEquals("xoahappmgt.par.file.validation.error", messageId(e));
        }
        assertTrue("no repository or database call for a refused package: " + calls, calls.isEmpty());
    }

    @Test
    public void missingFileIsRefused() {
        try {
            // The path gets a suffix that no created file has, so the meta info reader finds
            // nothing.
            manager.addApplicationInfo(new File(parFile.getPath() + ".missing").getPath());
            fail("a missing file must be refused");
        } catch (SolutionAppParManagerException e) {
            assertEquals("xoahappmgt.app.metainfo.file.not.found", messageId(e));
        }
        assertTrue(calls.isEmpty());
    }

    @Test
    public void listUsesSearchSortAndDirectionInCallerOrder() throws Exception {
        // The single store call must carry, in this order, the entity class, 20 and 10 unchanged,
        // the search text, an array of column names that includes name, a null, the sort column
        // and the direction as given.
        manager.getApplicationInfoList(20, 10, "scan", "name", "DESC");
        assertEquals(Arrays.asList("getPagedInstallPackages"), calls);
        Object[] args = callArgs.get(0);
        assertEquals(CentralManagerAppInfoEntity.class, args[0]);
        assertEquals(Integer.valueOf(20), args[1]);
        assertEquals(Integer.valueOf(10), args[2]);
        assertEquals("scan", args[3]);
        assertTrue(Arrays.asList((String[]) args[4]).contains("name"));
        assertNull(args[5]);
        assertEquals("name", args[6]);
        assertEquals("DESC", args[7]);

        // The count call gets the search text as its second argument and returns the recorder's 7.
        assertEquals(7, manager.getApplicationInfoListFullSize("scan", "name", "DESC"));
        assertEquals("scan", callArgs.get(1)[1]);
    }

    @Test
    public void removeDeletesRepositoryFileThenRow() throws Exception {
        storedRow = new CentralManagerAppInfoEntity();
        storedRow.setId(5L);
        storedRow.setRepoName("PluginRepository");
        storedRow.setRepoFileName("acme_scan");
        storedRow.setRepoFileVersion("1.2.0");

        // Expected order: look up the row, then delete its file from the repository by repo name,
        // file name and version, then remove the row by id 5.
        manager.removeApplicationInfo(5L);

        assertEquals(Arrays.asList("getInstallPackage", "removePar", "removeInstallPackage"), calls);
        assertEquals(Arrays.asList("PluginRepository", "acme_scan", "1.2.0"), Arrays.asList(callArgs.get(1)));
        assertEquals(Long.valueOf(5L), callArgs.get(2)[1]);
    }

    @Test
    public void removeOfUnknownIdFailsWithoutTouchingTheRepository() {
        // With no stored row the lookup returns null, so the manager must fail before removePar or
        // removeInstallPackage.
        storedRow = null;
        try {
            manager.removeApplicationInfo(9L);
            fail("unknown id must fail");
        } catch (SolutionAppParManagerException e) {
            assertEquals("xoahappmgt.repository.removeapp.error", messageId(e));
        }
        assertFalse(calls.contains("removePar"));
        assertFalse(calls.contains("removeInstallPackage"));
    }
}
