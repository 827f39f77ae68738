/*
 * Maps each SNMPv3 privacy choice that a locator can carry to the SNMP4J privacy protocol OID. The
 * OID is fixed once per constant by the constructor and read back with getSnmpPrivacyProtocol when
 * a session is set up.
 */
package com.samsung.dpd.sopapi.snmp;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;

/**
 * Ties each SNMPv3 privacy choice to the SNMP4J protocol OID it stands for.
 */
public enum SnmpPrivProtocol {
    DES(PrivDES.ID),
    DES3(Priv3DES.ID),
    AES128(PrivAES128.ID),
    AES192(PrivAES192.ID),
    AES256(PrivAES256.ID);

    SnmpPrivProtocol(OID privacyProtocol) {
        this.privacyProtocol = privacyProtocol;
    }

    @NotNull
    public OID getSnmpPrivacyProtocol() {
        return privacyProtocol;
    }

    private OID privacyProtocol;
}
