/*
 * Builds SNMP v1 or v2c community targets and plain PDUs for one device address and port. Read and
 * write targets differ only in the community string. Each call creates a new target whose timeout
 * is read from the shared provider at that moment, so a later setTimeout reaches only targets
 * created afterwards, while the retry count stays as given to the constructor.
 */
package com.samsung.dpd.sopapi.snmp.adapter;

import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

/**
 * Class to provide snmp v1,v2 attributes
 */

public class SnmpV12AttributesProvider implements SnmpProtocolAttributesProvider {
    private final InetAddress inetAddress;
    private final int retryCount;
    private final int port;
    private SharedAttributesProvider sharedAttributesProvider;
    private DeviceLocatorSnmp.ProtocolVersion snmpVersion;
    private String readCommunity;
    private String writeCommunity;

    public SnmpV12AttributesProvider(InetAddress inetAddress, int retryCount, int port, SharedAttributesProvider sharedAttributesProvider, DeviceLocatorSnmp.ProtocolVersion snmpVersion, String readCommunity, String writeCommunity) {
        this.inetAddress = inetAddress;
        this.retryCount = retryCount;
        this.port = port;
        this.sharedAttributesProvider = sharedAttributesProvider;
        this.snmpVersion = snmpVersion;
        this.readCommunity = readCommunity;
        this.writeCommunity = writeCommunity;
    }

    @Override
    @NotNull
    public PDU getPdu() {

        // A new PDU on every call, so callers can add bindings without affecting each other.
        return new PDU();

    }

    @Override
    public Target getReadTarget(Snmp snmp) {
        return createCommunitytTarget(readCommunity);
    }

    @Override
    public Target getWriteTarget(Snmp snmp) {
        return createCommunitytTarget(writeCommunity);
    }

    @NotNull
    private Target createCommunitytTarget(@NotNull String communityName) {

        CommunityTarget target = new CommunityTarget(new UdpAddress(inetAddress, port), new OctetString(communityName));
        // Only SNMP1 selects version1; any other value, null included, gives version2c.
        target.setVersion(DeviceLocatorSnmp.ProtocolVersion.SNMP1.equals(snmpVersion) ? SnmpConstants.version1 : SnmpConstants.version2c);
        target.setRetries(retryCount);
        target.setTimeout( sharedAttributesProvider.getTimeout());

        return target;
    }
}
