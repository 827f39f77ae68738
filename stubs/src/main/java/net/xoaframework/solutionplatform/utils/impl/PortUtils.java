/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.impl.PortUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils.impl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

/** Host name and free TCP port look-ups of this machine. */
public class PortUtils {

    /** @return the fully qualified name of this machine, or "localhost" when it cannot be resolved. */
    public static String getHostName() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    /** @return true when a server socket can be bound to the port on the given host (any address for null). */
    public static boolean isPortAvailable(String host, int port) {
        if (port < 0 || port > 65535) {
            return false;
        }
        ServerSocket socket = null;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(false);
            socket.bind(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // closing a probe socket
                }
            }
        }
    }

    /** @return the lowest port in [min, max] free on every address, or -1 when none is. */
    public static int getFreePortFromRange(int min, int max) {
        for (int port = Math.max(0, min); port <= Math.min(65535, max); port++) {
            if (isPortAvailable(null, port)) {
                return port;
            }
        }
        return -1;
    }

    /** @return the preferred port when it is free, otherwise the lowest free port in [min, max], or -1. */
    public static int getFreePortInRange(int min, int max, int preferred) {
        if (preferred >= min && preferred <= max && isPortAvailable(null, preferred)) {
            return preferred;
        }
        return getFreePortFromRange(min, max);
    }
}
