/* Stand-in for the platform API type net.xoaframework.solutionplatform.web.flex.ASObjectUtils (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.web.flex;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Converts objects that arrive from the Flex client over AMF (untyped objects arrive as maps of
 * property name to value, numbers as Integer or Double) into the Java types a service expects.
 */
public final class ASObjectUtils {

    private ASObjectUtils() {
    }

    /**
     * @return the value as the given type: itself when it already is one, a number of the wanted
     *         kind, a converted simple value, or a new bean filled from a map's entries
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertASObject(Class<T> type, Object value) {
        if (value == null || type.isInstance(value)) {
            return (T) value;
        }
        if (value instanceof Map) {
            return fillBean(type, (Map<?, ?>) value);
        }
        if (type.isArray() && (value instanceof Collection || value.getClass().isArray())) {
            // an array of the client (Object[] or a list) becomes an array of the wanted element type
            Object[] elements = value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value;
            Object array = Array.newInstance(type.getComponentType(), elements.length);
            for (int i = 0; i < elements.length; i++) {
                Array.set(array, i, convertASObject(wrap(type.getComponentType()), elements[i]));
            }
            return (T) array;
        }
        if (type.isEnum()) {
            return (T) Enum.valueOf(type.asSubclass(Enum.class), value.toString());
        }
        if (type == Number.class) {
            return (T) ConvertUtils.convert(value.toString(), value.toString().contains(".") ? Double.class : Long.class);
        }
        return (T) ConvertUtils.convert(value instanceof Number ? value : value.toString(), type);
    }

    /** @return each element converted with {@link #convertASObject(Class, Object)}; null for null */
    public static <T> List<T> convertASObjectList(Class<T> type, Collection<?> values) {
        if (values == null) {
            return null;
        }
        List<T> result = new ArrayList<T>(values.size());
        for (Object value : values) {
            result.add(convertASObject(type, value));
        }
        return result;
    }

    private static <T> T fillBean(Class<T> type, Map<?, ?> values) {
        T bean;
        try {
            bean = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + type.getName() + ": " + e.getMessage(), e);
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String name = String.valueOf(entry.getKey());
            try {
                PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(bean, name);
                if (descriptor == null || descriptor.getWriteMethod() == null) {
                    continue; // the client sent a property the Java type does not have
                }
                Object value = entry.getValue();
                Class<?> propertyType = descriptor.getPropertyType();
                if (value != null && !wrap(propertyType).isInstance(value)) {
                    value = value instanceof Collection && Collection.class.isAssignableFrom(propertyType) ? value
                            : convertASObject(wrap(propertyType), value);
                }
                if (value == null && propertyType.isPrimitive()) {
                    continue;
                }
                PropertyUtils.setProperty(bean, name, value);
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot set " + type.getName() + "." + name + ": " + e.getMessage(),
                        e);
            }
        }
        return bean;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
