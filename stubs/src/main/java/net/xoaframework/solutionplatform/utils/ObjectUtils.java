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

    /**
     * Null-safe comparison: null sorts before any value, two nulls are equal.
     */
    public static <T extends Comparable<? super T>> int compare(T c1, T c2) {
        if (c1 == c2) {
            return 0;
        }
        if (c1 == null) {
            return -1;
        }
        if (c2 == null) {
            return 1;
        }
        return c1.compareTo(c2);
    }

    /** @return true when both are null or a.equals(b). */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
