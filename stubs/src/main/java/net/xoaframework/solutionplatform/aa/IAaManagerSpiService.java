/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.IAaManagerSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

public interface IAaManagerSpiService extends net.xoaframework.aa.AaManager {

    /** The ways into the system whose access can be secured. */
    enum ExternalAccessPointEnum {
        /** the remote (web) UI */
        Rui,
        /** the local (panel) UI */
        Lui
    }

    /**
     * Switches authentication on for the access point, with the provider and login UI to use.
     * @throws AaExceptionExt when the provider cannot be used
     */
    void enable(ExternalAccessPointEnum externalAccessPoint, AaMode aaMode,
            net.xoaframework.ext.aa.IAaProviderService aaProvider, net.xoaframework.aa.AaLoginUI aaLoginUI,
            java.util.Collection<net.xoaframework.aa.AaApplicationConfig> appConfigList) throws AaExceptionExt;

    /** Switches authentication off for the access point. */
    void disable(ExternalAccessPointEnum externalAccessPoint);

    /** @return the registered login UIs by name. */
    java.util.Map<String, net.xoaframework.aa.AaLoginUI> getLoginUIs();

    /** Forgets the authentication of the current thread. */
    void releaseAuthentication();

    /** @return the registered authentication providers by name. */
    java.util.Map<String, net.xoaframework.aa.AaProvider> getAaProviders();

    String getAlgorithm();

    String getId();

    String getProviderId();

    String getServiceClassName();

    void initialized();

    /** @return the decision manager that checks the authorities of requests. */
    org.springframework.security.access.AccessDecisionManager getAccessDecisionManager();

    org.springframework.security.authentication.AuthenticationProvider getAuthenticationProvider();

    org.springframework.security.authentication.AuthenticationManager getAuthenticationManager();

    /** @return the servlet filter that enforces authentication and authorization. */
    javax.servlet.Filter getAaFilter();

    javax.servlet.Filter getAuthenticationProcessingFilter();

    javax.servlet.Filter getSsoAuthenticationProcessingFilter();

    javax.servlet.Filter getLogoutFilter();

    org.springframework.web.servlet.mvc.Controller getAccessDeniedController();

    org.springframework.security.web.AuthenticationEntryPoint getAuthenticationEntryPoint();

    void setAuthenticationMode(AaMode aaMode);

    void setCurrentAaProvider(String aaProviderName);

    net.xoaframework.aa.AaLoginUI getCurrentAaLoginUIForLUI();

    net.xoaframework.aa.AaLoginUI getCurrentAaLoginUIForRUI();

    net.xoaframework.aa.AaLoginUI getCurrentAaLoginUiForLUI();

    net.xoaframework.aa.AaLoginUI getCurrentAaLoginUiForRUI();

    void setCurrentAaLoginUiForLUI(String aaLoginUiForLuiName);

    void setCurrentAaLoginUiForRUI(String aaLoginUiForRuiName);

    java.util.List<net.xoaframework.aa.AaLoginUI> getAvailableAaLoginUiForLUIs();

    java.util.List<net.xoaframework.aa.AaLoginUI> getAvailableAaLoginUiForRUIs();

    /** @return the authentication of the current user, or null. */
    org.springframework.security.core.Authentication getAuthentication();

    java.util.List<net.xoaframework.aa.AaApplication> getAaApplications();

    java.util.Map<String, net.xoaframework.aa.AaAuthenticationProvider> getAaAuthenticationProviers();

    net.xoaframework.aa.AaAuthenticationProvider getLocalAaAuthenticationProvider();

    /** @return the login domains offered by the current provider. */
    String[] getDomains();

    /** @return the account id of the current user (its login id when it has none), or null. */
    String getAccountId();

    /** @return the login id of the current user; "SYSTEM" outside a user request. */
    String getLoginId();

    boolean isSecuredApplication(String applicationName);
}
