package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;
import java.util.Locale;

import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * One comparison of a custom device list filter: a device property, an operation and a value.
 */
public class CustomFilterCriterion implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Supported comparisons. */
    public enum Operation {
        EQ, NE, LIKE, ILIKE, GT, LT
    }

    private Long resourceId;
    private String propertyId;
    private Operation operation = Operation.EQ;
    private String value;
    /** Name of the enum class of the value, when the property holds an enum. */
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
        Object typedValue = typedValue();
        switch (operation == null ? Operation.EQ : operation) {
        case NE:
            return rf.ne(propertyId, typedValue);
        case LIKE:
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

    /** @return the value as an enum constant when the value class is a loadable enum, else as text. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    Object typedValue() {
        if (value == null || valueClass == null || valueClass.length() == 0) {
            return value;
        }
        try {
            Class<?> type = Class.forName(valueClass, false, CustomFilterCriterion.class.getClassLoader());
            if (type.isEnum()) {
                for (Object constant : type.getEnumConstants()) {
                    if (((Enum) constant).name().equalsIgnoreCase(value)) {
                        return constant;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // the enum class is not visible here; compare by text
        }
        return value;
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
