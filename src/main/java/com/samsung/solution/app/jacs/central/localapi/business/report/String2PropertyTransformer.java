/*
 * Commons Collections Transformer that casts each input to String and wraps it in a new
 * PropertyImpl. The stateless INSTANCE can be shared, and non-String input throws
 * ClassCastException.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.collections.Transformer;

/**
 * Converts a string to a {@link PropertyImpl}.
 */
public class String2PropertyTransformer implements Transformer {
    public static final String2PropertyTransformer INSTANCE = new String2PropertyTransformer();

    @Override
    public Object transform(Object obj) {
        return new PropertyImpl((String) obj);
    }
}
