/*
 * Builds SNMP v3 user targets and scoped PDUs for one device address and port. The authentication
 * and privacy protocol OIDs are resolved once in the constructor, and each target takes its
 * security level from which of them are present. Read and write targets are built the same way.
 * The timeout is fetched from the shared provider on every target creation, so a change reaches
 * later targets only.
 */
package com.samsung.dpd.sopapi.snmp.adapter;

import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

/**
 * Class to provide snmp v3 attributes
 */

public class SnmpV3AttributesProvider implements SnmpProtocolAttributesProvider {


    @Nullable
    private final InetAddress inetAddress;
    private final String userName;
    private final String contextName;
    private final SnmpAuthProtocol authProtocol;
    private final String authPassword;
    private final SnmpPrivProtocol privProtocol;
    private final String privPassword;
    private final int retryCount;
    private final int port;
    private SharedAttributesProvider sharedAttributesProvider;
    private final OID authenticationProtocol;
    private final OID privacyProtocol;

    public SnmpV3AttributesProvider(InetAddress inetAddress, String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword, SnmpPrivProtocol privProtocol, String privPassword, int retryCount, int port, SharedAttributesProvider sharedAttributesProvider) {
        this.inetAddress = inetAddress;
        this.userName = userName;
        this.contextName = contextName;
        this.authProtocol = authProtocol;
        this.authPassword = authPassword;
        this.privProtocol = privProtocol;
        this.privPassword = privPassword;
        this.retryCount = retryCount;
        this.port = port;
        this.sharedAttributesProvider = sharedAttributesProvider;
        // A null protocol gives a null OID, which getTarget reads as that protocol not being
        // configured.
        this.authenticationProtocol = authProtocol==null?null:authProtocol.getAuthenticationProtocol();
        this.privacyProtocol = privProtocol==null?null:privProtocol.getSnmpPrivacyProtocol();
    }

    @Override
    @NotNull
    public PDU getPdu() {
        // A fresh ScopedPDU on every call; the context name is set only when one was given,
        // otherwise it is left unset.
        ScopedPDU pdu = new ScopedPDU();
        if (contextName != null) {
            pdu.setContextName(new OctetString(contextName));
        }
        return pdu;
    }

    @Override
    public Target getReadTarget(Snmp snmp) {
        // Read and write share one target shape; the Snmp argument is not passed on to getTarget.
        return getTarget(snmp);
    }

    @Override
    public Target getWriteTarget(Snmp snmp) {
        return getTarget(snmp);
    }

    private Target getTarget(Snmp snmp) {

        UserTarget userTarget = new UserTarget();
        userTarget.setVersion(SnmpConstants.version3);
        userTarget.setAddress(new UdpAddress(inetAddress,port));
        // No authoritative engine ID is set: the device's own one is discovered by the SNMP
        // stack on the first request and kept in its cache for later ones.

        // security level follows from which protocols are configured
        if(authenticationProtocol==null) {
            // Privacy is checked only in the else branch, so with no authentication the level is
            // NOAUTH_NOPRIV even if a privacy protocol is present. Example: auth null and priv set
            // gives NOAUTH_NOPRIV; auth set and priv null gives AUTH_NOPRIV; both set gives
            // AUTH_PRIV.
            userTarget.setSecurityLevel(SecurityLevel.NOAUTH_NOPRIV);
        }else if(privacyProtocol==null){
            userTarget.setSecurityLevel(SecurityLevel.AUTH_NOPRIV);
        }else{
            userTarget.setSecurityLevel(SecurityLevel.AUTH_PRIV);
        }

        // With a null user name no security name is set on the target.
        if(this.userName != null) {
            userTarget.setSecurityName(new OctetString(this.userName));
        }
        // The retry count is fixed at construction, whereas the timeout below is read anew for
        // each target.
        userTarget.setRetries(this.retryCount);

        userTarget.setTimeout(sharedAttributesProvider.getTimeout());
        return userTarget;
    }
}
