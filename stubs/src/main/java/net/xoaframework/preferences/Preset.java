/* Stand-in for the platform API type net.xoaframework.preferences.Preset (the host platform is not available): members the project calls. */
package net.xoaframework.preferences;

import java.util.Map;
public interface Preset {

    int delete(String key);

    int deleteAll();

    String get(String key);

    Map<String, String> getAll();

    boolean put(String key, String value);

    boolean putAll(Map<String, String> presetData);
}
