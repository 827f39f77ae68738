/* Stand-in for the platform API type net.xoaframework.preferences.Preferences (the host platform is not available): members the project calls. */
package net.xoaframework.preferences;

public interface Preferences {

    UserPreferences getUserPreference(String userId);

    UserPreferences getUserPreference(String bundleId, String userId);
}
