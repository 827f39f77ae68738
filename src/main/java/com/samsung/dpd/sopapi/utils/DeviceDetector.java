package com.samsung.dpd.sopapi.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Tells whether a host is a printer that answers SNMP, and with which SNMP versions.
 * <p>
 * For v1 and v2c a printer is a host whose agent answers a GETNEXT on the Printer-MIB subtree
 * (1.3.6.1.2.1.43) without error and with a binding inside that subtree. For v3 an agent is
 * detected when it reports its authoritative engine ID (the USM discovery step, which needs no
 * credentials).
 */
public final class DeviceDetector {

    private static final Logger logger = Logger.getLogger(DeviceDetector.class);

    /** Printer-MIB root. */
    static final OID PRINTER_MIB_OID = new OID("1.3.6.1.2.1.43");

    /** Community used when none is given. */
    public static final String DEFAULT_COMMUNITY = "public";

    /** Timeout used when none is given, in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 5000;

    private static final int SNMP_PORT = 161;

    private DeviceDetector() {
    }

    /**
     * Checks the host with SNMP v1 and v2c and the default community.
     *
     * @return the SNMP versions (1, 2) the host answered as a printer; empty if none
     */
    public static Collection<Integer> pingHost(InetAddress address) throws InterruptedException {
        return pingHost(address, DEFAULT_TIMEOUT, DEFAULT_COMMUNITY, DEFAULT_COMMUNITY);
    }

    /**
     * Checks the host with SNMP v1 and v2c.
     *
     * @return the SNMP versions (1, 2) the host answered as a printer; empty if none
     */
    public static Collection<Integer> pingHost(InetAddress address, long timeout, String snmp1Community, String snmp2Community)
            throws InterruptedException {
        return pingHost(address, timeout, snmp1Community, snmp2Community, Arrays.asList(1, 2));
    }

    /**
     * Checks the host with each requested SNMP version (1, 2 or 3).
     *
     * @param address        host to check
     * @param timeout        reply timeout per version, in milliseconds
     * @param snmp1Community read community for v1 (null means the default)
     * @param snmp2Community read community for v2c (null means the default)
     * @param versions       versions to try
     * @return the versions that answered, in the order tried; empty if none (also on I/O failure)
     * @throws InterruptedException when the thread is interrupted between two checks (a discovery
     *                              being stopped)
     */
    public static Collection<Integer> pingHost(InetAddress address, long timeout, String snmp1Community, String snmp2Community,
                                               Collection<Integer> versions) throws InterruptedException {
        // Nothing to check: an empty result, and no socket is opened.
        if (address == null || versions == null || versions.isEmpty()) {
            return Collections.emptyList();
        }
        List<Integer> result = new ArrayList<Integer>();
        DefaultUdpTransportMapping transport = null;
        Snmp snmp = null;
        try {
            // One transport and session serve every version tried; finally closes them.
            transport = new DefaultUdpTransportMapping();
            snmp = new Snmp(transport);
            // Adds a USM to SNMP4J's process-wide security models if none is present; the version
            // 3 engine-ID discovery relies on it.
            ensureUsm();
            snmp.listen();
            for (Integer version : versions) {
                // Checked between versions because each can block up to the timeout.
                // Thread.interrupted clears the flag before the exception is thrown.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                // Null entries are skipped and never reported.
                if (version == null) {
                    continue;
                }
                boolean answered;
                switch (version) {
                    case 1:
                        answered = isPrinter(snmp, address, timeout, SnmpConstants.version1, community(snmp1Community));
                        break;
                    case 2:
                        answered = isPrinter(snmp, address, timeout, SnmpConstants.version2c, community(snmp2Community));
                        break;
                    case 3:
                        // Needs no community or user. Any engine ID in reply counts, with no
                        // Printer-MIB check.
                        answered = snmp.discoverAuthoritativeEngineID(new UdpAddress(address, SNMP_PORT), timeout) != null;
                        break;
                    default:
                        // Throws instead of skipping; finally still closes the session.
                        throw new IllegalArgumentException("Unknown SNMP version " + version);
                }
                if (answered) {
                    result.add(version);
                }
            }
        } catch (IOException e) {
            // An I/O failure ends the loop, but versions that already answered are still returned.
            if (logger.isDebugEnabled()) {
                logger.debug("SNMP check of " + address + " failed", e);
            }
        } finally {
            if (snmp != null) {
                try {
                    snmp.close();
                } catch (IOException e) {
                    logger.debug("Cannot close SNMP session", e);
                }
            }
        }
        return result;
    }

    private static String community(String community) {
        return community == null ? DEFAULT_COMMUNITY : community;
    }

    /**
     * Synchronized so parallel checks cannot both find no USM and add two.
     */
    private static synchronized void ensureUsm() {
        if (SecurityModels.getInstance().getSecurityModel(new Integer32(USM.SECURITY_MODEL_USM)) == null) {
            SecurityProtocols.getInstance().addDefaultProtocols();
            SecurityModels.getInstance().addSecurityModel(
                    new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0));
        }
    }

    private static boolean isPrinter(Snmp snmp, InetAddress address, long timeout, int snmpVersion, String community) throws IOException {
        CommunityTarget target = new CommunityTarget();
        target.setCommunity(new OctetString(community));
        target.setVersion(snmpVersion);
        target.setAddress(new UdpAddress(address, SNMP_PORT));
        target.setTimeout(timeout);
        // No retries, so each version costs at most one timeout. With the 5000 ms default, v1 plus
        // v2c wait at most 10 s per host.
        target.setRetries(0);

        PDU pdu = new PDU();
        // GETNEXT rather than GET: the subtree root holds no value itself, and the agent replies
        // with the first OID after it.
        pdu.setType(PDU.GETNEXT);
        pdu.add(new VariableBinding(PRINTER_MIB_OID));
        ResponseEvent event = snmp.send(pdu, target);
        // A timeout yields a null response. That case and a null event both count as no printer.
        return isPrinterResponse(event == null ? null : event.getResponse());
    }

    /**
     * A printer answers without error and with a binding inside the Printer-MIB subtree.
     */
    static boolean isPrinterResponse(PDU response) {
        if (response == null || response.getErrorStatus() != PDU.noError || response.size() == 0) {
            return false;
        }
        VariableBinding binding = response.get(0);
        // A non-printer agent returns the next OID outside the subtree, or a v2c exception binding
        // such as endOfMibView. Either means no printer.
        return binding != null && binding.getOid() != null && binding.getOid().startsWith(PRINTER_MIB_OID)
                && !binding.isException();
    }
}
