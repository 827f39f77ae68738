/*
 * Spring bean that, once constructed, registers five startup properties with defaults in
 * configuration management. It then copies the resulting values into the jcifs SMB library's
 * global settings. The URL-handler flag is read as a boolean; the other four are strings. Each
 * string is given to jcifs.Config only when non-null, so the WINS and broadcast addresses,
 * registered with null defaults, change jcifs only when configured.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import jcifs.Config;

import org.springframework.beans.factory.InitializingBean;

/**
 * The StartupBundleConfigurar read from configurations and startup properties from configuration
 * management. Set them into the system or environment.
 * 
 * 
 */
public class StartupBundleConfigurar implements InitializingBean {

    /**
     * Keys in configuration management, one for each jcifs setting applied in
     * processStartubBundleProperties.
     */
    public static final String REGISTER_JCIFS_SMB_URL_HANDLER_POROPERTY_ID = "xoah.spireq.startup.jsifs.register.smb.url.handler";
    public static final String REGISTER_JCIFS_LM_COMPATIBILITY_POROPERTY_ID = "xoah.spireq.startup.jcifs.lmCompatibility";
    public static final String REGISTER_JCIFS_USE_EXTENDED_SECURITY_POROPERTY_ID = "xoah.spireq.startup.jcifs.smb.client.useExtendedSecurity";
    public static final String REGISTER_JCIFS_WINS_ADDRESS_POROPERTY_ID = "xoah.spireq.startup.jcifs.netbios.wins";
    public static final String REGISTER_JCIFS_NETBIOS_BROADCAST_ADDR_POROPERTY_ID = "xoah.spireq.startup.jcifs.netbios.baddr";

    private final IConfigurationManagement configurationManagement;

    public StartupBundleConfigurar(final IConfigurationManagement configurationManagement) {
        this.configurationManagement = configurationManagement;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Registration runs first, so every key has been registered with its default before the
        // reads that follow.
        registerStartubBundleProperties();
        processStartubBundleProperties();
    }

    public void registerStartubBundleProperties() {
        // Defaults: URL handler on, LM compatibility "3", extended security "true", and no WINS
        // server or broadcast address.
        configurationManagement.register(REGISTER_JCIFS_SMB_URL_HANDLER_POROPERTY_ID, true);
        configurationManagement.register(REGISTER_JCIFS_LM_COMPATIBILITY_POROPERTY_ID, "3");
        configurationManagement.register(REGISTER_JCIFS_USE_EXTENDED_SECURITY_POROPERTY_ID, "true");
        configurationManagement.register(REGISTER_JCIFS_WINS_ADDRESS_POROPERTY_ID, (String) null);
        configurationManagement.register(REGISTER_JCIFS_NETBIOS_BROADCAST_ADDR_POROPERTY_ID, (String) null);
    }

    private void processStartubBundleProperties() {
        boolean registerJcifsUrlHandler = configurationManagement.getBoolConfigurationProperty(REGISTER_JCIFS_SMB_URL_HANDLER_POROPERTY_ID);
        // When true, jcifs registers its handler so smb: URLs can be opened through java.net.URL.
        // When false, the JVM's URL handlers are left as they are.
        if (registerJcifsUrlHandler) {
            jcifs.Config.registerSmbURLHandler();
        }
        final String lmCompatibility = configurationManagement.getStringConfigurationProperty(REGISTER_JCIFS_LM_COMPATIBILITY_POROPERTY_ID);
        // Values are passed to jcifs as text with no checks. A null result skips setProperty, so
        // jcifs keeps whatever value it already had.
        if (lmCompatibility != null) {
            jcifs.Config.setProperty("jcifs.lmCompatibility", lmCompatibility);
        }

        final String useExtendedSecurity = configurationManagement.getStringConfigurationProperty(REGISTER_JCIFS_USE_EXTENDED_SECURITY_POROPERTY_ID);
        if (useExtendedSecurity != null) {
            jcifs.Config.setProperty("jcifs.smb.client.useExtendedSecurity", useExtendedSecurity);
        }

        final String winsServer = configurationManagement.getStringConfigurationProperty(REGISTER_JCIFS_WINS_ADDRESS_POROPERTY_ID);
        // With the null default, this and the broadcast address below are set only when
        // configuration supplies a value.
        if (winsServer != null) {
            jcifs.Config.setProperty("jcifs.netbios.wins", winsServer);
        }
        final String broadcastAddress = configurationManagement.getStringConfigurationProperty(REGISTER_JCIFS_NETBIOS_BROADCAST_ADDR_POROPERTY_ID);
        if (broadcastAddress != null) {
            jcifs.Config.setProperty("jcifs.netbios.baddr", broadcastAddress);
        }
    }
}
