/*
 * Maps the two supported SNMP authentication protocols, MD5 and SHA, to the OIDs SNMP4J defines
 * for them, exposed through a getter marked non-null.
 */
package com.samsung.dpd.sopapi.snmp;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.smi.OID;

public enum SnmpAuthProtocol {
    MD5(AuthMD5.ID),
    SHA(AuthSHA.ID);

    SnmpAuthProtocol(OID authenticationProtocol) {
        this.authenticationProtocol = authenticationProtocol;
    }

    @NotNull
    public OID getAuthenticationProtocol() {
        return authenticationProtocol;
    }

    private OID authenticationProtocol;
}
