/* Stand-in for the platform API type net.xoaframework.solutionplatform.utils.ObjectUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.utils;

public class ObjectUtils {

    /**
     * Casts the given object to the type the caller expects, without a compile-time check; a wrong
     * expectation surfaces as a ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object object) {
        return (T) object;
    }
}
