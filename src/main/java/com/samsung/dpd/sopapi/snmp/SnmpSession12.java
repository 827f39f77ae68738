/*
 * A final, package-private session type whose constructor accepts the protocol version, read and
 * write community names, retry count and port, along with the factory, adapter and target address.
 * It passes the factory, adapter and address on to SnmpSessionBase.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpAdapter;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;

final class SnmpSession12 extends SnmpSessionBase {

    public SnmpSession12(@NotNull SnmpSessionFactory snmpSessionFactory, @NotNull SnmpAdapter adapter, @NotNull InetAddress inetAddress, @NotNull DeviceLocatorSnmp.ProtocolVersion version, @NotNull String readCommunitry, @NotNull String writeComunity, int retryCount, int port) {
        super(snmpSessionFactory,adapter, inetAddress);
    }
}
