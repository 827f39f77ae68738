/*
 * Static helpers that discover this machine's network addresses and assemble a new standalone
 * Instance. createStandaloneInstance drives the others: it takes a random UUID as the id, a
 * default cluster whose port is chosen from 4100 to 5100, the address list from
 * getLocalIpsNoExcep, a root URL built from the host name, and a JMS port chosen from 50000 to
 * 65535 with 61616 passed as the default. Address discovery runs getLocalIpAdresses, then
 * getLocalIps to format and cap the list, then getLocalIpsNoExcep to turn failures into an empty
 * string.
 */
package com.samsung.solution.xoah.spireq.central.business.instance;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.ClusterInfoImpl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import net.xoaframework.solutionplatform.utils.impl.PortUtils;

import org.apache.log4j.Logger;

public abstract class InstanceUtil {

    private static final int DEFAULT_JMS_PORT = 61616;
    private static final Logger LOGGER = Logger.getLogger(InstanceUtil.class.getName());
    private static final int MIN_PORT_RANGE = 4100;
    private static final int MAX_PORT_RANGE = 5100;
    protected static final int MIN_JMS_PORT = 50000;
    protected static final int MAX_JMS_PORT = 65535;
    /**
     * Upper bound on the total length of the string built by getLocalIps, commas included.
     */
    private static final int MAX_LEN = 255;

    public static String getLocalIps(boolean sslEnabled, int port) throws Exception {

        List<InetAddress> inetAddresses = getLocalIpAdresses();
        StringBuilder sb = new StringBuilder();
        int currentLength = 0;
        for (int i = 0; i < inetAddresses.size(); i++) {
            if (i > 0) {
                sb.append(',');
                currentLength++;
            }

            String ip = inetAddresses.get(i).getHostAddress();
            ip = ip.contains(":") ? ("[" + ip + "]") : ip;

            ip = String.format("%s://%s:%d", sslEnabled ? "https" : "http", ip, port);
            currentLength += ip.length();
            // Once an entry would push the length past 255, the loop stops and that entry is
            // dropped along with the comma already appended for it, so the result never ends in a
            // comma. With no addresses the result is empty.
            if (currentLength > MAX_LEN) {
                LOGGER.warn("Too many local IPs found. Only first  " + (i + 1) + " addresses of total "
                        + inetAddresses.size() + " will be listed!");
                if (i > 0) {
                    // drop the separator added for the address that did not fit
                    sb.setLength(sb.length() - 1);
                }
                break;
            }

            sb.append(ip);
        }

        return sb.toString();
    }

    /**
     * Returns an empty string instead of throwing, so instance creation proceeds without an
     * address list when discovery fails.
     */
    public static String getLocalIpsNoExcep(boolean sslEnabled, int port) {
        try {
            return getLocalIps(sslEnabled, port);
        } catch (Exception e) {
            LOGGER.error("Exception occurred while detecting local IPs:", e);
            return "";
        }
    }

    /**
     * Collects every address of each interface that is up and not loopback, IPv4 and IPv6 alike,
     * in the order the JVM reports them; the list is empty when no interfaces are reported.
     */
    public static List<InetAddress> getLocalIpAdresses() throws IOException {
        List<InetAddress> result = new ArrayList<InetAddress>();
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        if (networkInterfaces == null) {
            LOGGER.warn("No network interfaces are found on this machine.");
            return result;
        }

        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface element = networkInterfaces.nextElement();
            if (!element.isLoopback() && element.isUp()) {
                Enumeration<InetAddress> inetAddresses = element.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    result.add(inetAddress);
                }
            }
        }

        return result;
    }

    /**
     * The domain name is fixed, while the port comes from getFreePort, so separate calls may pick
     * different ports.
     */
    public static ClusterInfoImpl configureDefaultClusterInfo() {
        ClusterInfoImpl clusterInfo = new ClusterInfoImpl();
        clusterInfo.setClusterDomainName("unithru-default");
        clusterInfo.setClusterPort(getFreePort());
        return clusterInfo;
    }

    public static int getFreePort() {
        return PortUtils.getFreePortFromRange(MIN_PORT_RANGE, MAX_PORT_RANGE);
    }

    public static Instance createStandaloneInstance(boolean sslEnabled, int port) {
        InstanceInfoImpl result = new InstanceInfoImpl(UUID.randomUUID().toString());
        result.setClusterInfo(configureDefaultClusterInfo());
        result.setInstanceIps(getLocalIpsNoExcep(sslEnabled, port));
        result.setInstanceHostName(PortUtils.getHostName());
        result.setInstanceRootWebUrl(getRootWebUrl(sslEnabled, port));
        result.setLastConnectedTime(Calendar.getInstance());

        // Built from the id, which must already exist; it is the JMS local-destination prefix
        // followed by that id.
        result.setBuiltInSiteManagerName(JMSConstants.LOCAL_DESTINATION_PREFIX + result.getInstanceId());
        result.setState(Instance.State.Online);
        result.setRole(Instance.Role.Standalone);
        result.setJmsTcpPort(PortUtils
                .getFreePortInRange(MIN_JMS_PORT, MAX_JMS_PORT, DEFAULT_JMS_PORT));
        return result;
    }

    public static String getRootWebUrl(boolean sslEnabled, int port) {
        return String.format("%s://%s:%d", sslEnabled ? "https" : "http",
                PortUtils.getHostName(), port);
    }
}
