/*
 * Contract for applying one property's value to a target of type T.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import net.xoaframework.ext.types.IProperty;

public interface ISetter<T> {
    void set(T device, IProperty<?> property);
}
