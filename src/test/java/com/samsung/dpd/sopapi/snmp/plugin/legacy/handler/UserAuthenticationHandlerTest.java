/*
 * Checks how UserAuthenticationHandler folds two variables, an authentication mode and a server
 * type, into one UserAuthentication value, with null for any combination it cannot resolve.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class UserAuthenticationHandlerTest {

    /**
     * A null argument leaves its OID out of the map, so absence can be tested. A null PropertyInfo
     * is passed, so the handler must resolve the value from the map alone.
     */
    private static Object read(Variable mode, Variable type) {
        Map<OID, Variable> variables = new HashMap<OID, Variable>();
        if (mode != null) {
            variables.put(UserAuthenticationHandler.authenticationModeOid, mode);
        }
        if (type != null) {
            variables.put(UserAuthenticationHandler.authenticationTypeOid, type);
        }
        return new UserAuthenticationHandler().getValue(null, variables, null);
    }

    @Test
    public void localAndNoneModesIgnoreTheType() {
        // Mode 1 gives NONE and mode 2 gives LOCAL, whether the type is 5 or missing altogether.
        assertEquals(UserAuthentication.NONE, read(new Integer32(1), new Integer32(5)));
        assertEquals(UserAuthentication.LOCAL, read(new Integer32(2), null));
    }

    @Test
    public void networkModeIsResolvedByTheServerType() {
        // Mode 3 is resolved by type: 2 gives LDAP, 3 SMB_WINDOWS_NT4, 6 KERBEROS_UNIXL_INUX and 7
        // XOA_WEB.
        assertEquals(UserAuthentication.LDAP, read(new Integer32(3), new Integer32(2)));
        assertEquals(UserAuthentication.SMB_WINDOWS_NT4, read(new Integer32(3), new Integer32(3)));
        assertEquals(UserAuthentication.KERBEROS_UNIXL_INUX, read(new Integer32(3), new Integer32(6)));
        assertEquals(UserAuthentication.XOA_WEB, read(new Integer32(3), new Integer32(7)));
    }

    @Test
    public void missingOrMalformedValuesGiveNull() {
        // Each of these gives null: no mode, mode 3 without a type, a mode sent as a string, and
        // the unknown mode 9.
        assertNull(read(null, null));
        assertNull(read(new Integer32(3), null));
        assertNull(read(new OctetString("3"), new Integer32(2)));
        assertNull(read(new Integer32(9), null));
    }
}
