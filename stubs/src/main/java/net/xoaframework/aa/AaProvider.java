/* Stand-in for the platform API type net.xoaframework.aa.AaProvider (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaProvider {

    /** @return the name the provider is registered under. */
    String getName();

    org.springframework.security.access.AccessDecisionManager getAccessDecisionManager();

    AaAuthenticationProvider[] getAuthenticationProviders();

    /** @return the settings page of the provider per UI kind; may be null. */
    java.util.Map<AaManager.AaUI, String> getSettingPage();
}
