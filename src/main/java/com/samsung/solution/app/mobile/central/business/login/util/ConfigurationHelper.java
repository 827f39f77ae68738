/*
 * Keeps a Configuration set by init and reads the LDAP authentication server id from its cached
 * XOA_AA bundle; init must run before any lookup.
 */
package com.samsung.solution.app.mobile.central.business.login.util;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;

public class ConfigurationHelper {

    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";

    private static Configuration configuration;

    public static void init(Configuration configuration) {
        ConfigurationHelper.configuration = configuration;
    }

    private static volatile BundleConfiguration instance;
    protected static BundleConfiguration getXoaAaConfiguration() {
        // The bundle is fetched on the first call and reused, so later init calls do not refresh
        // it.
        if (instance == null) {
            instance = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }
        return instance;
    }

    public static Long getLdapAuthenticationServerId() {
        try {
            // Parses the stored text as a decimal long, e.g. "42" gives 42; non-numeric text is
            // rethrown as an unchecked RuntimeException.
            return Long.parseLong(getXoaAaConfiguration().get(AUTHENTICATION_LDAP_SERVER_ID));
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }
}
