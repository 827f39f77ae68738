/* Stand-in for the platform API type net.xoaframework.aa.AaAuthenticationProvider (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaAuthenticationProvider extends org.springframework.security.authentication.AuthenticationProvider {

    /** @return the name the provider is known by. */
    String getName();

    /** @return the authentication token type this provider processes. */
    Class<? extends org.springframework.security.core.Authentication> getProcessingAuthentication();

    /** @return the login domains this provider serves. */
    String[] getDomains();
}
