/*
 * Checks that destroying the profile processor stops its worker thread. A registry proxy records
 * the thread that calls it, and a queued action makes a worker call the registry. After destroy,
 * that same thread must end within five seconds.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.samsung.solution.app.devicemgtext.central.business.profiles.model.ProfileProcessingAction;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.osgi.service.log.LogService;

public class ProfileProcessorTest {

    @Test
    public void destroyEndsTheWorker() throws Exception {
        // Capacity one: offer keeps only the first calling thread, and later offers return false
        // and are dropped, so poll yields the first worker that reached the registry.
        final BlockingQueue<Thread> workers = new ArrayBlockingQueue<Thread>(1);
        IProfilesRegistry registry = (IProfilesRegistry) Proxy.newProxyInstance(IProfilesRegistry.class.getClassLoader(),
                new Class<?>[] { IProfilesRegistry.class }, (p, m, a) -> {
                    // Records the calling thread for every registry method and returns null, so
                    // the worker gets no data back.
                    workers.offer(Thread.currentThread());
                    return null;
                });
        LogService log = (LogService) Proxy.newProxyInstance(LogService.class.getClassLoader(),
                new Class<?>[] { LogService.class }, (p, m, a) -> null);
        ProfileProcessingQueue queue = new ProfileProcessingQueue(log);
        ProfileProcessor processor = new ProfileProcessor(queue, registry, log);
        // Starts the workers that take actions from the queue; the poll below waits up to 10
        // seconds for one of them to handle the action.
        processor.initializeProcessorThreads();
        queue.putActionToProcess(ProfileProcessingAction.instanceUnassignDeviceFromAllProfilesAction(1L, Calendar.getInstance()));
        Thread worker = workers.poll(10, TimeUnit.SECONDS);
        assertNotNull(worker);

        processor.destroy();
        // join waits at most 5 seconds; isAlive then being false proves destroy ended the thread
        // and did not just return.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
