/*
 * Generic contract for objects that produce a finished value of type T through build().
 */
package com.samsung.solution.app.widget.serverhealth.central.localapi.utils;

public interface Builder<T> {
    T build();
}
