/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.helper.ValueTagHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.helper;

import net.xoaframework.solutionplatform.reportgenerator.types.StringWithId;
import net.xoaframework.types.support.ValueMap;
import net.xoaframework.types.support.ValueSetMap;
import net.xoaframework.types.support.ValueTag;

/**
 * Puts values that come from a client (numbers of any width, enum names as text) into value maps,
 * converting them to the type the tag expects.
 */
public final class ValueTagHelper {

    private ValueTagHelper() {
    }

    /**
     * Puts the value converted to the tag's type class.
     *
     * @throws IllegalArgumentException when the value cannot be converted
     */
    public static void putSafe(ValueMap valueMap, ValueTag<?, ?> tag, Object value) {
        valueMap.putUnchecked(tag, convert(value, tag.typeClass));
    }

    /**
     * Puts the capability converted to the tag's capability class.
     *
     * @throws IllegalArgumentException when the capability cannot be converted
     */
    public static void putSafe(ValueSetMap valueSetMap, ValueTag<?, ?> tag, Object capability) {
        valueSetMap.putUnchecked(tag, tag.capabilityClass == null ? capability : convert(capability, tag.capabilityClass));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Class<?> target) {
        if (value == null || target.isInstance(value)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == Long.class) {
                return Long.valueOf(number.longValue());
            } else if (target == Integer.class) {
                return Integer.valueOf(number.intValue());
            } else if (target == Double.class) {
                return Double.valueOf(number.doubleValue());
            } else if (target == Float.class) {
                return Float.valueOf(number.floatValue());
            } else if (target == Short.class) {
                return Short.valueOf(number.shortValue());
            } else if (target == String.class) {
                return number.toString();
            }
        }
        if (target == StringWithId.class && value instanceof String) {
            // a text with an id (e.g. the custom parameters' JSON): the text is its own id
            return new StringWithId((String) value, (String) value);
        }
        if (target == StringWithId.class && value instanceof java.util.Map) {
            // as a client sends the object: its id and text
            java.util.Map<?, ?> map = (java.util.Map<?, ?>) value;
            Object id = map.containsKey("id") ? map.get("id") : map.get("stringId");
            Object text = map.containsKey("value") ? map.get("value") : map.get("stringValue");
            return new StringWithId(id == null ? null : id.toString(), text == null ? null : text.toString());
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                if (target.isEnum()) {
                    return Enum.valueOf((Class<Enum>) target, text);
                } else if (target == Long.class) {
                    return Long.valueOf(text);
                } else if (target == Integer.class) {
                    return Integer.valueOf(text);
                } else if (target == Double.class) {
                    return Double.valueOf(text);
                } else if (target == Boolean.class) {
                    return Boolean.valueOf(text);
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("Cannot convert \"" + text + "\" to " + target.getName(), e);
            }
        }
        if (target == String.class) {
            return value.toString();
        }
        throw new IllegalArgumentException("Cannot convert a " + value.getClass().getName() + " to " + target.getName());
    }
}
