/*
 * BlazeDS BeanProxy for PointInTimeCapability that exposes exactly two properties, lowBound and
 * highBound, read straight from the object's public fields. getPropertyNames, getValue and
 * getClassName each type-check through cast before doing any work. setValue discards every write
 * without inspecting the value.
 */
package com.samsung.solution.app.base.central.web.reportmgt.proxy;

import flex.messaging.io.BeanProxy;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.types.PointInTimeCapability;

public class PointInTimeCapabilityProxy extends BeanProxy {

    private static final long serialVersionUID = -1788852475987390785L;

    private static final String LOW_BOUND  = "lowBound";
    private static final String HIGH_BOUND = "highBound";

    /**
     * Static, shared name list that fixes both which properties are serialized and the order they
     * are listed in.
     */
    private static String[] fields = {
        LOW_BOUND, HIGH_BOUND
    };


    public PointInTimeCapabilityProxy() {
        super();
    }

    public PointInTimeCapabilityProxy(Object defaultInstance) {
        super(defaultInstance);
    }


    @Override
    public List<String> getPropertyNames(Object instance) {
        if (instance == null) {
            return null;
        }

        // Called only for its type check. An object of another type fails here instead of being
        // described with these two names.
        cast(instance);

        return Arrays.asList(fields);
    }

    /**
     * Private and not overridable, unlike the casts in the AllowedValuesProxy subclasses.
     */
    private PointInTimeCapability cast(Object instance) {
        if (!(instance instanceof PointInTimeCapability)) {
            throw new RuntimeException("Use this proxy for PointInTimeCapability only");
        }
        return (PointInTimeCapability) instance;
    }

    @Override
    public Object getValue(Object instance, String propertyName) {
        if (instance == null || propertyName == null) {
            return null;
        }

        PointInTimeCapability capability = cast(instance);

        // Matching is exact and case-sensitive: "lowBound" returns the low bound field, while
        // "LowBound" falls through and throws.
        if (propertyName.equals(LOW_BOUND)) {
            return capability.lowBound;
         } else if (propertyName.equals(HIGH_BOUND)) {
            return capability.highBound;
         } else {
            // An unknown name fails loudly instead of returning null.
            throw new RuntimeException("No field with name: " + propertyName);
        }
    }

    @Override
    public void setValue(Object instance, String propertyName, Object value) {
        // Returns early on null arguments. Even for non-null arguments nothing follows, so
        // incoming values never reach the object.
        if (instance == null || propertyName == null) {
            return;
        }

        // Properties are read-only; nothing is set.
    }

    @Override
    protected String getClassName(Object instance) {
        if (instance == null) {
            return null;
        }

        PointInTimeCapability capability = cast(instance);
        // Returns the runtime class name, which may belong to a subclass of PointInTimeCapability.
        return capability.getClass().getName();
    }

}
