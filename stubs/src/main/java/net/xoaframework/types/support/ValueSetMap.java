/* Stand-in for the platform API type net.xoaframework.types.support.ValueSetMap (the host platform is not available): members the project calls. */
package net.xoaframework.types.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of capabilities (the values allowed) keyed by {@link ValueTag}: each capability is an
 * instance of its tag's capability class.
 */
public class ValueSetMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<ValueTag<?, ?>, Object> capabilities = new LinkedHashMap<ValueTag<?, ?>, Object>();

    public <C> void put(ValueTag<?, C> tag, C capability) {
        putUnchecked(tag, capability);
    }

    /**
     * Puts a capability after checking it against the tag's capability class.
     *
     * @throws IllegalArgumentException when the capability is not of the tag's capability type
     */
    public void putUnchecked(ValueTag<?, ?> tag, Object capability) {
        if (tag == null) {
            throw new IllegalArgumentException("Tag must not be null");
        }
        if (capability != null && tag.capabilityClass != null && !tag.capabilityClass.isInstance(capability)) {
            throw new IllegalArgumentException("Capability of " + tag.getUniqueName() + " must be a "
                    + tag.capabilityClass.getName() + ", not a " + capability.getClass().getName());
        }
        capabilities.put(tag, capability);
    }

    public <C> C get(ValueTag<?, C> tag) {
        return tag.capabilityClass.cast(capabilities.get(tag));
    }

    public Object getUnchecked(ValueTag<?, ?> tag) {
        return capabilities.get(tag);
    }

    public boolean containsTagUnchecked(ValueTag<?, ?> tag) {
        return capabilities.containsKey(tag);
    }

    /** @return the tags in the order they were put. */
    public Collection<ValueTag<?, ?>> allTags() {
        return new ArrayList<ValueTag<?, ?>>(capabilities.keySet());
    }

    public int size() {
        return capabilities.size();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + capabilities;
    }
}
