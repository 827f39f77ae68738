/*
 * Finds printers by SNMP broadcast: run() binds a UDP transport to each IPv4 address of each
 * usable network interface and sends a GETNEXT for PRINTER_OID to the broadcast address, once per
 * enabled SNMP version. Replies to v1 and v2 requests reach Listener, while v3 replies are
 * recognised by a raw transport listener that reads the message's version field. Each reply is
 * queued with newDeviceFound, counted in deviceCount, and holds one stopSemaphore permit for twice
 * the timeout through a DelayTask. run() then waits until every permit is back, queues
 * DiscoveryResultsDispatcher.lastDevice and closes every transport. The enableSnmp methods must be
 * called before start(), because run() reads their flags and credentials.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.transport.TransportListener;

/**
 * Discovery using SNMP broadcast requests. A GETNEXT request for the printer OID is sent to the broadcast address
 * from every IPv4 address of every working network interface, for each enabled SNMP version.
 *
 * Each answering printer is reported as a new device; the discovery ends when no further response arrives within
 * twice the request timeout.
 *
 */

public class DiscoveryBroadcast extends DiscoveryBase {
    private static final Logger log = Logger.getLogger(DiscoveryBroadcast.class);


    /**
     * Request timeout in ms; doubled, it is also the quiet period that each reply holds open
     * before the scan may end.
     */
    private final long timeout;
    /**
     * Taken from concurrentRequestsNumber and applied to every UDP transport that run() opens.
     */
    private final int receiveBufferSize;

    /**
     * Every request goes to this address on DeviceLocatorNetwork.DEFAULT_SNMP_PORT, whichever
     * local address sends it.
     */
    private final InetAddress broadcastAddress;



    /**
     * Starts with Integer.MAX_VALUE permits, and each pending quiet period holds one of them, so
     * taking all permits succeeds only when no DelayTask is still waiting.
     */
    private final Semaphore stopSemaphore = new Semaphore(Integer.MAX_VALUE, false);

    /**
     * One timer thread runs every DelayTask; run() cancels it in its finally block.
     */
    private final Timer timer = new Timer("DiscoveryBroadcastTimer");
    /**
     * Set by the enableSnmp methods; run() reads the flags and read communities to build requests,
     * and the reply handlers copy the stored values into each DeviceLocator.
     */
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

    /**
     * Counts replies accepted by this class only; the lastDevice entry that run() queues at the
     * end goes through newDeviceFound but is not counted here.
     */
    private final AtomicInteger deviceCount = new AtomicInteger(0);


    /**
     * Gives back the single permit that was taken just before this task was scheduled, ending one
     * quiet period.
     */
    private class DelayTask extends TimerTask {


        @Override
		public void run() {
			stopSemaphore.release();
		}
	}


	/**
     * Prepare for SNMP discovery. The actual discovery are started, when the {@link #start()} method is called.
     *
     * @param broadcastAddress - broadcast address
     * @param timeout          - timeout of SNMP requests in ms
     */
    public DiscoveryBroadcast(final InetAddress broadcastAddress, final long timeout,
    						  final int concurrentThreadsNumber, final int concurrentRequestsNumber) {
        // concurrentRequestsNumber sets the capacity of the base results queue, so newDeviceFound
        // blocks once that many results are waiting; concurrentThreadsNumber sets the number of
        // notification threads.
        super(concurrentRequestsNumber, concurrentThreadsNumber);
        this.broadcastAddress = broadcastAddress;
        this.timeout = timeout;
        // The same value also sets the receive buffer size of each transport.
        this.receiveBufferSize = concurrentRequestsNumber;

    }

    /**
     * Enable SNMP v1 discovery.
     *
     * @param readComunity       - SNMP read community
     * @param writeCounity       - SNMP write community
     */
    public void enableSnmp1(final String readComunity, final String writeCounity) {
        snmp1Discovery = true;
        this.snmp1ReadComunity = readComunity;
        this.snmp1WriteCommunity = writeCounity;
    }

    /**
     * Enable SNMP v2 discovery.
     *
     * @param readComunity       - SNMP read community
     * @param writeCounity       - SNMP write community
     */
    public void enableSnmp2(final String readComunity, final String writeCounity) {
        snmp2Discovery = true;
        this.snmp2ReadComunity = readComunity;
        this.snmp2WriteCommunity = writeCounity;
    }

    /**
     * Enable SNMP v3 discovery.
     *
     * @param userName           - snmp v3 user name
     * @param contextName        - snmp v3 context name
     * @param authProtocol       - snmp v3 authentication protocol
     * @param authPassword       - snmp v3 authentication password
     * @param privProtocol       - snmp v3 privacy protocol
     * @param privPassword       - snmp v3 privacy password
     */
    public void enableSnmp3(final String userName, final String contextName,
                            final SnmpAuthProtocol authProtocol, final String authPassword,
                            final SnmpPrivProtocol privProtocol, final String privPassword) {
        // Only the context name goes into the v3 request, and only when it is not null; the other
        // values are copied into the locator of each host that answers in v3.
        snmp3Discovery = true;
    	this.snmp3UserName = userName;
        this.snmp3ContextName = contextName;
        this.snmp3AuthProtocol = authProtocol;
        this.snmp3AuthPassword = authPassword;
        this.snmp3PrivProtocol = privProtocol;
        this.snmp3PrivPassword = privPassword;
    }

    @Override
    protected double getDiscoveryPercentComplete() {
        // Avoids division by zero before any reply has arrived.
        if (deviceCount.get() == 0) {
            return 0.0;
        }
        // Example: with 4 replies counted and getDeviceAddedCount() returning 1, the result is
        // 0.25.
        return ((double)discoveryResultsDispatcher.getDeviceAddedCount()) / deviceCount.get();
    }



    @Override
    public void run() {

    	// Kept in lists so the finally block can close every transport and session, including ones
    	// whose setup failed halfway.
    	List<DefaultUdpTransportMapping> transportMappings = new ArrayList<DefaultUdpTransportMapping>();
    	List<Snmp> snmps = new ArrayList<Snmp>();


    	// One listener per version is shared by all transports; the number tells the listener
    	// which credentials to put in the locator.
    	final ResponseListener listener1 = new Listener(1);
        final ResponseListener listener2 = new Listener(2);
        final ResponseListener listener3 = new Listener(3);

    	try {
        	Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            // NetworkInterface.getNetworkInterfaces() returns null when the host has no
            // interfaces, so the scan stops without waiting or queueing lastDevice.
            if (interfaces == null) {
                log.error("No network interfaces found. Stop execution.");
                return;
            }

            while (interfaces.hasMoreElements()) {
                NetworkInterface netIf = interfaces.nextElement();

                if (!isNetworkIntefaceWorking(netIf)) {
                    continue;
                }

                final Enumeration<InetAddress> inetAddresses = netIf.getInetAddresses();

                while (inetAddresses.hasMoreElements()) {

                	InetAddress inetAddress = inetAddresses.nextElement();
                	// A 4-byte raw address is IPv4; IPv6 addresses are skipped because a broadcast
                	// address only exists for IPv4.
                	if(inetAddress.getAddress().length != 4) {
                		//IPv4 only
                		continue;
                	}

                    // Port 0 lets the system pick a free local port, and the mapping is listed
                    // before the try so that it is closed even if the setup below throws.
                    DefaultUdpTransportMapping transportMapping = new DefaultUdpTransportMapping(new UdpAddress(inetAddress, 0));
                    transportMappings.add(transportMapping);

                	try {
                	    transportMapping.setReceiveBufferSize(receiveBufferSize);
                        // Each session gets a local engine ID made from 27 random bytes, so
                        // sessions opened on different addresses do not share one ID.
                        Random random = new Random();
                        byte[] bytes = new byte[27];
                        random.nextBytes(bytes);

                        byte[] localEngineID = MPv3.createLocalEngineID(new OctetString(bytes));
                        final Snmp snmp = new Snmp(transportMapping);



                        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(localEngineID), 0);
                        // The USM is registered in the process-wide SecurityModels instance, not
                        // on this Snmp session alone.
                        SecurityModels.getInstance().addSecurityModel(usm);

                        // Listening starts before any send so that replies arriving at once are
                        // not lost.
                        snmp.listen();
                        snmps.add(snmp);

                        if (snmp1Discovery) {
                            PDU pdu = new PDU();
                            pdu.add(new VariableBinding(PRINTER_OID));
                            // GETNEXT asks for the first OID after PRINTER_OID, so a device
                            // without that subtree answers with an OID outside it, which Listener
                            // then rejects.
                            pdu.setType(PDU.GETNEXT);
                            CommunityTarget comTarget = new CommunityTarget();
                            comTarget.setCommunity(new OctetString(snmp1ReadComunity));
                            comTarget.setTimeout(timeout);
                            comTarget.setVersion(SnmpConstants.version1);
                            comTarget.setAddress(new UdpAddress(broadcastAddress, DeviceLocatorNetwork.DEFAULT_SNMP_PORT));


                            snmp.send(pdu, comTarget, null, listener1);
                        }

                        if (snmp2Discovery) {
                            PDU pdu = new PDU();
                            pdu.add(new VariableBinding(PRINTER_OID));
                            pdu.setType(PDU.GETNEXT);
                            CommunityTarget comTarget = new CommunityTarget();
                            comTarget.setCommunity(new OctetString(snmp2ReadComunity));
                            comTarget.setTimeout(timeout);
                            comTarget.setVersion(SnmpConstants.version2c);
                            comTarget.setAddress(new UdpAddress(broadcastAddress, DeviceLocatorNetwork.DEFAULT_SNMP_PORT));

                            snmp.send(pdu, comTarget, null, listener2);
                        }

                        if (snmp3Discovery) {
                            ScopedPDU scopedPdu = new ScopedPDU();
                            if(snmp3ContextName != null) {
                                scopedPdu.setContextName(new OctetString(snmp3ContextName));
                            }
                            scopedPdu.add(new VariableBinding(PRINTER_OID));
                            scopedPdu.setType(PDU.GETNEXT);

                            CommunityTarget comTarget = new CommunityTarget();

                            comTarget.setTimeout(timeout);
                            comTarget.setVersion(SnmpConstants.version3);
                            // No retries, so each local address sends a single v3 broadcast.
                            comTarget.setRetries(0);
                            comTarget.setAddress(new UdpAddress(broadcastAddress, DeviceLocatorNetwork.DEFAULT_SNMP_PORT));

                            // Replies to the v3 request are caught here from the raw transport,
                            // because listener3 holds version 3 and Listener returns without
                            // reporting anything for that version.
                            transportMapping.addTransportListener(new TransportListener() {
								@Override
								public void processMessage(TransportMapping sourceTransport, Address incomingAddress, ByteBuffer wholeMessage, org.snmp4j.TransportStateReference tmStateReference) {
									// Every message on this transport passes through here,
									// including v1 and v2 replies, so only messages whose version
									// field is 3 are reported.
									if (isSnmpV3Message(wholeMessage)) {
										InetAddress address = ((UdpAddress)incomingAddress).getInetAddress();
										if (log.isTraceEnabled()) {
											log.trace(MessageFormat.format(
													"Received v3 response from {0}", address));
										}
										DeviceLocator deviceLocator = DeviceLocator.create(address.getHostAddress(),
										        snmp3UserName,
	                                            snmp3ContextName,
	                                            snmp3AuthProtocol,
	                                            snmp3AuthPassword,
	                                            snmp3PrivProtocol,
	                                            snmp3PrivPassword);
										// Same steps as in Listener: queue the device, count it,
										// then take a permit and hold it open for twice the
										// timeout so the scan waits for further replies.
										newDeviceFound(deviceLocator);
										deviceCount.incrementAndGet();
										try {
											stopSemaphore.acquire();
											timer.schedule(new DelayTask(), timeout * 2);
										} catch (final InterruptedException e) {
											Thread.currentThread().interrupt();
										}
									}
								}

								private boolean isSnmpV3Message(ByteBuffer wholeMessage) {

									// A read-only view with its own position is rewound to the
									// start, so parsing here does not move the position of the
									// buffer that SNMP4J goes on to process.
									ByteBuffer buffer = wholeMessage.asReadOnlyBuffer();

									buffer.rewind();

									BERInputStream bis = new BERInputStream(buffer);

									bis.mark(16);

									BER.MutableByte type = new BER.MutableByte();
									try {
										// header includes type and length of the message
										BER.decodeHeader(bis, type, false);

										// An SNMP message is a BER SEQUENCE, tag 0x30; anything
										// else cannot be a v3 message.
										if (type.getValue() != 0x30) {
											return false;
										}

										Integer32 snmpVersion = new Integer32();

										// The version INTEGER is the first field in the sequence,
										// and SNMPv3 messages carry the value 3 there.
										snmpVersion.decodeBER(bis);

										return (snmpVersion.getValue() == 3);

									} catch (IOException e) {
										log.error("SNMP v3 check failed", e);
									} finally {
										IOUtils.closeQuietly(bis);
									}

									return false;
								}

							});
                            snmp.send(scopedPdu, comTarget, null, listener3);
                        }


                    } catch (IOException e) {
                        // A failure on one local address is logged and the loop moves on to the
                        // next address.
                        log.error("SNMP error for ip " + inetAddress.getHostAddress(), e);
                    }
                }

            }

            // run() holds one quiet period of its own, so even with no replies the scan lasts at
            // least twice the timeout; for example, with a 1000 ms timeout and a reply at 1500 ms,
            // the wait below ends no earlier than 3500 ms.
            stopSemaphore.acquire();
            timer.schedule(new DelayTask(), timeout * 2);

            // wait until every pending delay task has released its permit
            stopSemaphore.acquire(Integer.MAX_VALUE);
            stopSemaphore.release(Integer.MAX_VALUE);

            // Queued only when the wait ends normally, after every device reported before that
            // point.
            newDeviceFound(DiscoveryResultsDispatcher.lastDevice);

        } catch (IOException e) {
            log.error("Broadcast discovery failed", e);
        } catch (InterruptedException e) {
            // stop() cancels this task with interruption, which lands here; lastDevice is not
            // queued, and the interrupt flag is restored.
            log.error("Broadcast discovery is terminated", e);
            Thread.currentThread().interrupt();
        } finally {
    		// Transports are closed first and then the Snmp sessions; each close failure is logged
    		// on its own so the others still close.
    		for (DefaultUdpTransportMapping transportMapping : transportMappings) {
    			try {
    				transportMapping.close();
    			} catch (IOException e) {
    				log.error("Error during snmp.close(): ", e);
    			}
    		}

    		for (Snmp snmp : snmps) {
    			try {
    				snmp.close();
    			} catch (IOException e) {
    				log.error("Error during snmp.close(): ", e);
    			}
    		}

    		timer.cancel();
        }

    }

    /**
     * Rejects loopback, down and virtual interfaces, in that order; the flags are read through
     * reflection, and any reflection failure treats the interface as working.
     */
    private static boolean isNetworkIntefaceWorking(NetworkInterface netIf) {
        // interface flags are read via reflection; if unavailable the interface is treated as working
        try {
            // A failure inside the call, such as the SocketException that isUp may throw, arrives
            // wrapped in InvocationTargetException and is caught below.
            Boolean isLoopback = (Boolean) netIf.getClass().getMethod("isLoopback").invoke(netIf);
            if (isLoopback) {
                return false;
            }
            Boolean isUp = (Boolean) netIf.getClass().getMethod("isUp").invoke(netIf);
            if (!isUp) {
                return false;
            }
            Boolean isVirtual = (Boolean) netIf.getClass().getMethod("isVirtual").invoke(netIf);
            if (isVirtual) {
                return false;
            }

            return true;
        } catch (NoSuchMethodException e) {
            return true;
        } catch (InvocationTargetException e) {
            return true;
        } catch (IllegalAccessException e) {
            return true;
        }
    }



    /**
     * Handles replies to v1 and v2 requests; the version given to the constructor selects which
     * communities go into the locator.
     */
    private class Listener implements ResponseListener {
        private final int version;

        public Listener(int version) {
            this.version = version;
        }

        @Override
        public void onResponse(ResponseEvent response) {
            PDU responsePDU = response.getResponse();

            if (log.isTraceEnabled()) {
                log.trace(MessageFormat.format("Received v{0} response: {1} from {2}", version, responsePDU, response.getPeerAddress()));
            }

            // SNMP4J gives a null response on timeout; a reply is accepted only if it has no
            // error, is a RESPONSE, holds exactly one binding and names an OID under PRINTER_OID.
            if (responsePDU != null) {
                if (responsePDU.getErrorStatus() == PDU.noError
                        && responsePDU.getType() == PDU.RESPONSE
                        && responsePDU.size() == 1
                        && responsePDU.get(0).getOid().startsWith(PRINTER_OID)) {


                    UdpAddress address = ((UdpAddress) response.getPeerAddress());
                    DeviceLocator deviceLocator = null;
                    switch (version) {
                    case 1:
                        deviceLocator = DeviceLocator.create(address.getInetAddress().getHostAddress(),
                                DeviceLocatorSnmp.ProtocolVersion.SNMP1,
                                snmp1ReadComunity,
                                snmp1WriteCommunity);
                        break;
                    case 2:
                        deviceLocator = DeviceLocator.create(address.getInetAddress().getHostAddress(),
                            DeviceLocatorSnmp.ProtocolVersion.SNMP2,
                            snmp2ReadComunity,
                            snmp2WriteCommunity);
                        break;
                    // Version 3, and any other number, returns without reporting or holding a
                    // quiet period.
                    default:
                        return;
                    }
                    // Each accepted reply extends the scan: the permit taken here is released
                    // twice the timeout later by its DelayTask.
                    newDeviceFound(deviceLocator);
                    deviceCount.incrementAndGet();
                    try {
                        stopSemaphore.acquire();
                        timer.schedule(new DelayTask(), timeout * 2);
                    } catch (final InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }


                }
            }
        }

    }
}
