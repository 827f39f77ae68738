/*
 * Scans every address from fromAddress through toAddress by counting on an array of unsigned byte
 * values, with the same per-address checks and concurrency limit as the iterator-based discovery.
 * The constructor rejects mismatched address families or a reversed range. It then bumps toAddress
 * by one, so run loops until the moving fromAddress equals that exclusive bound. Each
 * DeviceChecker tries the enabled SNMP versions in order, falls back to tryLocal when local
 * discovery is enabled, and then records its address. Finished addresses feed a cursor,
 * firstNonCheckedAddress, kept under a lock as the lowest address whose check has not yet
 * completed, even though checks finish out of order.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;
import com.samsung.dpd.sopapi.utils.DeviceDetector;
import com.samsung.dpd.sopapi.wmi.LocalDevice;
import com.samsung.dpd.sopapi.wmi.LocalDeviceConnector;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Discovery class designed to scan a range of IP addresses specified in constructor and find printers located in these
 * addresses.
 */
public class DiscoveryIpRange extends DiscoveryBase {

    private static final int SMB_PORT = 445;
    private static final Logger log = Logger.getLogger(DiscoveryIpRange.class);

    private final int concurrentRequestsNumber;
    private final Semaphore semaphore;
    private Semaphore tcpSemaphore;
    private final long timeout;
    /**
     * Unsigned byte values 0 to 255, most significant first; run advances this array in place, so
     * one instance scans its range once.
     */
    private final int[] fromAddress;
    /**
     * One past the last address to scan, after the constructor's increment.
     */
    private final int[] toAddress;
    /**
     * IPv6 scope of fromAddress, applied to every generated address; 0 for IPv4.
     */
    private final int addressScopeId;
    private double percentComplete = 0.0;
    /**
     * Set at the start of run from the range size.
     */
    private double progress = 0.0;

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
     * Addresses already checked but above the cursor; guarded by synchronizing on this set.
     */
    private final Set<InetAddress> checkedAddresses = new HashSet<>();
    /**
     * Lowest address whose check has not finished; it starts at fromAddress and only moves
     * forward.
     */
    private InetAddress firstNonCheckedAddress;

    /**
     * Specify IP address range for discovery and time that library will wait for ping of each single IP address<br>
     *
     * @param fromAddress IP address which will be checked for a printer first
     * @param toAddress IP address which will be checked for a printer last
     * @param timeout timeout for Ping command
     */
    public DiscoveryIpRange(InetAddress fromAddress,
                            InetAddress toAddress,
                            long timeout,
                            int concurrentThreadsNumber,
                            int concurrentRequestsNumber) {
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.timeout = timeout;
        this.concurrentRequestsNumber = concurrentRequestsNumber;
        this.semaphore = new Semaphore(concurrentRequestsNumber);
        this.firstNonCheckedAddress = fromAddress;
        this.fromAddress = addressToArray(fromAddress);
        this.toAddress = addressToArray(toAddress);
        if (fromAddress instanceof Inet6Address) {
            this.addressScopeId = ((Inet6Address)fromAddress).getScopeId();
        } else {
            this.addressScopeId = 0;
        }

        // Mixing an IPv4 and an IPv6 address gives arrays of 4 and 16 elements and is rejected.
        if (this.fromAddress.length != this.toAddress.length) {
            log.error("fromAddress length is not equal to toAddress length");
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < this.fromAddress.length; i++) {
            if (this.fromAddress[i] > this.toAddress[i]) {
                log.error("fromAddress is greater than toAddress");
                throw new IllegalArgumentException();
            } else if (this.fromAddress[i] < this.toAddress[i]) {
                break;
            }
        }
        increaseAddressArray(this.toAddress);
    }

    /**
     * Enables SNMP v1 discovery
     */
    public void enableSnmp1(String readComunity, String writeCounity) {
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
     * @param conectionLimit how much concurrent TCP connects are allowed
     */
    public void enableLocal(String account, String password, int conectionLimit) {
        localDiscovery = true;
        localAccount = account;
        localPassword = password;
        // Replaced on each call; tryLocal reads it, so it must exist before run.
        tcpSemaphore = new Semaphore(conectionLimit);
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
        ExecutorService executor = Executors.newFixedThreadPool(concurrentRequestsNumber);
        try {
            // Computed against the exclusive end: .10 through .20 gives 11 addresses and a
            // progress step of 1/11.
            progress = 1. / rangeSize(fromAddress, toAddress);
            // Arrays.equals compares element by element, so the loop ends exactly when the counter
            // reaches the exclusive end.
            while (!isStopped() && !Arrays.equals(fromAddress, toAddress)) {
                // A fresh InetAddress is built for each checker, so the in-place increment below
                // does not affect submitted tasks.
                InetAddress address = arrayToAddress(fromAddress, addressScopeId);
                // Blocks while concurrentRequestsNumber checks are running.
                semaphore.acquire();
                executor.execute(new DeviceChecker(address));
                increaseAddressArray(fromAddress);
            }
            // Waits for all submitted checks before posting the sentinel that ends the
            // dispatcher's loop; the interrupt and rejection paths skip the sentinel.
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        } catch (RejectedExecutionException e) {
            executor.shutdownNow();
        }
        // Reached on every exit path, so progress always ends at 1.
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
                Collection<Integer> pingRequests = new ArrayList<>();
                if (snmp1Discovery)
                    pingRequests.add(1);
                if (snmp2Discovery)
                    pingRequests.add(2);
                if (snmp3Discovery)
                    pingRequests.add(3);
                Collection<Integer> pingResults = DeviceDetector.pingHost
                        (address, timeout, snmp1ReadComunity, snmp2ReadComunity, pingRequests);
                // SNMP2 is preferred over SNMP1, then SNMP3, giving one locator per address; when
                // nothing answers and local discovery is off, nothing is reported for the address.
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
                    tryLocal();
                }

                // Added for every address that reaches this point, whatever the outcome.
                percentComplete += progress;

                // Completed addresses collect here until the cursor reaches them. With the cursor
                // at .10, finishing .11 first just stores it; finishing .10 then removes .10 and
                // .11 and leaves the cursor at .12.
                synchronized (checkedAddresses) {
                    checkedAddresses.add(address);
                    while (checkedAddresses.contains(firstNonCheckedAddress)) {
                        checkedAddresses.remove(firstNonCheckedAddress);
                        // Advances with the same carry and scope id as the scan, so the cursor
                        // follows the sequence of submitted addresses.
                        int[] bytes = addressToArray(firstNonCheckedAddress);
                        increaseAddressArray(bytes);
                        firstNonCheckedAddress = arrayToAddress(bytes, addressScopeId);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt from tryLocal or the SNMP probing skips both the progress step and
                // the cursor update for this address.
                Thread.currentThread().interrupt();
            } finally {
                // Always returns the permit so run's loop can continue.
                semaphore.release();
            }
        }

        /**
         * Connects to port 445 to confirm reachability and only then asks LocalDeviceConnector for
         * devices, creating one locator per device with its serial number.
         */
        private void tryLocal() throws InterruptedException {
            // Taken outside the try, so an interrupted wait propagates to run without releasing a
            // permit that was never acquired.
            tcpSemaphore.acquire();
            Socket socket = null;
            try {
                try {
                    socket = new Socket();
                    // Uses the ping timeout as the connect timeout; a failure throws IOException
                    // and skips the query.
                    socket.connect(new InetSocketAddress(address, SMB_PORT), (int) timeout);
                    // No data is exchanged, so both directions are shut before close.
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } finally {
                    if (socket != null)
                        socket.close();
                }
                LocalDeviceConnector connector = new LocalDeviceConnector();
                List<LocalDevice> localDeviceList = connector.getDevices(address.getHostAddress(),
                        localAccount, localPassword);
                for (LocalDevice localDevice : localDeviceList) {
                    DeviceLocator deviceLocator = DeviceLocator.create(address.getHostAddress(),
                            localDevice.getSerialNumber(), localAccount, localPassword);
                    newDeviceFound(deviceLocator);
                }
            } catch (IOException e) {
            } finally {
                // Released whether the connect and query succeed or throw IOException; an
                // IOException ends the attempt with nothing reported.
                tcpSemaphore.release();
            }
        }
    }

    /**
     * Masking with 0xFF turns signed bytes into 0 to 255, e.g. byte -64 becomes 192; the array has
     * 4 elements for IPv4 and 16 for IPv6.
     */
    private static int[] addressToArray(InetAddress address) {
        byte[] byteArray = address.getAddress();
        int[] array = new int[byteArray.length];
        for (int i = 0; i < byteArray.length; i++)
            array[i] = byteArray[i] & 0xFF;
        return array;
    }

    /**
     * Casting back keeps the low 8 bits, so 192 becomes byte -64 again.
     */
    private static InetAddress arrayToAddress(int[] array, int scopeId) {
        byte[] result = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (byte)array[i];
        }
        try {
            // A 16-byte address with a positive scope keeps that scope; otherwise the plain
            // factory picks IPv4 or IPv6 from the length.
            if (result.length == 16 && scopeId > 0) {
                return Inet6Address.getByAddress(null, result, scopeId);
            } else {
                return InetAddress.getByAddress(result);
            }

        } catch (UnknownHostException e) {
            // getByAddress throws only for an illegal array length, and that is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    private static void increaseAddressArray(int[] array) {
        for (int i = array.length - 1; i >= 0; i--) {
            if (array[i] != 255) {
                array[i]++;
                break;
            } else {
                array[i] = 0;
            }
        }
    }

    private static int rangeSize(int[] from, int[] to) {
        int m = 1;
        int result = 0;
        for (int i = from.length - 1; i >= 0; i--) {
            result += (to[i] - from[i]) * m;
            m = m << 8;
        }
        return result;
    }

}
