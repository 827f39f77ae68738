/* Stand-in for the platform API type net.xoaframework.ext.aa.IAaProviderService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

public interface IAaProviderService extends net.xoaframework.aa.AaProvider {

    /** @return the entry point that starts a login when an anonymous user needs one. */
    org.springframework.security.web.AuthenticationEntryPoint getAuthenticationEntryPoint();

    /** @return the filter of single sign-on logins; may be null. */
    javax.servlet.Filter getSsoAuthenticationProcessingFilter();

    /**
     * Checks that the provider is configured well enough to be used.
     * @throws AaException when it is not
     */
    void configured() throws AaException;
}
