/* Stand-in for the platform API type net.xoaframework.ext.types.IProperty (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import java.io.Serializable;

/**
 * A named property of a resource. The same type serves as the property id (no value) and as a
 * property carrying a value, made by {@link #createPropertyWithValue(Object)}.
 *
 * @param <T> type of the value
 */
public interface IProperty<T> extends Serializable {

    /** @return the property id (name). */
    String getId();

    /** @return the value carried, or null for a bare property id. */
    T getValue();

    /** @return a new property with this id that carries the given value. */
    IProperty<T> createPropertyWithValue(T value);
}
