/* Stand-in for the platform API type net.xoaframework.types.support.ValueMap (the host platform is not available): members the project calls. */
package net.xoaframework.types.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of typed values keyed by {@link ValueTag}: each value is an instance of its tag's type class.
 */
public class ValueMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<ValueTag<?, ?>, Object> values = new LinkedHashMap<ValueTag<?, ?>, Object>();

    public <T> void put(ValueTag<T, ?> tag, T value) {
        putUnchecked(tag, value);
    }

    /**
     * Puts a value after checking it against the tag's type class.
     *
     * @throws IllegalArgumentException when the value is not of the tag's type
     */
    public void putUnchecked(ValueTag<?, ?> tag, Object value) {
        if (tag == null) {
            throw new IllegalArgumentException("Tag must not be null");
        }
        if (value != null && !tag.typeClass.isInstance(value)) {
            throw new IllegalArgumentException("Value of " + tag.getUniqueName() + " must be a "
                    + tag.typeClass.getName() + ", not a " + value.getClass().getName());
        }
        values.put(tag, value);
    }

    public <T> T get(ValueTag<T, ?> tag) {
        return tag.typeClass.cast(values.get(tag));
    }

    public Object getUnchecked(ValueTag<?, ?> tag) {
        return values.get(tag);
    }

    /** @return whether a value (possibly null) was put for the tag */
    public boolean containsTag(ValueTag<?, ?> tag) {
        return values.containsKey(tag);
    }

    public boolean containsTagUnchecked(ValueTag<?, ?> tag) {
        return values.containsKey(tag);
    }

    /** @return the tags in the order they were put. */
    public Collection<ValueTag<?, ?>> allTags() {
        return new ArrayList<ValueTag<?, ?>>(values.keySet());
    }

    public int size() {
        return values.size();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
