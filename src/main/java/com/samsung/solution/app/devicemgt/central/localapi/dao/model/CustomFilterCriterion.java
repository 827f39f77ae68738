package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * One comparison of a custom device list filter: a device property, an operation and a value.
 */
public class CustomFilterCriterion implements Serializable {

    /**
     * Fixed at 1; keep it when fields change or saved criteria stop deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Built once by reflection when the class loads; properties not found here are compared as
     * text.
     */
    private static final Map<String, Class<?>> VALUE_TYPES = valueTypes(IDeviceProperties.class);

    /** Supported comparisons. */
    public enum Operation {
        /**
         * setOperationName matches these names in any case; unknown names give EQ.
         */
        EQ, NE, LIKE, ILIKE, GT, LT
    }

    private Long resourceId;
    private String propertyId;
    private Operation operation = Operation.EQ;
    private String value;
    /** Name of the enum class of the value, when the property holds an enum (else the property's value type is used). */
    private String valueClass;

    public CustomFilterCriterion() {
    }

    public CustomFilterCriterion(String propertyId, Operation operation, String value, String valueClass) {
        this.propertyId = propertyId;
        this.operation = operation;
        this.value = value;
        this.valueClass = valueClass;
    }

    /** @return the restriction of the listing service that this comparison stands for. */
    public Object toRestriction(IRestrictionFactory rf) throws ListingException {
        // Converted before the switch, so a value that is not a valid number or date fails even
        // for LIKE and ILIKE, which use the raw text.
        Object typedValue = typedValue();
        // A null operation is treated as EQ.
        switch (operation == null ? Operation.EQ : operation) {
        case NE:
            return rf.ne(propertyId, typedValue);
        case LIKE:
            // Wrapped for a substring match: "abc" becomes "%abc%".
            return rf.like(propertyId, "%" + value + "%");
        case ILIKE:
            return rf.ilike(propertyId, "%" + value + "%");
        case GT:
            return rf.gt(propertyId, typedValue);
        case LT:
            return rf.lt(propertyId, typedValue);
        case EQ:
        default:
            return rf.eq(propertyId, typedValue);
        }
    }

    /**
     * @return the value as the property's value type: an enum constant (by the value class given, else by the
     *         property's), a number, a boolean or a date (yyyy-MM-dd HH:mm:ss, as the profiles take dates); else as text
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    Object typedValue() throws ListingException {
        // A null value is passed on as null, with no type lookup.
        if (value == null) {
            return value;
        }
        Class<?> type = VALUE_TYPES.get(propertyId);
        if (valueClass != null && valueClass.length() > 0) {
            try {
                // The given class overrides the property's type; false means the class is loaded
                // without running its static initializers.
                type = Class.forName(valueClass, false, CustomFilterCriterion.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // the enum class is not visible here; compare by the property's type
            }
        }
        // A property with no known type and no usable value class is compared as text.
        if (type == null) {
            return value;
        }
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                // Names match ignoring case: "normal" finds Normal; no match falls through to the
                // text value below.
                if (((Enum) constant).name().equalsIgnoreCase(value)) {
                    return constant;
                }
            }
        } else if (Number.class.isAssignableFrom(type) || type == Boolean.class) {
            try {
                // Calls the type's static valueOf(String) on the trimmed text: " 42 " for an
                // Integer property gives 42. Boolean.valueOf never fails; any text but "true"
                // gives false.
                return type.getMethod("valueOf", String.class).invoke(null, value.trim());
            } catch (Exception e) {
                // Also catches a type with no valueOf(String), and the number parse error wrapped
                // by reflection.
                throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                        "The value \"" + value + "\" of " + propertyId + " is not a " + type.getSimpleName());
            }
        } else if (type == Calendar.class) {
            try {
                // A new format per call, as SimpleDateFormat is not thread-safe; it parses in the
                // default time zone and is lenient, so out-of-range fields roll over instead of
                // failing.
                Calendar date = Calendar.getInstance();
                date.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value.trim()));
                return date;
            } catch (ParseException e) {
                throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                        "The value \"" + value + "\" of " + propertyId + " is not a date (yyyy-MM-dd HH:mm:ss)");
            }
        }
        return value;
    }

    /** The value types of the device properties (the type arguments of the IProperty constants), by property id. */
    private static Map<String, Class<?>> valueTypes(Class<?> properties) {
        Map<String, Class<?>> types = new HashMap<String, Class<?>>();
        // getFields gives public fields, those inherited from superinterfaces included.
        for (Field field : properties.getFields()) {
            // Raw IProperty fields have no type argument and are skipped.
            if (IProperty.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType) {
                // Only plain classes are kept; a generic argument such as a list type leaves the
                // property compared as text.
                Type argument = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    try {
                        // Fields are read as static; a later field with the same id overwrites the
                        // earlier type.
                        types.put(((IProperty<?>) field.get(null)).getId(), (Class<?>) argument);
                    } catch (IllegalAccessException e) {
                        // public constants of an interface
                    }
                }
            }
        }
        return types;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    /** Sets the operation from its name, in any case; unknown names give EQ. */
    public void setOperationName(String name) {
        Operation op = Operation.EQ;
        if (name != null) {
            try {
                // ENGLISH keeps upper-casing independent of the default locale.
                op = Operation.valueOf(name.trim().toUpperCase(Locale.ENGLISH));
            } catch (IllegalArgumentException e) {
                op = Operation.EQ;
            }
        }
        this.operation = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueClass() {
        return valueClass;
    }

    public void setValueClass(String valueClass) {
        this.valueClass = valueClass;
    }
}
