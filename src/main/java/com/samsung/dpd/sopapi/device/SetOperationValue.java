/*
 * Name/value pair handed to setProperties; both fields are final, and the value is held as a plain
 * Object so the writer decides how to encode it.
 */
package com.samsung.dpd.sopapi.device;

/**
 * A name/value pair to write to a device attribute.
 */
public class SetOperationValue {
    private final String name;
    private final Object value;

    public SetOperationValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
