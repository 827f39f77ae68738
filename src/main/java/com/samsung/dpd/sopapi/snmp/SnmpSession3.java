/*
 * Builds an SNMPv3 session and registers its user with the USM of the Snmp instance shared through
 * the factory. After the base constructor gets a v3 adapter, each passphrase becomes either a
 * plain passphrase or, when it starts with "0x", a raw localized key. usmUsersMatch compares these
 * settings with the user stored for the target's engine ID and security name, and a new user is
 * added only when they differ.
 */
package com.samsung.dpd.sopapi.snmp;

import com.samsung.dpd.sopapi.snmp.adapter.SharedAttributesProvider;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpAdapterImpl;
import com.samsung.dpd.sopapi.snmp.adapter.SnmpV3AttributesProvider;

import java.net.InetAddress;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.security.UsmUserEntry;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

final class SnmpSession3 extends SnmpSessionBase {

    private static final Logger logger = LoggerFactory.getLogger(SnmpSessionBase.class);

    public SnmpSession3(
            SnmpSessionFactory factory,
            InetAddress address, String userName, String contextName, SnmpAuthProtocol authProtocol,
            String autheticationPassphrase, SnmpPrivProtocol privProtocol,
            String privacyPassphrase, int retryCount, int port,
            SharedAttributesProvider sharedAttributesProvider) {
        super(factory, new SnmpAdapterImpl(factory, new SnmpV3AttributesProvider(
                address,
                userName,
                contextName,
                authProtocol,
                autheticationPassphrase,
                privProtocol,
                privacyPassphrase,
                retryCount,
                port,
                sharedAttributesProvider
        )), address);

        // Without a user name no USM entry is touched; the session keeps only what the base
        // constructor set up.
        if (userName == null) {
            return;
        }

        byte[] autheticationKey = null;
        OID authenticationProtocol = authProtocol == null ? null : authProtocol.getAuthenticationProtocol();
        OctetString authenticationPassphrase = null;
        try {
            // A passphrase is used only when its protocol is also set; otherwise both stay null
            // and the user has no authentication.
            if (authenticationProtocol != null && autheticationPassphrase != null) {
                authenticationPassphrase =
                        new OctetString(autheticationPassphrase);
                // "0x" marks a hex key: for "0xA1B2" the text after the prefix decodes to the two
                // bytes 0xA1 and 0xB2.
                if (authenticationPassphrase.startsWith(new OctetString("0x"))) {
                    autheticationKey = Hex.decodeHex(authenticationPassphrase.toString().substring(2).toCharArray());
                }
            }
        } catch (DecoderException e) {
            logger.debug("Failed to decode authentication passphrase", e);
        }
        byte[] privacyKey = null;
        OID privacyProtocol = privProtocol == null ? null : privProtocol.getSnmpPrivacyProtocol();
        OctetString privacyOctetStringPassphrase = null;
        try {
            if (privacyProtocol != null && privacyPassphrase != null) {
                privacyOctetStringPassphrase =
                        new OctetString(privacyPassphrase);
                if (privacyOctetStringPassphrase.startsWith(new OctetString("0x"))) {
                    privacyKey = Hex.decodeHex(privacyOctetStringPassphrase.toString().substring(2).toCharArray());
                }
            }
        } catch (DecoderException e) {
            logger.debug("Failed to decode privacy passphrase", e);
        }

        Snmp snmp = factory.getSnmp();
        // The lock is on the shared Snmp instance, the same monitor ensureTransport takes, so
        // lookup and add cannot interleave with another session's registration or with a transport
        // refresh.
        synchronized (snmp) {
            USM usm = snmp.getUSM();
            OctetString securityname = new OctetString(userName);
            MPv3 mpv3 = (MPv3)snmp.getMessageProcessingModel(MessageProcessingModel.MPv3);
            // Null when no engine ID is known yet for this address and port, hence the null check
            // in the localized branch.
            OctetString engineId = mpv3.getEngineID(new UdpAddress(address, port));

            if (usm == null) {
                logger.error("[SmnpSession3] - USM is null.");
                return;
            }

            if (!usmUsersMatch(usm.getUser(engineId, securityname), securityname, authenticationProtocol, authenticationPassphrase,
                    autheticationKey, privacyProtocol, privacyOctetStringPassphrase, privacyKey)) {
                // Without hex keys the USM derives keys from the passphrases; if either key is
                // present the user is added in localized form, with a missing key passed as null.
                if (autheticationKey == null && privacyKey == null) {
                    usm.addUser(
                            securityname,
                            engineId,
                            new UsmUser(
                                    securityname,
                                    authenticationProtocol,
                                    authenticationPassphrase,
                                    privacyProtocol,
                                    privacyOctetStringPassphrase
                            ));
                } else {
                    usm.addLocalizedUser(
                            engineId == null ? null : engineId.getValue(),
                            securityname,
                            authenticationProtocol,
                            autheticationKey,
                            privacyProtocol,
                            privacyKey
                    );
                }
            } else {
                logger.info(String.format("Using session for already registered \"%s/%s\" USM user", userName, address));
            }
        }
    }

    /**
     * False means the caller must add the user; a missing entry or an entry without a user never
     * matches.
     */
    private boolean usmUsersMatch(
            UsmUserEntry usmUserEntry,
            OctetString userName,
            OID authProtocol,
            OctetString authPassword,
            byte[] authKey,
            OID privProtocol,
            OctetString privPassword,
            byte[] privKey) {

        if (usmUserEntry == null) { return false; }

        UsmUser usmUser = usmUserEntry.getUsmUser();
        // Passphrase mode compares passphrases; key mode compares the entry's localized keys and
        // ignores passphrases. ObjectUtils.equals and ArrayUtils.isEquals treat two nulls as
        // equal, so a user with no privacy settings matches a request without them.
        if (authKey == null && privKey == null) {
            return usmUser != null
                    && ObjectUtils.equals(usmUser.getSecurityName(), userName)
                    && ObjectUtils.equals(authProtocol, usmUser.getAuthenticationProtocol())
                    && ObjectUtils.equals(usmUser.getPrivacyPassphrase(), privPassword)
                    && ObjectUtils.equals(usmUser.getPrivacyProtocol(), privProtocol)
                    && ObjectUtils.equals(usmUser.getAuthenticationPassphrase(), authPassword);
        } else {
            return usmUser != null
                    && ObjectUtils.equals(usmUser.getSecurityName(), userName)
                    && ObjectUtils.equals(authProtocol, usmUser.getAuthenticationProtocol())
                    && ArrayUtils.isEquals(usmUserEntry.getAuthenticationKey(), authKey)
                    && ArrayUtils.isEquals(usmUserEntry.getPrivacyKey(), privKey)
                    && ObjectUtils.equals(usmUser.getPrivacyProtocol(), privProtocol);
        }
    }
}
