/* Stand-in for the platform API type net.xoaframework.aa.AaLoginUI (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AaLoginUI {

    String getName();

    /** @return the kind of UI this login page serves. */
    AaManager.AaUI getAaUI();

    String getLoginPage();

    String getAccessDeniedPage();

    /** @return the filter that reads the credentials of a login request. */
    javax.servlet.Filter getAuthenticationProcessingFilter();

    /** @return true when this login UI handles the given authentication type. */
    boolean supports(Class<?> authentication);
}
