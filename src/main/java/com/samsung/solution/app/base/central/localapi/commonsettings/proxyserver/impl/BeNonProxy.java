package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;

/**
 * Plain bean of one host that bypasses the proxy; setId is not part of INonProxy, so callers holding the
 * interface cannot change the id.
 */
public class BeNonProxy implements INonProxy {

    /**
     * This id is 0 until the row is stored. Removal and update look the row up by this value.
     */
    private int id;

    private String nonProxy;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getNonProxy() {
        return nonProxy;
    }

    @Override
    public void setNonProxy(String nonProxy) {
        this.nonProxy = nonProxy;
    }
}
