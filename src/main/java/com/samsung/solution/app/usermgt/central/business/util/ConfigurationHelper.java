/*
 * Reads LDAP authentication settings from the XOA_AA bundle configuration. init must store the
 * Configuration before any getter runs; the bundle is then fetched on first use and cached in a
 * volatile static for later calls.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;

import org.apache.commons.lang.math.NumberUtils;

public class ConfigurationHelper {

    
    /**
     * Account-id format names; this class returns the configured format without comparing it
     * against them.
     */
    public static final String LDAP_ID_FORMAT_DOMAIN = "LDAP_ID_FORMAT_DOMAIN_ONLY"; 
    public static final String LDAP_ID_FORMAT_DOMAIN_AND_SERVER = "LDAP_ID_FORMAT_DOMAIN_AND_SERVER"; 
    public static final String LDAP_ID_FORMAT_AT_SERVER = "LDAP_ID_FORMAT_AT_SERVER_ONLY"; 

    
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";
    private static final String AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT 
            = "authenticationLdapAccountIdFormat";


    private static Configuration configuration; // NOPMD Set via init(), not via a constructor
                                                // in order to be consistant with ServiceContainer.
    private static volatile BundleConfiguration xoaAaConfiguration = null;
    
    public static void init(Configuration configuration) {
        ConfigurationHelper.configuration = configuration;
    }
    
    protected static BundleConfiguration getXoaAaConfiguration() {
        // Once cached, the bundle is never fetched again, even if init is later given another
        // Configuration.
        if (xoaAaConfiguration == null) { // NOPMD configuration set once that's enough
            xoaAaConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }
        return xoaAaConfiguration;
    }

    
    public static Long getLdapAuthenticationServerId() {
        try {
            // NumberUtils.createLong returns null for a missing setting and parses text such as
            // "12" to 12L. Non-numeric text is rethrown wrapped in a RuntimeException.
            return NumberUtils.createLong(
                    getXoaAaConfiguration().get(AUTHENTICATION_LDAP_SERVER_ID));
        } catch (NumberFormatException nfe) {
            throw new RuntimeException(nfe);
        }
    }
    
    public static String getLdapAccountIdFormat() {
        return getXoaAaConfiguration().get(AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT);
    }

}
