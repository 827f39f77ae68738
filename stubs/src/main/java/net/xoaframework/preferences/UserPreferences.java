/* Stand-in for the platform API type net.xoaframework.preferences.UserPreferences (the host platform is not available): members the project calls. */
package net.xoaframework.preferences;

import java.util.Map;
public interface UserPreferences {

    int clear();

    Map<String, Preset> getAllPreset();

    Preset getPreset();

    boolean exists(String presetId);

    /** @return the preset of the given id, or null when there is none. */
    Preset getPreset(String presetId);
}
