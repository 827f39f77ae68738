package com.samsung.solution.app.devicemgt.central.localapi.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.snmp4j.PDU;

/**
 * Turns the SNMP error status a device answered (RFC 3416: 1 tooBig ... 18 inconsistentName) into a
 * text for the user: the localized text of the bundle's XOA messages when present
 * ("devicemgm.snmp.error.&lt;code&gt;"), else the standard name of the status.
 */
public final class SnmpErrorCodeHelper {

    private static final Logger logger = Logger.getLogger(SnmpErrorCodeHelper.class);

    private static final String RESOURCE_FILE = "/META-INF/xoa/XOA";

    private static final String KEY_PREFIX = "devicemgm.snmp.error.";

    private SnmpErrorCodeHelper() {
    }

    public static String convertCodeToText(int errorCode, Bundle bundle) {
        // A null bundle or a missing resource file goes straight to the standard status name.
        if (bundle != null) {
            // Loads the resource bundle on every call; nothing is cached here.
            ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, RESOURCE_FILE);
            if (resourceBundle != null) {
                try {
                    // Error status 2 looks up the key "devicemgm.snmp.error.2".
                    return resourceBundle.getString(KEY_PREFIX + errorCode);
                } catch (MissingResourceException e) {
                    // A missing key is only logged at debug level and falls through to the
                    // standard name, so the user still gets text.
                    logger.debug("No localized text for SNMP error " + errorCode);
                }
            }
        }
        return PDU.toErrorStatusText(errorCode);
    }
}
