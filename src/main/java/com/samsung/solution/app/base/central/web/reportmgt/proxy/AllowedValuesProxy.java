/*
 * Base BeanProxy for BlazeDS serialization of types that expose a single property, allowedValues.
 * Subclasses supply two pieces: cast, which checks the type and narrows it, and getAllowedValues,
 * which reads the value. Each overridden entry point calls cast first, so passing the wrong type
 * fails with a RuntimeException instead of producing output.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

/**
 * Specialized BeanProxy for classes with single property only: allowedValues.
 *
 */
public abstract class AllowedValuesProxy<T>   extends BeanProxy {

    private static final String ALLOWED_VALUES = "allowedValues";

    private static final long serialVersionUID = 4369591365714139813L;

    /**
     * Static and shared by every subclass instance; it lists the only property name this proxy
     * reports.
     */
    private static String[] fields = {
        ALLOWED_VALUES
    };

    public AllowedValuesProxy() {
        super();
    }

    public AllowedValuesProxy(Object defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public List<String> getPropertyNames(Object instance) {
        if (instance == null) {
            return null;
        }

        // Called only for its type check; the result is not used.
        cast(instance);

        // The list is a fixed-size view backed by the shared static array, so callers must not
        // modify it.
        return Arrays.asList(fields);
    }

    @Override
    public Object getValue(Object instance, String propertyName) {
        if (instance == null || propertyName == null) {
            return null;
        }

        T capability = cast(instance);

        if (propertyName.equals(ALLOWED_VALUES)) {
            return getAllowedValues(capability);
        } else {
            // Any name other than allowedValues is rejected, including names that differ only by
            // case.
            throw new RuntimeException("No field with name: " + propertyName);
        }
    }

    @Override
    public void setValue(Object instance, String propertyName, Object value) {
        if (instance == null || propertyName == null) {
            return;
        }

        // Only checks that the instance has the expected type; nothing is set.
        cast(instance);
    }

    @Override
    protected String getClassName(Object instance) {
        if (instance == null) {
            return null;
        }

        T capability = cast(instance);
        // Gives the runtime class name after the type check. For example, an
        // InternetMediaTypeCapability instance yields that class's fully qualified name.
        return capability.getClass().getName();
    }

    protected abstract T cast(Object instance);

    protected abstract Object getAllowedValues(T instance);
}
