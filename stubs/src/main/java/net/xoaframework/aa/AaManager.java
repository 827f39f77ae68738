/* Stand-in for the platform API type net.xoaframework.aa.AaManager (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaManager {

    /** How requests are authenticated: not at all, by the device (local accounts/LDAP), or by the application. */
    enum AaMode {
        NONE, DEVICE, APPLICATION
    }

    /** Kind of login page: remote (web) UI or local (panel) UI. */
    enum AaUI {
        RUI, LUI
    }

    /** @return the authentication mode in force, or null when none was configured. */
    AaMode getAuthenticationMode();

    /** @return the authentication provider currently selected. */
    AaProvider getCurrentAaProvider();

    /** @return every registered authority group. */
    java.util.Set<AaAuthority> getAaAuthorities();

    /** @return the checker of URL and authority rules. */
    AuthorityChecker getAuthorityChecker();
}
