package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

/**
 * Reads the device's user authentication from two scalars: the mode (1 none, 2 local, 3 network)
 * and, for network mode, the server type (2 LDAP, 3 SMB NT4, 4 SMB ADS, 5 Kerberos ADS,
 * 6 Kerberos Unix/Linux, 7 web service). The write side of the same mapping is in
 * SnmpSessionBase.setProperties.
 */
public class UserAuthenticationHandler implements Handler {

    /** Authentication mode scalar of the vendor security MIB. */
    public static final OID authenticationModeOid = new OID("1.3.6.1.4.1.236.11.5.11.81.31.1.1.0");
    /** Network authentication type scalar of the vendor security MIB. */
    public static final OID authenticationTypeOid = new OID("1.3.6.1.4.1.236.11.5.11.81.31.1.3.0");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        // A missing or non-INTEGER mode gives null instead of a guessed mode.
        Integer mode = toInt(variables.get(authenticationModeOid));
        if (mode == null) {
            return null;
        }
        // The type is read for every mode but only used for mode 3.
        return toUserAuthentication(mode, toInt(variables.get(authenticationTypeOid)));
    }

    /**
     * @return the authentication for a mode and type pair, or null for pairs the device should not
     * report
     */
    static UserAuthentication toUserAuthentication(int mode, Integer type) {
        switch (mode) {
            case 1:
                return UserAuthentication.NONE;
            case 2:
                return UserAuthentication.LOCAL;
            case 3:
                // Network mode with no readable type leaves the server kind unknown, so there is
                // no value.
                if (type == null) {
                    return null;
                }
                switch (type) {
                    // Type 1 is not mapped and gives null, as does any value past 7.
                    case 2:
                        return UserAuthentication.LDAP;
                    case 3:
                        return UserAuthentication.SMB_WINDOWS_NT4;
                    case 4:
                        return UserAuthentication.SMB_WINDOWS_ADS;
                    case 5:
                        return UserAuthentication.KERBEROS_WINDOWS_ADS;
                    case 6:
                        return UserAuthentication.KERBEROS_UNIXL_INUX;
                    case 7:
                        return UserAuthentication.XOA_WEB;
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    private static Integer toInt(Variable variable) {
        // Only INTEGER syntax counts. For example, an OctetString or a noSuchObject reply reads as
        // absent.
        if (variable == null || variable.getSyntax() != SMIConstants.SYNTAX_INTEGER) {
            return null;
        }
        return variable.toInt();
    }
}
