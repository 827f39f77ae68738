/*
 * Scans hosts supplied one at a time by an iterator, resolving each name and running a
 * DeviceChecker for it on a fixed thread pool. Each checker probes the enabled SNMP versions. If
 * none answer and local discovery is enabled, it tries a TCP connect to port 445 and then asks
 * LocalDeviceConnector for devices on that host. The enable methods must be called before run,
 * because the checkers read the fields they set. A semaphore keeps at most
 * concurrentRequestsNumber checks submitted and unfinished, so run blocks instead of draining the
 * iterator at once. After the pool drains, run posts the dispatcher's lastDevice sentinel and sets
 * progress to complete.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.failfast.DeviceConnectException;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;
import com.samsung.dpd.sopapi.utils.DeviceDetector;
import com.samsung.dpd.sopapi.wmi.LocalDevice;
import com.samsung.dpd.sopapi.wmi.LocalDeviceConnector;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Supports local and SNMP discovery
 */
public class DiscoveryFromIterator extends DiscoveryBase {

    private static final Logger log = Logger.getLogger(DiscoveryFromIterator.class);
    private static final int SMB_PORT = 445;

    /**
     * Used as both the pool size and the permit count of semaphore.
     */
    private final int concurrentRequestsNumber;
    /**
     * A permit is taken in run before each submission and returned in DeviceChecker's finally
     * block.
     */
    private final Semaphore semaphore;
    private final long timeout;
    private final Iterator<String> iterator;
    /**
     * Raised by progress once per finished check and set to 1 when run ends; e.g. 4 of 200 hosts
     * checked gives 0.02.
     */
    private double percentComplete = 0;
    /**
     * Share of completion for one host: totalCount 200 gives 0.005; a totalCount of zero yields
     * infinity, since this is double division.
     */
    private final double progress;

    private boolean snmp1Discovery = false;
    private String snmp1ReadComunity;
    private String snmp1WriteCommunity;

    private boolean snmp2Discovery = false;
    private String snmp2ReadComunity;
    private String snmp2WriteCommunity;

    private boolean snmp3Discovery = false;
    private String snmp3UserName;
    private String snmp3ContextName;
    private SnmpAuthProtocol snmp3AuthProtocol;
    private String snmp3AuthPassword;
    private SnmpPrivProtocol snmp3PrivProtocol;
    private String snmp3PrivPassword;

    private boolean localDiscovery;
    private String localAccount;
    private String localPassword;
    /**
     * Limits concurrent port 445 connects separately from semaphore; it exists only after
     * enableLocal, which is also the only place localDiscovery becomes true.
     */
    private Semaphore localSeaphore;

    /**
     * Specify iterator to addresses to scan, count of possible addresses, timeout for Ping command and
     * maximum number of threads running in parallel to detect devices<br>
     */
    public DiscoveryFromIterator(Iterator<String> iterator,
                                 int totalCount,
                                 long timeout,
                                 int concurrentThreadsNumber,
                                 int concurrentRequestsNumber) {
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.timeout = timeout;
        this.concurrentRequestsNumber = concurrentRequestsNumber;
        this.semaphore = new Semaphore(concurrentRequestsNumber);
        this.iterator = iterator;
        this.progress = 1. / totalCount;
    }

    /**
     * Enables SNMP v1 discovery
     */
    public void enableSnmp1(String readComunity, String writeCounity) {
        // Only the read community is passed to the ping; the write community is only stored in the
        // resulting locator.
        snmp1Discovery = true;
        snmp1ReadComunity = readComunity;
        snmp1WriteCommunity = writeCounity;
    }

    /**
     * Enables SNMP v2 discovery
     */
    public void enableSnmp2(String readComunity, String writeCounity) {
        snmp2Discovery = true;
        snmp2ReadComunity = readComunity;
        snmp2WriteCommunity = writeCounity;
    }

    /**
     * Enables SNMP v3 discovery
     */
    public void enableSnmp3(String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword,
                            SnmpPrivProtocol privProtocol, String privPassword) {
        snmp3Discovery = true;
        snmp3UserName = userName;
        snmp3ContextName = contextName;
        snmp3AuthProtocol = authProtocol;
        snmp3AuthPassword = authPassword;
        snmp3PrivProtocol = privProtocol;
        snmp3PrivPassword = privPassword;
    }

    /**
     * Enables local discovery
     *
     * @param conectionLimit how much concurrent TCP connections are allowed for local discovery
     */
    public void enableLocal(String account, String password, int conectionLimit) {
        localDiscovery = true;
        localAccount = account;
        localPassword = password;
        // Each call replaces the semaphore, so the limit must be set before run starts.
        localSeaphore = new Semaphore(conectionLimit);
    }

    /**
     * Returns percent part of range which devices discovery already realized
     */
    @Override
    protected double getDiscoveryPercentComplete() {
        return percentComplete;
    }

    @Override
    public void run() {
        // The pool size matches the semaphore permits, so submitted tasks rarely wait in the
        // pool's queue.
        ExecutorService executor = Executors.newFixedThreadPool(concurrentRequestsNumber);
        try {
            // A stop request ends submission early; hosts left in the iterator are never visited,
            // but checks already submitted still finish.
            while (!isStopped() && iterator.hasNext()) {
                String host = iterator.next();
                try {
                    // May perform a name lookup; an unresolvable host is reported as a failure and
                    // skipped without taking a permit.
                    InetAddress address = InetAddress.getByName(host);
                    // Blocks while concurrentRequestsNumber checks are running, pacing how fast
                    // the iterator is consumed.
                    semaphore.acquire();
                    executor.execute(new DeviceChecker(address));
                } catch (UnknownHostException e) {
                    newDeviceFoundException(host, e);
                    log.warn("Wrong address", e);
                }
            }

            // shutdown lets queued checks finish, and the wait is effectively unbounded, so the
            // sentinel is posted only after every check has run.
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            // The dispatcher ends its loop when it takes this locator; the interrupt and rejection
            // paths below do not post it.
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);
        } catch (InterruptedException e) {
            // Interrupts running checkers and restores this thread's interrupt flag for the
            // caller.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e) {
            executor.shutdownNow();
        }
        // Reached on every path, including a stop or an interrupt, so progress always ends at 1.
        percentComplete = 1;
    }

    private class DeviceChecker implements Runnable {
        private final InetAddress address;

        DeviceChecker(InetAddress address) {
            this.address = address;
        }

        @Override
        public void run() {
            try {
                // Version numbers of the enabled SNMP protocols; empty when none is enabled.
                Collection<Integer> pingRequests = new ArrayList<>();
                if (snmp1Discovery)
                    pingRequests.add(1);
                if (snmp2Discovery)
                    pingRequests.add(2);
                if (snmp3Discovery)
                    pingRequests.add(3);
                // The result is tested below for the same version numbers, meaning the versions
                // that answered.
                Collection<Integer> pingResults = DeviceDetector.pingHost
                        (address, timeout, snmp1ReadComunity, snmp2ReadComunity, pingRequests);
                // SNMP2 is preferred, then SNMP1, then SNMP3, so one locator is created per host;
                // a host answering both 1 and 2 gets only the SNMP2 locator.
                if (pingResults.contains(2)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(),
                            DeviceLocatorSnmp.ProtocolVersion.SNMP2, snmp2ReadComunity, snmp2WriteCommunity));
                } else if (pingResults.contains(1)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(),
                            DeviceLocatorSnmp.ProtocolVersion.SNMP1, snmp1ReadComunity, snmp1WriteCommunity));
                } else if (pingResults.contains(3)) {
                    newDeviceFound(DeviceLocator.create(address.getHostAddress(), snmp3UserName, snmp3ContextName,
                            snmp3AuthProtocol, snmp3AuthPassword, snmp3PrivProtocol, snmp3PrivPassword));
                } else if (localDiscovery) {
                    try {
                        // Bounds concurrent TCP connects independently of the overall request
                        // limit.
                        localSeaphore.acquire();
                        Socket socket = null;
                        try {
                            socket = new Socket();
                            // Probes port 445 with the ping timeout as the connect timeout; a
                            // failed connect throws IOException and skips the connector query.
                            socket.connect(new InetSocketAddress(address, SMB_PORT), (int) timeout);
                            // No data is exchanged, since the connect alone shows the port is
                            // reachable, so both directions are shut before close.
                            socket.shutdownInput();
                            socket.shutdownOutput();
                        } finally {
                            if (socket != null)
                                socket.close();
                        }
                        LocalDeviceConnector connector = new LocalDeviceConnector();
                        List<LocalDevice> localDeviceList = connector.getDevices(address.getHostAddress(),
                                localAccount, localPassword);
                        // A null list is treated as no devices; each local device yields its own
                        // locator carrying its serial number.
                        if (localDeviceList != null)
                            for (LocalDevice localDevice : localDeviceList) {
                                DeviceLocator deviceLocator = DeviceLocator.create(address.getHostAddress(),
                                        localDevice.getSerialNumber(), localAccount, localPassword);
                                newDeviceFound(deviceLocator);
                            }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; with the IOException catch below, a failed
                        // connect or query ends the local attempt with nothing reported for the
                        // host.
                        Thread.currentThread().interrupt();
                    } catch (IOException e) {
                    } finally {
                        localSeaphore.release();
                    }
                } else {
                    // Reached only when no SNMP version answered and local discovery is disabled;
                    // the host is reported with the PING_FAILURE code.
                    newDeviceFoundException(address.getHostName(),
                            new DeviceConnectException(DeviceConnectionMessageCodes.PING_FAILURE, null, null));
                }

                // Counted for every outcome, but skipped when an InterruptedException reaches the
                // outer catch.
                percentComplete += progress;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // Returns the permit even on an unchecked exception, so run's loop keeps getting
                // permits.
                semaphore.release();
            }
        }
    }

}
