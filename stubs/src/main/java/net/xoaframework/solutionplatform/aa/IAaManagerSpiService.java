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
}
