/* Stand-in for the platform API type net.xoaframework.configuration.ConfigurationEvent (the host platform is not available): members the project calls. */
package net.xoaframework.configuration;

/**
 * Change of the stored configuration of a bundle: what happened, to which bundle's table, and the
 * keys with their (new) values. Posted as an OSGi event of topic {@link #TOPIC_PREFIX} + type.
 */
public class ConfigurationEvent {

    /** Prefix of the topics; the type name follows it. */
    public static final String TOPIC_PREFIX = "net/xoaframework/configuration/";

    /** Property of the event holding the bundle id. */
    public static final String BUNDLE_ID = "bundleId";

    /** Property of the event holding the map of keys to values. */
    public static final String CONFIGURATION_SET = "configurationSet";

    /** Kind of change. */
    public enum ConfigurationEventType {
        DATA_CHANGED, DATA_DELETED
    }

    private final ConfigurationEventType type;

    private final String bundleId;

    private final java.util.Map<String, String> configurationSet;

    public ConfigurationEvent(ConfigurationEventType type, String bundleId, java.util.Map<String, String> configurationSet) {
        this.type = type;
        this.bundleId = bundleId;
        this.configurationSet = configurationSet == null ? java.util.Collections.<String, String>emptyMap()
                : java.util.Collections.unmodifiableMap(new java.util.HashMap<String, String>(configurationSet));
    }

    public ConfigurationEventType getType() {
        return type;
    }

    public String getBundleId() {
        return bundleId;
    }

    public java.util.Map<String, String> getConfigurationSet() {
        return configurationSet;
    }

    /** @return the OSGi event of topic TOPIC_PREFIX + type name, with the bundle id and the changed keys. */
    public org.osgi.service.event.Event toEvent() {
        java.util.Map<String, Object> properties = new java.util.HashMap<String, Object>();
        if (bundleId != null) {
            properties.put(BUNDLE_ID, bundleId);
        }
        properties.put(CONFIGURATION_SET, configurationSet);
        return new org.osgi.service.event.Event(TOPIC_PREFIX + type.name(), properties);
    }
}
