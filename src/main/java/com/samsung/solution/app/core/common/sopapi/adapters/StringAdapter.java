/*
 * Passes string values between XOA and SOPAPI unchanged, checking only that a non-null value
 * really is a String. It works either on the whole attribute or, when a bean field name is
 * supplied, on one field of a SOPAPI bean, with the base adapter doing the bean access. toString
 * reports only the host property's id, or "null" when there is no host property.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public class StringAdapter extends SimpleSopapiAdapter<String, String> {

    /**
     * With a bean field name, reads and writes go through that property of the host bean.
     */
    public StringAdapter(IProperty<String> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Without a bean field name, the attribute value itself is the string.
     */
    public StringAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * The check matters because the base adapter's generic cast is unchecked; a non-String value
     * is reported with its class and the destination address, such as the attribute name, a dot
     * and the field name.
     */
    @Override
    protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof String) {
                return (String) unithruValue;
            } else {
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + " has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }

    /**
     * Same check in the reading direction; null returns null, which the base adapter wraps as an
     * empty property.
     */
    @Override
    protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof String) {
                return (String) sopapiValue;
            } else {
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + " has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE produces output of the form StringAdapter[property=...].
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

        final IProperty<?> property = getHostProperty();
        if (property != null) {
            builder.append("property", property.getId());
        } else {
            builder.append("property", "null");
        }

        return builder.toString();
    }
}
