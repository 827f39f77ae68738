/* Stand-in for the platform API type net.xoaframework.aa.AuthorityChecker (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface AuthorityChecker {

    /** @return true when the URL needs an authenticated user. */
    boolean isSecuredUrl(String url);

    /** @return the authority the URL requires, or null. */
    String getRequiredAuthority(String url);

    /** @return true when the current user holds the authority. */
    boolean checkAuthority(String authority);

    /** @return whether the current user has the authority the method requires. */
    boolean checkMethodAuthority(java.lang.reflect.Method method);

    /** @return whether the current user has the authority the URL requires. */
    boolean checkUrlAuthority(String url);
}
