/*
 * Wires the real start, stop and install chain of XoahAppRuntimeManager to proxy fakes of the
 * container, the single application, the message code retriever and the stores. setUp builds the
 * fakes, one shared job registry and one single-thread executor, and hands four AppRuntimeManager
 * instances to the manager; tearDown stops the executor. Tests then call the manager and read the
 * side effects: the method names recorded by the application and container fakes, and the job
 * record kept under the id of the processed application. The install case follows the exception's
 * cause chain to find the installer's own message code.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.apprtmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.xoahappmgt.central.dao.parrequestor.CentralParRequestor;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.ICMAppInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.XoahAppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.CommonJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.installer.ApplicationInstaller;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.starter.ApplicationStarter;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.stopper.ApplicationStopper;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.AppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.LifecycleManagementTaskFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.AppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.DynamicXoaXmlAppMatcher;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.IApplicationMatcher;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.MultiMatcher;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.messagecode.IMessageCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plugin lifecycle job on this server: start and stop act on the running application and leave a
 * finished job record; install takes the package of the uploaded plugin and fails with the
 * repository error when no package was uploaded, before the container is asked to load anything.
 */
public class XoahAppRuntimeManagerTest {

    /**
     * Names of every container method called, in order; the install test checks that neither load
     * nor install appears.
     */
    private final List<String> containerCalls = new ArrayList<String>();
    /**
     * Names of application methods other than getMetaInfo, so a start leaves exactly enable here.
     */
    private final List<String> appCalls = new ArrayList<String>();
    private ExecutorService executor;
    private CommonJobRegistry jobRegistry;
    private XoahAppRuntimeManager manager;

    /**
     * Lets each fake answer by method name alone.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * hashCode, equals and toString are answered here by identity and a fixed text, so fakes can
     * sit in hash based collections and logs; every other method goes to the answer by name. For a
     * method without parameters the proxy passes null args, so an answer must not read args then.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(XoahAppRuntimeManagerTest.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        } else if (method.getName().equals("toString")) {
                            return "fake";
                        }
                        return answer.answer(method.getName(), args);
                    }
                });
    }

    @Before
    public void setUp() {
        final Application application = fake(Application.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // The meta info ID acme_scan, provider acme and version 1.0.0 let the
                // identificator scan, acme, 1.0.0 find this application in the start test, while
                // other finds nothing in the stop test.
                if (method.equals("getMetaInfo")) {
                    EAppKey key = (EAppKey) args[0];
                    if (key == EAppKey.ID) {
                        return "acme_scan";
                    } else if (key == EAppKey.VERSION) {
                        return "1.0.0";
                    } else if (key == EAppKey.PROVIDER) {
                        return "acme";
                    }
                    return null;
                }
                appCalls.add(method);
                return null;
            }
        });
        XOAAppContainer container = fake(XOAAppContainer.class, new Answer() {
            public Object answer(String method, Object[] args) {
                containerCalls.add(method);
                // The running application list always holds just this one fake, which
                // RunningAppFinder searches.
                if (method.equals("getAllApplications")) {
                    return Arrays.asList(application);
                }
                return null;
            }
        });
        IMessageCodeRetriever messageCodes = fake(IMessageCodeRetriever.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // The third argument is taken as the message id; the returned code reports it from
                // getId and as its format pattern, so tests compare codes by id text.
                final String id = (String) args[2];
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
        // Both stores return null for every call, so no uploaded package exists for the install
        // test.
        Answer nothingStored = new Answer() {
            public Object answer(String method, Object[] args) {
                return null;
            }
        };
        // One executor runs the tasks of all four runtime managers.
        executor = Executors.newSingleThreadExecutor();
        // Shared by the installer, starter, stoppers and completion tracker, so the test can read
        // the job the starter records.
        jobRegistry = new CommonJobRegistry();
        AppFinder appFinder = new AppFinder(new MultiMatcher(Arrays.<IApplicationMatcher> asList(new DynamicXoaXmlAppMatcher())));
        RunningAppFinder runningAppFinder = new RunningAppFinder(container, appFinder);
        CentralParRequestor parRequestor = new CentralParRequestor(fake(ICMAppInfoManager.class, nothingStored),
                fake(IPluginVrmManager.class, nothingStored));
        ApplicationInstaller installer = new ApplicationInstaller(parRequestor, container, new JobCompletionTracker(1, 1, jobRegistry),
                appFinder, messageCodes, jobRegistry);

        // The four slots get, in order, the installer, a stopper, the starter and a second
        // stopper, each wrapped in its own task factory.
        manager = new XoahAppRuntimeManager(
                new AppRuntimeManager(executor, new LifecycleManagementTaskFactory(installer), messageCodes),
                new AppRuntimeManager(executor, new LifecycleManagementTaskFactory(new ApplicationStopper(runningAppFinder, jobRegistry)), messageCodes),
                new AppRuntimeManager(executor, new LifecycleManagementTaskFactory(new ApplicationStarter(runningAppFinder, jobRegistry)), messageCodes),
                new AppRuntimeManager(executor, new LifecycleManagementTaskFactory(new ApplicationStopper(runningAppFinder, jobRegistry)), messageCodes));
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a task still running so it does not outlive the test.
        executor.shutdownNow();
    }

    @Test
    public void startEnablesTheRunningPluginAndRecordsAFinishedJob() throws Exception {
        // Returns the processed application whose id keys the job record read below.
        ProcessedApplication processed = manager.startPlugin(new ApplicationIdentificator("scan", "acme", "1.0.0"));

        assertNotNull(processed);
        assertEquals(Arrays.asList("enable"), appCalls);
        JobData jobData = jobRegistry.get(processed.getId());
        assertEquals(AppJob.EJobResult.Success.toString(), jobData.getJobResult());
        assertEquals(AppJob.EJobState.Completed.toString(), jobData.getJobState());
        assertEquals(JobData.PROGRESS_100, jobData.getJobProgress());
    }

    @Test
    public void stopOfAnUnknownPluginDoesNothing() throws Exception {
        // No running application matches other, so stop returns null and calls nothing on the
        // application.
        assertNull(manager.stopPlugin(new ApplicationIdentificator("other", "acme", "1.0.0")));
        assertTrue(appCalls.isEmpty());
    }

    @Test
    public void installWithoutUploadedPackageFailsBeforeTheContainerLoadsAnything() {
        try {
            // Version 2.0.0 has no stored package, since both store fakes return null.
            manager.installPlugin(new ApplicationIdentificator("scan", "acme", "2.0.0"));
            fail("install without a package must fail");
        } catch (XoahAppRuntimeManagerException e) {
            assertEquals("xoahappmgt.app.rt.mgt.task.exception.error", e.getMessageCode().getId());
            Throwable cause = e.getCause();
            // The installer's ApplicationManagerException may lie under one or more wrappers, so
            // the chain is walked until one is found or the chain ends.
            while (null != cause && !(cause instanceof ApplicationManagerException)) {
                cause = cause.getCause();
            }
            assertNotNull("the installer's failure is kept as cause", cause);
            assertEquals("xoahappmgt.app.mgt.repo.file.request.error", ((ApplicationManagerException) cause).getMessageCode().getId());
        }
        assertFalse(containerCalls.contains("loadAppPackage"));
        assertFalse(containerCalls.contains("installAppPackage"));
    }
}
