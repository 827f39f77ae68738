/*
 * Probes a list of "host:port" entries through TestConnectionReplier.onRequest and checks the
 * reply. There is one result per entry, in entry order: OK for a listening loopback port, and
 * FAILURE for a missing or non-numeric port or for a port whose socket was closed before the call.
 * Each test binds a ServerSocket to port 0 on loopback so the system picks a free port, and closes
 * it in finally so the port is released even when an assertion fails.
 */
package com.samsung.solution.app.sitemgt.site.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult;

import org.junit.Test;

/**
 * Site side of the cluster connection test: each "host:port" is probed with a TCP connect.
 */
public class TestConnectionReplierTest {

    @Test
    public void reachablePortIsOkWithRoundTripAndMalformedEntryFails() throws Exception {
        // Port 0 asks the system for any free port, and a backlog of 5 is ample for the single
        // connect probe.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            // The first argument is null; the result list must still hold one entry for each
            // string given.
            List<TestConnectionResult> results = new TestConnectionReplier().onRequest(null,
                    Arrays.asList("127.0.0.1:" + server.getLocalPort(), "no-port-given"));
            assertEquals(2, results.size());
            assertEquals(TestConnectionResult.Code.OK, results.get(0).getCode());
            // An OK result carries a value that parses as a long. Otherwise Long.valueOf throws
            // NumberFormatException, so the test fails through the exception rather than through
            // assertNotNull.
            assertNotNull(Long.valueOf(results.get(0).getValue()));
            assertEquals(TestConnectionResult.Code.FAILURE, results.get(1).getCode());
        } finally {
            server.close();
        }
    }

    @Test
    public void nonNumericPortFailsWithoutShiftingLaterResults() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            List<TestConnectionResult> results = new TestConnectionReplier().onRequest(null,
                    Arrays.asList("127.0.0.1:http", "127.0.0.1:" + server.getLocalPort()));
            assertEquals(2, results.size());
            // The malformed first entry must not take the second entry's slot: index 1 still holds
            // the reachable port's OK.
            assertEquals(TestConnectionResult.Code.FAILURE, results.get(0).getCode());
            assertEquals(TestConnectionResult.Code.OK, results.get(1).getCode());
        } finally {
            server.close();
        }
    }

    @Test
    public void closedPortFails() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        int port = server.getLocalPort();
        // Closing before the call leaves a known port number with nothing listening on it, so the
        // connect fails.
        server.close();
        List<TestConnectionResult> results = new TestConnectionReplier().onRequest(null,
                Arrays.asList("127.0.0.1:" + port));
        assertEquals(TestConnectionResult.Code.FAILURE, results.get(0).getCode());
    }
}
