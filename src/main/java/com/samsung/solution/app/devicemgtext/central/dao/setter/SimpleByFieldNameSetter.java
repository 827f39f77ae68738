/*
 * Writes a property's value onto any bean through reflection, deriving the bean property name from
 * the property ID, and logs failures rather than throwing them.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;

/**
 * Set value of property to object using property ID as field name.
 */
public class SimpleByFieldNameSetter<T> implements ISetter<T> {
    private LogService logService;

    public SimpleByFieldNameSetter(LogService logService) {
        this.logService = logService;
    }

    @Override
    public void set(T device, IProperty<?> property) {
        Object value = property.getValue();
        // Only the first character is lower-cased, so an ID such as "NetworkMode" becomes the bean
        // property name "networkMode".
        String propertyID = StringUtils.uncapitalize(property.getId());
        try {
            // PropertyUtils locates the bean's setter by introspection and does not convert types,
            // so the value must already match the setter's parameter type.
            PropertyUtils.setProperty(device, propertyID, value);
        } catch (Exception e) {
            // Every failure is caught and logged at debug level only, so the caller continues with
            // the remaining properties.
            logService.log(LogService.LOG_DEBUG, "Failed to set \"" + value + "\" value " +
                    "to \"" + propertyID + "\" property of extended storable device");
        }
    }
}
