/* Stand-in for the platform API type net.xoaframework.types.support.DynamicEnum (the host platform is not available): members the project calls. */
package net.xoaframework.types.support;

import java.io.Serializable;

/**
 * Enumeration value whose set of values is only known at run time: a plain name.
 */
public class DynamicEnum implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    public DynamicEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DynamicEnum && (value == null ? ((DynamicEnum) obj).value == null
                : value.equals(((DynamicEnum) obj).value));
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
