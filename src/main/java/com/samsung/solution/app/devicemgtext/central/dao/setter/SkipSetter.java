/*
 * Implements ISetter as a no-op, so a property can be accepted and deliberately ignored.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import net.xoaframework.ext.types.IProperty;

/**
 * Setter doing nothing.
 */
public class SkipSetter<T> implements ISetter<T> {
    @Override
    public void set(T device, IProperty<?> property) {
        // do nothing.
    }
}
