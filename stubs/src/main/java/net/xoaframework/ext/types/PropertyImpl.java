/* Stand-in for the platform API type net.xoaframework.ext.types.PropertyImpl (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * Plain property: an id and an optional value. Two properties are equal when their ids are equal,
 * so a property with a value can be looked up among property ids.
 *
 * @param <T> type of the value
 */
public class PropertyImpl<T> implements IProperty<T> {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final T value;

    public PropertyImpl(String id) {
        this(id, null);
    }

    protected PropertyImpl(String id, T value) {
        if (id == null) {
            throw new IllegalArgumentException("Property id must not be null");
        }
        this.id = id;
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public IProperty<T> createPropertyWithValue(T newValue) {
        return new PropertyImpl<T>(id, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IProperty)) {
            return false;
        }
        return id.equals(((IProperty<?>) obj).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? id : id + "=" + value;
    }
}
