/* Stand-in for the platform API type net.xoaframework.types.support.DynamicEnum (the host platform is not available): members the project calls. */
package net.xoaframework.types.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration value whose set of values is only known at run time: a plain name. Every value
 * created registers itself under its class, so {@link #getByName(Class, String)} finds it again.
 *
 * @param <T> the concrete enumeration class
 */
public class DynamicEnum<T extends DynamicEnum<T>> implements Serializable {

    /** The values created so far, by class and name. Guarded by DynamicEnum.class. */
    private static final Map<Class<?>, Map<String, DynamicEnum<?>>> VALUES = new HashMap<Class<?>, Map<String, DynamicEnum<?>>>();

    private static final long serialVersionUID = 1L;

    private final String value;

    public DynamicEnum(String value) {
        this.value = value;
        synchronized (DynamicEnum.class) {
            Map<String, DynamicEnum<?>> byName = VALUES.get(getClass());
            if (byName == null) {
                byName = new HashMap<String, DynamicEnum<?>>();
                VALUES.put(getClass(), byName);
            }
            if (!byName.containsKey(value)) {
                byName.put(value, this);
            }
        }
    }

    /**
     * @return the value of the given class created with the given name, or null when there is none
     */
    protected static <E extends DynamicEnum<E>> E getByName(Class<E> enumClass, String name) {
        synchronized (DynamicEnum.class) {
            Map<String, DynamicEnum<?>> byName = VALUES.get(enumClass);
            return byName == null ? null : enumClass.cast(byName.get(name));
        }
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DynamicEnum && (value == null ? ((DynamicEnum<?>) obj).value == null
                : value.equals(((DynamicEnum<?>) obj).value));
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
