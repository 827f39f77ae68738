/*
 * Holds one mutable timeout value, starting at the constructor's argument, which setTimeout
 * replaces for every later getTimeout call.
 */
package com.samsung.dpd.sopapi.snmp.adapter;

public class SharedAttributesProviderImpl implements SharedAttributesProvider{
    private int timeout;

    public SharedAttributesProviderImpl(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
