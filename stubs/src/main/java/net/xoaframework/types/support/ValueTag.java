/* Stand-in for the platform API type net.xoaframework.types.support.ValueTag (the host platform is not available): members the project calls. */
package net.xoaframework.types.support;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Typed key of a {@link ValueMap} (value of type T) and of a {@link ValueSetMap} (capability of type
 * C, the set of values allowed). Every tag is registered under its unique name when created, so a
 * tag can be found back from the name, e.g. when a client sends values keyed by name.
 *
 * @param <T> type of the value
 * @param <C> type of the capability
 */
public class ValueTag<T, C> implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, ValueTag<?, ?>> REGISTRY = new ConcurrentHashMap<String, ValueTag<?, ?>>();

    public final String name;

    public final Class<T> typeClass;

    public final Class<C> capabilityClass;

    public ValueTag(String name, Class<T> typeClass, Class<C> capabilityClass) {
        if (name == null || typeClass == null) {
            throw new IllegalArgumentException("A value tag needs a name and a type class");
        }
        this.name = name;
        this.typeClass = typeClass;
        this.capabilityClass = capabilityClass;
        REGISTRY.put(getUniqueName(), this);
    }

    /** @return the name the tag is registered under. */
    public String getUniqueName() {
        return name;
    }

    /** @return the tag registered under the unique name, or null when there is none. */
    public static ValueTag<?, ?> getByUniqueName(String uniqueName) {
        return uniqueName == null ? null : REGISTRY.get(uniqueName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueTag)) {
            return false;
        }
        return getUniqueName().equals(((ValueTag<?, ?>) obj).getUniqueName());
    }

    @Override
    public int hashCode() {
        return getUniqueName().hashCode();
    }

    @Override
    public String toString() {
        return getUniqueName();
    }
}
