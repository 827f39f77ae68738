/*
 * Builds an UninstallProcessJob from fake joblets that record their execute, rollback and commit
 * calls in trace. A listener records each event's state code in events. Each test compares start's
 * boolean result and both lists with the expected order. setUp initializes IpcConstants with a
 * LogService that discards every message and null for all its other arguments.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEventListener;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.xoaframework.app.XOAAppException;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Uninstall step of the plug-in container: joblets run in order; when one fails, the ones already
 * done are rolled back in reverse order and the listener hears RollbackCompleted.
 */
public class UninstallProcessJobTest {

    /**
     * Shared by all joblets of a test, so it keeps the exact interleaving of their calls.
     */
    private final List<String> trace = new ArrayList<String>();
    private final List<IProcessEvent.EState> events = new ArrayList<IProcessEvent.EState>();

    @Before
    public void setUp() {
        // Each test reinitializes the shared IpcConstants with a log service whose four methods do
        // nothing.
        IpcConstants.init(null, new LogService() {
            public void log(int level, String message) {
            }

            public void log(int level, String message, Throwable exception) {
            }

            @SuppressWarnings("rawtypes")
            public void log(ServiceReference sr, int level, String message) {
            }

            @SuppressWarnings("rawtypes")
            public void log(ServiceReference sr, int level, String message, Throwable exception) {
            }
        }, null, null, null, null, null, null, null, null, null, null, null);
    }

    private Joblet joblet(final String name, final boolean fails) {
        return new Joblet() {
            public void execute() throws XOAAppException {
                // A failing joblet throws before adding to trace, so it has no execute entry, and
                // the test expects no rollback entry for it either.
                if (fails) {
                    throw new XOAAppException(name + " failed", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
                }
                trace.add("execute " + name);
            }

            public void rollback() {
                trace.add("rollback " + name);
            }

            // These joblets process no resource and report null.
            public <T> T getProcessedResource() {
                return null;
            }

            public void commit() {
                trace.add("commit " + name);
            }
        };
    }

    private UninstallProcessJob job(Joblet... joblets) {
        // The joblets are handed over in the order given, which is the order the tests expect them
        // to execute.
        UninstallProcessJob job = new UninstallProcessJob("uninstall", null, Arrays.asList(joblets));
        job.addProcessEventListener(new IProcessEventListener() {
            public void progressEvent(AbstractJobProcess source, IProcessEvent event) {
                events.add(event.getStateCode());
            }
        });
        return job;
    }

    @Test
    public void allJobletsSucceed() {
        // Two successes give one Processing event per joblet and then Completed; trace shows
        // commit is not called on either joblet.
        assertTrue(job(joblet("a", false), joblet("b", false)).start());
        assertEquals(Arrays.asList("execute a", "execute b"), trace);
        assertEquals(Arrays.asList(IProcessEvent.EState.Processing, IProcessEvent.EState.Processing,
                IProcessEvent.EState.Completed), events);
    }

    @Test
    public void failureRollsBackDoneJobletsInReverseOrder() {
        // c fails after a and b have executed, so b and then a are rolled back. d never runs, and
        // start returns false.
        assertFalse(job(joblet("a", false), joblet("b", false), joblet("c", true), joblet("d", false)).start());
        assertEquals(Arrays.asList("execute a", "execute b", "rollback b", "rollback a"), trace);
        // Only the final state is checked: RollbackCompleted.
        assertEquals(IProcessEvent.EState.RollbackCompleted, events.get(events.size() - 1));
    }
}
