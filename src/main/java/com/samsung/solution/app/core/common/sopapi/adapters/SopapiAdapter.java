/*
 * Gives access to the XOA host property an adapter converts values for.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import net.xoaframework.ext.types.IProperty;

public interface SopapiAdapter<X, S> {

    IProperty<X> getHostProperty();

}
