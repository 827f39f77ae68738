package com.samsung.dpd.sopapi.utils;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.SSLSocket;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.log4j.Logger;

/**
 * Finds out whether a device's embedded web server is to be reached over HTTPS.
 * <p>
 * The answer comes from the device itself: if an SSL handshake on the HTTPS port succeeds, TLS is
 * enabled; if it fails while the HTTP port accepts connections, it is not; if neither port can be
 * reached the device is unreachable and an {@link IOException} is thrown. The helpers that take a
 * device session fall back to the device's SNMP setting ({@value #EWS_TLS_ATTRIBUTE}) when the web
 * server cannot be reached.
 */
public final class EwsSettingsHelper {

    private static final Logger logger = Logger.getLogger(EwsSettingsHelper.class);

    /** SNMP attribute telling whether the web server has TLS enabled. */
    public static final String EWS_TLS_ATTRIBUTE = "scmSvcEWSEnableSecureTLS";

    /**
     * The probe always uses these fixed ports, whatever port a connection setting may carry.
     */
    static final int HTTPS_PORT = 443;
    static final int HTTP_PORT = 80;
    /**
     * Milliseconds. It is the connect timeout on both ports and the read timeout of the SSL
     * handshake.
     */
    static final int CONNECT_TIMEOUT = 5000;

    private EwsSettingsHelper() {
    }

    /**
     * @param hostName device host name or address
     * @return true when the device's web server accepts HTTPS
     * @throws IOException when the web server answers on neither the HTTPS nor the HTTP port
     */
    public static boolean getTlsEnabled(String hostName) throws IOException {
        // Null must fail as "unreachable" so that the session-based overloads fall back to SNMP
        // when no setting names a host.
        if (hostName == null) {
            throw new IOException("No host name");
        }
        // Kept only for the debug message when HTTP answers; if HTTP fails too, that IOException
        // is thrown instead.
        IOException httpsFailure;
        try {
            // Connect failures and handshake failures both land in the catch below, which leads to
            // the HTTP probe.
            Socket sslSocket = new EasySSLProtocolSocketFactory().createSocket(hostName, HTTPS_PORT, null, 0, connectionParams());
            try {
                // connecting alone does not prove TLS: the handshake must succeed too
                sslSocket.setSoTimeout(CONNECT_TIMEOUT);
                // A factory socket that is not an SSLSocket counts as TLS on the connect alone.
                if (sslSocket instanceof SSLSocket) {
                    ((SSLSocket) sslSocket).startHandshake();
                }
            } finally {
                // Closed on success and on failure alike; only the outcome of the probe is kept.
                sslSocket.close();
            }
            return true;
        } catch (IOException e) {
            httpsFailure = e;
        }
        // A plain TCP connect is enough: an open HTTP port after a failed HTTPS probe means TLS is
        // off.
        Socket socket = new Socket();
        try {
            // A closed or silent port throws here, and that IOException reaches the caller as
            // "unreachable".
            socket.connect(new InetSocketAddress(hostName, HTTP_PORT), CONNECT_TIMEOUT);
            if (logger.isDebugEnabled()) {
                logger.debug("HTTPS not available on " + hostName + ": " + httpsFailure.getMessage());
            }
            return false;
        } finally {
            socket.close();
        }
    }

    /**
     * Forced SSL in the connection setting means HTTPS without asking the device.
     *
     * @throws IOException when the device's web server cannot be reached
     */
    public static boolean getTlsEnabled(HttpConnectionSetting httpConnectionSetting) throws IOException {
        if (httpConnectionSetting == null) {
            throw new IOException("No HTTP connection setting");
        }
        // Checked before any network access, so a forced-SSL setting never probes the device.
        if (httpConnectionSetting.isForceSsl()) {
            return true;
        }
        return getTlsEnabled(httpConnectionSetting.getHostId());
    }

    /**
     * Asks the device's web server first and its SNMP agent second; false when neither answers.
     */
    public static boolean getTlsEnabled(DeviceSession deviceSession, Collection<IConnectionSetting> connectionSettings) {
        String hostName = null;
        if (connectionSettings != null) {
            // Any HTTP setting with forced SSL wins at once, wherever it sits in the collection.
            for (IConnectionSetting setting : connectionSettings) {
                if (setting instanceof HttpConnectionSetting && ((HttpConnectionSetting) setting).isForceSsl()) {
                    return true;
                }
                // The host of the first SNMP agent setting is preferred as the host to probe.
                if (hostName == null && setting instanceof ISnmpManagementAgentSetting) {
                    hostName = setting.getHostId();
                }
            }
            // Otherwise the first setting with any host id is used; null elements are skipped.
            if (hostName == null) {
                for (IConnectionSetting setting : connectionSettings) {
                    if (setting != null && setting.getHostId() != null) {
                        hostName = setting.getHostId();
                        break;
                    }
                }
            }
        }
        // A null host name also ends in the catch, because the probe rejects it with an
        // IOException.
        try {
            return getTlsEnabled(hostName);
        } catch (IOException e) {
            logger.info("Cannot ask the web server of " + hostName + " for TLS, asking SNMP: " + e.getMessage());
        }
        // Reached only when neither web port answers; any SNMP failure gives false.
        return getTlsEnabledFromSnmp(deviceSession, connectionSettings);
    }

    /**
     * Same as {@link #getTlsEnabled(DeviceSession, Collection)} for settings given one by one;
     * null settings are left out.
     */
    public static boolean getTlsEnabled(DeviceSession deviceSession, IConnectionSetting snmpV2Setting,
                                        IConnectionSetting snmpV3Setting, HttpConnectionSetting httpSetting) {
        // Order matters: an SNMPv2 host is probed before an SNMPv3 host, because the first SNMP
        // host is taken.
        Collection<IConnectionSetting> settings = new ArrayList<IConnectionSetting>();
        if (snmpV2Setting != null) {
            settings.add(snmpV2Setting);
        }
        if (snmpV3Setting != null) {
            settings.add(snmpV3Setting);
        }
        if (httpSetting != null) {
            settings.add(httpSetting);
        }
        return getTlsEnabled(deviceSession, settings);
    }

    /**
     * Never throws: a missing session or a failed SNMP read gives false.
     */
    static boolean getTlsEnabledFromSnmp(DeviceSession deviceSession, Collection<IConnectionSetting> connectionSettings) {
        if (deviceSession == null) {
            return false;
        }
        try {
            DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(connectionSettings, deviceSession);
            Attribute attribute = deviceSession.getAttribute(locator, EWS_TLS_ATTRIBUTE);
            return isEnabledValue(attribute.getValue());
        } catch (DeviceManagementException e) {
            logger.info("Cannot read " + EWS_TLS_ATTRIBUTE + " over SNMP: " + e.getMessage());
            return false;
        }
    }

    /**
     * Accepts the device enum (ENABLE) as well as the platform enum (Enable) and booleans.
     */
    static boolean isEnabledValue(Object value) {
        // The text comparison ignores case, so ENABLE and Enable both match; any other text, and
        // null, give false.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && "ENABLE".equalsIgnoreCase(value.toString());
    }

    /**
     * Only the connect timeout is set here; the handshake's read timeout is set on the socket
     * itself.
     */
    private static HttpConnectionParams connectionParams() {
        HttpConnectionParams params = new HttpConnectionParams();
        params.setConnectionTimeout(CONNECT_TIMEOUT);
        return params;
    }
}
