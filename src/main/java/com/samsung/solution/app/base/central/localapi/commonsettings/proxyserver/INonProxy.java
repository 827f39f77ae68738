/*
 * Describes an entry with a fixed int id and a settable non-proxy string.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

public interface INonProxy {
    int getId();

    String getNonProxy();

    void setNonProxy(String nonProxy);
}
