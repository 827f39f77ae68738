/* Stand-in for the platform API type net.xoaframework.aa.AaUserDetails (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

/** Details an authentication provider attaches to an authentication: who the user is in the provider's account store. */
public interface AaUserDetails {

    /** @return the id of the user's account, or null when the provider keeps none. */
    String getAccountId();
}
