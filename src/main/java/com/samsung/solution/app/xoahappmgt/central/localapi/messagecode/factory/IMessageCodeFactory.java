/*
 * Maps an exception of type T to a framework message code.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory;

import net.xoaframework.messagecode.IMessageCode;

public interface IMessageCodeFactory<T extends Exception> {
    IMessageCode get(T exception);
}
