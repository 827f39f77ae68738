/*
 * Commons Collections Transformer that trims its String input and parses it with Long.valueOf.
 * Non-String input throws ClassCastException, and non-numeric text throws NumberFormatException.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

import org.apache.commons.collections.Transformer;

/**
 * Converts string to long {@link Long} notation
 */
public final class String2LongTransformer implements Transformer {

    public static final String2LongTransformer INSTANCE = new String2LongTransformer();

    @Override
    public Object transform(Object obj) {
        return Long.valueOf(((String) obj).trim());
    }
}
