/*
 * Passes the duplex-supported flag between host and device unchanged in both directions; each side
 * only casts the value to Boolean, so null passes through as null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class DuplexSupportedAdapter extends SimpleSopapiAdapter<Boolean, Boolean> {

    public DuplexSupportedAdapter(IProperty<Boolean> hostProperty,
        String sopapiAttributeName) {

        super(hostProperty, sopapiAttributeName);
    }

    /**
     * A non-Boolean device value makes the cast throw ClassCastException, not
     * DeviceManagementException.
     */
    @Override
    public Boolean getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) {
        return (Boolean)sopapiValue;
    }

    /**
     * A non-Boolean host value fails with ClassCastException in the same way.
     */
    @Override
    protected Boolean getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        return (Boolean)unithruValue;
    }
}
