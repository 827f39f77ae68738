/*
 * Opens short-lived listening ports that accept and immediately close incoming connections,
 * letting another site manager check whether it can reach this one. Each openPort call starts its
 * own listener thread, which is kept in a list so close can interrupt and join them all.
 */
package com.samsung.solution.app.sitemgt.site.business.cluster;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketHandler {

    private static final Logger logger = LoggerFactory.getLogger(SocketHandler.class);


    private static final int LOCAL_TIMEOUT = 10000;
    /**
     * Each listener lives at most 120 s, which is 12 accept timeouts of 10 s.
     */
    private static final int GLOBAL_TIMEOUT = LOCAL_TIMEOUT * 12;
    private final List<Thread> socketThreads = new ArrayList<>();

    public int openPort() throws IOException {
        // Port 0 lets the system choose a free port, which is returned to the caller.
        final ServerSocket serverSocket = new ServerSocket(0);
        // The accept timeout makes accept return every 10 s, so the loop can recheck the deadline
        // and the interrupt flag.
        serverSocket.setSoTimeout(LOCAL_TIMEOUT);
        Thread socketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    while (System.currentTimeMillis() - startTime < GLOBAL_TIMEOUT &&
                            !Thread.interrupted()) {
                        Socket clientSocket = null;
                        try {
                            // A connection is closed right after accept; only the fact that it
                            // connected matters.
                            clientSocket = serverSocket.accept();
                        } catch (SocketTimeoutException e) {
                            // ignore
                        } catch (IOException e) {
                            logger.error("Error while waiting for socket connection.", e);
                        } finally {
                            if (clientSocket != null) {
                                try {
                                    clientSocket.close();
                                } catch (IOException e) {
                                    // ignore
                                }
                            }
                        }
                    }
                } finally {
                    try {
                        serverSocket.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        });

        int port = serverSocket.getLocalPort();
        socketThread.start();
        socketThreads.add(socketThread);
        logger.error("Started Hello Socket Handler on port " + port + ".");
        return port;
    }

    /**
     * Interrupts all listeners first, then joins them. A listener blocked in accept notices the
     * interrupt only after its current accept times out, so joining can take up to about 10 s.
     */
    public void close() {
        for (Thread socketThread : socketThreads) {
            socketThread.interrupt();
        }

        for (Thread socketThread : socketThreads) {
            try {
                socketThread.join();
            } catch (InterruptedException e) {
                logger.error("Joining socket thread " + socketThread.getName() + " resulted in interruption.", e);
            }
        }
    }

}
