/* Stand-in for the platform API type net.xoaframework.configuration.BundleConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public interface BundleConfiguration {

    String get(String key);

    boolean put(String key, String value);

    boolean put(String key, String value, boolean overwriteFlag);

    /** @return all entries of the bundle's configuration */
    Map<String, String> getAll();

    /** Stores all entries, overwriting existing keys. */
    boolean putAll(Map<String, String> configurationSet);

    /** Stores all entries of a properties set (keys and values as text), overwriting existing keys. */
    default boolean putAll(Properties properties) {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return putAll(map);
    }

    /** Deletes all entries; @return the number deleted */
    int deleteAll();

    /** Stores every entry of the map; an existing key is replaced only when overwriteFlag is true. */
    boolean putAll(Map<String, String> configurationSet, boolean overwriteFlag);
}
