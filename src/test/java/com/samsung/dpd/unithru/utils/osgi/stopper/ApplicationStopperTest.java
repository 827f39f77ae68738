package com.samsung.dpd.unithru.utils.osgi.stopper;

import static org.junit.Assert.assertTrue;

import net.xoaframework.host.ServerProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stop request to the running server runs ApplicationStopper, which shuts the platform down: the
 * parts are stopped and their contexts closed.
 */
public class ApplicationStopperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stopsTheRunningPlatform() throws Exception {
        // Try-with-resources closes the server process even when an assertion below fails, so a
        // failed start leaves nothing running.
        try (ServerProcess server = ServerProcess.start(tmp.newFolder("stopper"))) {
            // The server log is the assertion message, so a start that never logs this line shows
            // what the platform wrote instead. A false result from await means the line did not
            // appear within the limit.
            assertTrue(server.output(), server.await("All parts started", 180));
            server.stop();
            // The output is read only after stop() returns. The shutdown is proven by the line
            // logged when the Hibernate session factory closes.
            assertTrue(server.output(), server.output().contains("Closing Hibernate SessionFactory"));
        }
    }
}
