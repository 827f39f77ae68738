/*
 * BlazeDS BeanProxy for StringWithLocale that exposes exactly two properties, stringValue and
 * locale, read directly from the object's public fields. getPropertyNames, getValue, getClassName
 * and setValue each type-check through cast. setValue stops there, so no incoming value ever
 * reaches the object.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.mfptypes.StringWithLocale;

public class StringWithLocaleProxy extends BeanProxy {

    private static final long serialVersionUID = 3318240366225752676L;

    private static final String STRING_VALUE  = "stringValue";
    private static final String LOCALE        = "locale";

    /**
     * Static and shared by every instance; this array alone decides which names the client sees,
     * and in what order.
     */
    private static String[] fields = {
        STRING_VALUE, LOCALE
    };

    public StringWithLocaleProxy() {
        super();
    }

    public StringWithLocaleProxy(Object defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public List<String> getPropertyNames(Object instance) {
        if (instance == null) {
            return null;
        }

        // Called only for its type check; an object of another type fails here instead of being
        // described with these two names.
        cast(instance);

        return Arrays.asList(fields);
    }

    @Override
    public Object getValue(Object instance, String propertyName) {
        if (instance == null || propertyName == null) {
            return null;
        }

        StringWithLocale capability = cast(instance);

        // Matching is exact and case-sensitive. "stringValue" returns the text and "locale"
        // returns the locale field; anything else, such as "value", throws.
        if (propertyName.equals(STRING_VALUE)) {
            return capability.stringValue;
         } else if (propertyName.equals(LOCALE)) {
            return capability.locale;
         } else {
            throw new RuntimeException("No field with name: " + propertyName);
        }
    }

    @Override
    public void setValue(Object instance, String propertyName, Object value) {
        // Null arguments return quietly. Otherwise the method only checks the type, so a
        // mismatched instance still throws, but nothing is written.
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

        // The type is checked first, so a mismatched object throws instead of having its class
        // name reported.
        StringWithLocale capability = cast(instance);
        return capability.getClass().getName();
    }

    /**
     * Protected, so a subclass can override it. instanceof accepts subclasses of StringWithLocale
     * and rejects null.
     */
    protected StringWithLocale cast(Object instance) {
        if (!(instance instanceof StringWithLocale)) {
            throw new RuntimeException("Use this proxy for StringWithLocale only");
        }
        return (StringWithLocale) instance;
    }

}
