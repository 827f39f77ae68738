/*
 * Owns the Snmp instance, its UDP transport and the set of device plugins that the sessions it
 * creates share. createSession turns a v1/v2c or v3 device locator into a session that calls back
 * into this factory. getSnmp builds the Snmp instance lazily and rebuilds it after needNewSnmp is
 * called, reusing the existing UDP transport. ensureTransport restores a transport that stopped
 * listening. getPlugins ranks plugins against the answers to the probes that
 * getPluginDetectRequests collects.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp3;
import com.samsung.dpd.sopapi.snmp.adapter.SharedAttributesProvider;
import com.samsung.dpd.sopapi.snmp.adapter.SharedAttributesProviderImpl;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpAdapterImpl;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpV12AttributesProvider;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpRequest;
import com.samsung.dpd.sopapi.snmp.plugin.SnmpResponse;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.CLP705SnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.CosmosSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.DefaultPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.ExtendedSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.NewSamsungSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.OldSamsungSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.StandardSnmpPlugin;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.USBProxyDevicePlugin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.log4j.Logger;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.event.AuthenticationFailureEvent;
import org.snmp4j.event.AuthenticationFailureListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public final class SnmpSessionFactory {

    private static final Logger log = Logger.getLogger(SnmpSessionBase.class.getName());
    private Snmp snmp;
    private DefaultUdpTransportMapping udpTransportMapping = null;
    /**
     * A CopyOnWriteArraySet lets plugins be added or removed while getPlugins or
     * getPluginDetectRequests iterate over a snapshot, and it keeps insertion order.
     */
    private final Set<SnmpPlugin> snmpPlugins = new CopyOnWriteArraySet<>(Arrays.asList(new SnmpPlugin[]{
            new StandardSnmpPlugin(),
            new NewSamsungSnmpPlugin(),
            new OldSamsungSnmpPlugin(),
            new CosmosSnmpPlugin(),
            new CLP705SnmpPlugin(),
            new USBProxyDevicePlugin(),
            new ExtendedSnmpPlugin(),
            new DefaultPlugin(),
    }));
    private int snmpTimeout = 5000;
    private int snmpRetryCount = 3;
    /**
     * Starts true so the first getSnmp call builds the instance; volatile lets the unlocked first
     * check in getSnmp see a reset made by needNewSnmp.
     */
    private volatile boolean needNewSnmp = true;

    /**
     * Declared after snmpTimeout so the initializer sees 5000; the provider gets that value once,
     * so a later setSnmpTimeout changes only what getSnmpTimeout returns.
     */
    private SharedAttributesProvider sharedAttributesProvider = new SharedAttributesProviderImpl(snmpTimeout);

    public void needNewSnmp() {
        needNewSnmp = true;
    }

    public SnmpSessionFactory() {
        // Registers the default security protocols and a USM with a local engine ID in the
        // process-wide SNMP4J registries before getSnmp creates any Snmp instance.
        SecurityProtocols.getInstance().addDefaultProtocols();
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
        SecurityModels.getInstance().addSecurityModel(usm);
    }

    private void createNewSnmp() {
        try {
            MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();

            Snmp newSnmp = new Snmp(dispatcher);
            Random random = new Random();
            // 27 random bytes seed the local engine ID handed to MPv3, so each rebuilt instance
            // gets a fresh random engine ID.
            final int maxEngineIdLength = 27;
            byte[] randomBytes = new byte[maxEngineIdLength];
            random.nextBytes(randomBytes);
            byte[] engineId = MPv3.createLocalEngineID(new OctetString(randomBytes));
            dispatcher.addCommandResponder(newSnmp);
            dispatcher.addMessageProcessingModel(new MPv2c());
            dispatcher.addMessageProcessingModel(new MPv1());
            dispatcher.addMessageProcessingModel(new MPv3(engineId));
            dispatcher.addAuthenticationFailureListener(new AuthenticationFailureListener(){
                @Override
                public void authenticationFailure(AuthenticationFailureEvent authenticationFailureEvent) {
                    // Only USM errors trigger rediscovery; the listener reads the snmp field when
                    // the event fires, so it uses whichever instance is current then.
                    if (authenticationFailureEvent.getError() == SnmpConstants.SNMP_MP_USM_ERROR) {
                        log.info("Device " + authenticationFailureEvent.getAddress() + " " +
                                "returns SNMP_MP_USM_ERROR. Will try to re-discover Authoritative Engine ID.");
                        snmp.discoverAuthoritativeEngineID(authenticationFailureEvent.getAddress(), getSnmpTimeout());
                    }
                }
            });

            // The UDP mapping outlives the Snmp instance: it is detached from the old instance and
            // attached to the new one, and it is created only on the first build.
            if (snmp != null && udpTransportMapping != null) {
                snmp.removeTransportMapping(udpTransportMapping);
            }

            if (udpTransportMapping == null) {
                udpTransportMapping = new DefaultUdpTransportMapping();
            }
            newSnmp.addTransportMapping(udpTransportMapping);
            newSnmp.listen();
            // Assigned only after listen succeeds; on an IOException the old instance stays, and
            // since getSnmp clears its flag only after a normal return, the next call retries.
            snmp = newSnmp;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public SnmpSession createSession(DeviceLocatorNetwork deviceAddress) throws UnknownHostException {
        // Each branch resolves the host name, which may throw UnknownHostException; the retry
        // count is read now, so changing it affects only later sessions.
        if (deviceAddress instanceof DeviceLocatorSnmp) {
            DeviceLocatorSnmp deviceLocatorSnmp = (DeviceLocatorSnmp) deviceAddress;
            return new SnmpSession12(this, new SnmpAdapterImpl(this, new SnmpV12AttributesProvider(InetAddress.getByName(deviceLocatorSnmp.getHostName()),
                    snmpRetryCount,
                    deviceLocatorSnmp.getPort(),
                    sharedAttributesProvider,
                    deviceLocatorSnmp.getProtocolVersion(),
                    deviceLocatorSnmp.getReadCommunityName(),
                    deviceLocatorSnmp.getWriteCommunityName())), InetAddress.getByName(deviceLocatorSnmp.getHostName()),
                    deviceLocatorSnmp.getProtocolVersion(),
                    deviceLocatorSnmp.getReadCommunityName(),
                    deviceLocatorSnmp.getWriteCommunityName(),
                    snmpRetryCount,
                    deviceLocatorSnmp.getPort()
            );
        } else if (deviceAddress instanceof DeviceLocatorSnmp3) {
            DeviceLocatorSnmp3 deviceLocatorSnmp = (DeviceLocatorSnmp3) deviceAddress;
            return new SnmpSession3(this, InetAddress.getByName(deviceLocatorSnmp.getHostName()),
                    deviceLocatorSnmp.getUserName(),
                    deviceLocatorSnmp.getContextName(),
                    deviceLocatorSnmp.getAuthProtocol(),
                    deviceLocatorSnmp.getAuthPassword(),
                    deviceLocatorSnmp.getPrivProtocol(),
                    deviceLocatorSnmp.getPrivPassword(),
                    snmpRetryCount,
                    deviceLocatorSnmp.getPort(), sharedAttributesProvider);
        } else {
            // Any locator type other than the two handled above is rejected.
            throw new IllegalArgumentException();
        }
    }

    public Snmp getSnmp() {
        // The flag is tested again under the lock so concurrent callers build only one instance.
        if (needNewSnmp) {
            synchronized (this) {
                if (needNewSnmp) {
                    createNewSnmp();
                    needNewSnmp = false;
                }
            }
        }
        return snmp;
    }

    Collection<SnmpRequest> getPluginDetectRequests() {
        Collection<SnmpRequest> detectRequests = new ArrayList<>();
        // Requests are appended in plugin order; duplicates between plugins are kept.
        for (SnmpPlugin snmpPlugin : snmpPlugins) {
            detectRequests.addAll(snmpPlugin.getDetectRequests());
        }
        return detectRequests;
    }

    List<SnmpPlugin> getPlugins(final Map<SnmpRequest, SnmpResponse> snmpDetectResponses) {
        SnmpPlugin[] rangedPlugins = snmpPlugins.toArray(new SnmpPlugin[snmpPlugins.size()]);
        // Sorts from highest to lowest relevance by negating Float.compare; Arrays.sort on objects
        // is stable, so equal scores keep set order.
        Arrays.sort(rangedPlugins, new Comparator<SnmpPlugin>() {
            @Override
            public int compare(SnmpPlugin o1, SnmpPlugin o2) {
                return -Float.compare(o1.detectPluginReleavance(snmpDetectResponses),
                        o2.detectPluginReleavance(snmpDetectResponses));
            }
        });

        List<SnmpPlugin> result = new ArrayList<>();
        // Keeps the leading run of positive scores: 0.9, 0.4, 0.0, 0.0 gives the first two; after
        // sorting, nothing past the first non-positive score is higher, so the loop stops there.
        for (SnmpPlugin rangedPlugin : rangedPlugins) {
            if (rangedPlugin.detectPluginReleavance(snmpDetectResponses) > 0.0f) {
                result.add(rangedPlugin);
            } else {
                break;
            }
        }

        return result;
    }

    public void setSnmpTimeout(int timeout) {
        this.snmpTimeout = timeout;
    }

    int getSnmpTimeout() {
        return this.snmpTimeout;
    }

    /**
     * Takes effect for later detection and ranking; a plugin equal to one already present is not
     * added again.
     */
    public void addSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpPlugins.add(snmpPlugin);
    }

    public void removeSnmpPlugin(SnmpPlugin snmpPlugin) {
        snmpPlugins.remove(snmpPlugin);
    }

    public int getSnmpRetryCount() {
        return snmpRetryCount;
    }

    public void setSnmpRetryCount(int snmpRetryCount) {
        this.snmpRetryCount = snmpRetryCount;
    }

    /**
     * Use this method to check the socket is still listening and to refresh if it has been terminated.
     */
    public void ensureTransport() throws IOException {
        // getSnmp may build the instance first; locking it shares the monitor with SnmpSession3's
        // user registration. A mapping that stopped listening is replaced by a new one, so the
        // local UDP port may change.
        synchronized(getSnmp()) {
            if (udpTransportMapping == null || !udpTransportMapping.isListening()) {
                if (udpTransportMapping != null) {
                    log.error("Listener has died so have to refresh listener");
                    snmp.removeTransportMapping(udpTransportMapping);
                }
                udpTransportMapping = new DefaultUdpTransportMapping();
                snmp.addTransportMapping(udpTransportMapping);
                snmp.listen();
            }
        }
    }

    public void rediscoverAuthoritativeEngineID(InetAddress address, int port) {
        // Skips discovery when the instance has no USM; otherwise it queries the given address and
        // port, waiting up to the configured timeout.
        if (getSnmp().getUSM() != null) {
            getSnmp().discoverAuthoritativeEngineID(new UdpAddress(address, port), getSnmpTimeout());
        }
    }
}
