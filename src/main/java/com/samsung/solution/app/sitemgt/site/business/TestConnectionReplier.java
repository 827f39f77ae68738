/*
 * Checks TCP reachability for a list of host:port strings and replies with one
 * TestConnectionResult per entry, in input order. An OK result carries the connect time in
 * milliseconds as a string, and every failure carries null.
 */
package com.samsung.solution.app.sitemgt.site.business;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class TestConnectionReplier implements IReplier<List<String>, List<TestConnectionResult>> {

    private static final Logger logger = Logger.getLogger(TestConnectionReplier.class);

    @Override
    public List<TestConnectionResult> onRequest(IXoaSiteConnectionSetting iXoaSiteConnectionSetting, List<String> hostWithPortList) {
        List<TestConnectionResult> result = new ArrayList<>();

        // A null list throws out of the method, while a null or malformed entry is caught below
        // and still produces one FAILURE.
        for (String hostWithPort : hostWithPortList) {
            Socket socket = null;
            try {
                String[] splitStrings = hostWithPort.split(":");
                // Anything but exactly one colon fails here: host:80 splits into two parts, a:b:c
                // into three, and host: into one because split drops trailing empty strings.
                if (splitStrings.length != 2) {
                    result.add(new TestConnectionResult(TestConnectionResult.Code.FAILURE, null));
                } else {
                    String host = splitStrings[0];
                    // A non-numeric port throws here and is logged and reported as a failure.
                    int port = Integer.parseInt(splitStrings[1]);
                    socket = new Socket();
                    socket.setSoTimeout(10000);
                    try {
                        long startTime = System.currentTimeMillis();
                        socket.connect(new InetSocketAddress(host, port));
                        // The round-trip time is just the connect duration; for example, a connect
                        // started at t and finished at t+35 ms reports 35.
                        long rtt = System.currentTimeMillis() - startTime;
                        result.add(new TestConnectionResult(TestConnectionResult.Code.OK, String.valueOf(rtt)));
                    } catch (IOException e) {
                        result.add(new TestConnectionResult(TestConnectionResult.Code.FAILURE,null));
                    }
                }
            } catch (Exception e) {
                logger.error("Failed to process test connection for host with port: " + hostWithPort + ".", e);
                result.add(new TestConnectionResult(TestConnectionResult.Code.FAILURE, null));
            } finally {
                // Closing in finally releases the socket whether the connect succeeded, failed or
                // threw.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }

        return result;
    }
}
