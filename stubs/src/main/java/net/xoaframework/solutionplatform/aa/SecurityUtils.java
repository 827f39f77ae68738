/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.SecurityUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

import net.xoaframework.ext.aa.IXoaUserDetails;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Reads the current user from the Spring Security context of the calling thread.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    private static Object principal() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication == null ? null : authentication.getPrincipal();
    }

    /** @return the platform user details of the current user, or null when there is none */
    public static IXoaUserDetails getUserDetails() {
        Object principal = principal();
        return principal instanceof IXoaUserDetails ? (IXoaUserDetails) principal : null;
    }

    /** @return the user name (login id) of the current user, or null when nobody is logged in */
    public static String getUserId() {
        Object principal = principal();
        if (principal instanceof UserDetails) {
            return ((UserDetails) principal).getUsername();
        }
        if (principal instanceof String) {
            return (String) principal;
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication == null ? null : authentication.getName();
    }

    /** @return the resource id of the current user, or null when unknown */
    public static Long getUserResourceId() {
        IXoaUserDetails details = getUserDetails();
        return details == null ? null : details.getResourceId();
    }
}
