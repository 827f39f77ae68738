/*
 * Drives BeJob.startTask through proxy fakes of the OSGi bundle context, the task factories, the
 * task and the task manager. Each fake appends to the shared calls list, so a test compares the
 * exact order of deserialisation, id setting and starting. Failure cases check that nothing is
 * recorded and that an IllegalStateException is thrown.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * A scheduled task is started by finding its task factory by provider and service id, letting
 * the factory rebuild the task from the stored callback parameters and handing it to the task
 * manager with the schedule's id.
 */
public class BeJobTest {

    /**
     * Ordered log of fake calls as "name[args]" for the task, "deserialize"+bytes for factories
     * and "name:isITask" for the task manager.
     */
    private final List<Object> calls = new ArrayList<Object>();

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(BeJobTest.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private ISpiTask task() {
        return proxy(ISpiTask.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                // Proxy passes null args for methods without parameters, so those are logged by
                // name only.
                calls.add(m.getName() + (args == null ? "" : Arrays.asList(args)));
                return null;
            }
        });
    }

    private ITaskFactorySpiService<?> factory(final String providerId, final String serviceId, final ISpiTask task) {
        return proxy(ITaskFactorySpiService.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                if ("getProviderId".equals(m.getName())) {
                    return providerId;
                }
                if ("getId".equals(m.getName())) {
                    return serviceId;
                }
                if ("deserialize".equals(m.getName())) {
                    // Logs the stored parameters as text and returns the given task, which may be
                    // null for a factory that should never be picked.
                    calls.add("deserialize" + new String((byte[]) args[0]));
                    return task;
                }
                return null;
            }
        });
    }

    private BundleContext context(final Object... factories) {
        // An identity map keeps the references' own equals and hashCode uncalled; those go to a
        // handler returning null for a primitive result, which would throw NullPointerException.
        final java.util.Map<Object, Object> services = new java.util.IdentityHashMap<Object, Object>();
        final ServiceReference<?>[] refs = new ServiceReference<?>[factories.length];
        for (int i = 0; i < factories.length; i++) {
            refs[i] = proxy(ServiceReference.class, new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] args) {
                    return null;
                }
            });
            services.put(refs[i], factories[i]);
        }
        return proxy(BundleContext.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                if ("getServiceReferences".equals(m.getName())) {
                    // Every reference is returned whatever filter is asked for, so startTask
                    // itself must choose by provider and service id.
                    return refs;
                }
                if ("getService".equals(m.getName())) {
                    return services.get(args[0]);
                }
                return "ungetService".equals(m.getName()) ? Boolean.TRUE : null;
            }
        });
    }

    private ITaskManagerService taskManager() {
        return proxy(ITaskManagerService.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                // Logs whether the first argument is an ITask, so "start:true" shows the manager
                // got a task to start.
                calls.add(m.getName() + ":" + (args[0] instanceof ITask));
                return null;
            }
        });
    }

    @Test
    public void startsTheTaskOfTheMatchingFactory() throws Exception {
        ISpiTask task = task();
        // Both factories share the service id svc, so only the provider id prov picks the second
        // one.
        BundleContext bundleContext = context(factory("other", "svc", null), factory("prov", "svc", task));

        BeJob.startTask(bundleContext, taskManager(), "prov", "svc", "params".getBytes("UTF-8"), 42L, 7L);

        // The stored bytes are deserialised first, then schedule id 42 and domain id 7 are set,
        // and only then is the task started.
        assertEquals(Arrays.<Object>asList("deserializeparams", "setScheduledTaskResourceId[42]",
                "setManagedDomainResourceId[7]", "start:true"), calls);
    }

    @Test
    public void failsWhenNoFactoryMatches() throws Exception {
        try {
            // The provider matches but the service id does not, so no factory qualifies; the
            // domain id is null here.
            BeJob.startTask(context(factory("prov", "other", task())), taskManager(), "prov", "svc", new byte[0], 1L, null);
            fail("a task without its factory must not start");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("No task factory"));
        }
        // Nothing was deserialised or started before the failure.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void failsWithoutTaskManager() throws Exception {
        try {
            // An empty context and a null task manager must fail with IllegalStateException
            // itself, not a subclass.
            BeJob.startTask(context(), null, "prov", "svc", new byte[0], 1L, 1L);
            fail("no task manager");
        } catch (IllegalStateException e) {
            assertSame(IllegalStateException.class, e.getClass());
        }
    }
}
