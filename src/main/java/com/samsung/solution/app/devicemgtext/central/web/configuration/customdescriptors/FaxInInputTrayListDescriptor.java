/*
 * Converts the fax-in input tray list configuration item between a plain List and
 * ScmHrFaxInInputTrayListProperty. An incoming list is copied into the property. Outgoing, the
 * first property with the matching id and a List value is returned as the item value.
 * convertPropertiesToConfigurationItem places that list in the item's data, or marks the item
 * NotSupported when there is none. The class has no state.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

/**
 * Converter working with values of {@link IStorableDeviceExtProperties#ScmHrFaxInInputTrayListProperty}
 * properties.
 * 
 */
public class FaxInInputTrayListDescriptor implements IDeviceConfigurationItemDescriptor {

    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // No configuration category applies, so null is returned.
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(
            final Object value) {
        final Collection<IProperty<?>> result = new ArrayList<>();            
        // Inputs that are not a List produce an empty collection. Element types are not checked by
        // the unchecked cast.
        if ( value instanceof List) {
            final List<String> propertyValue = (List<String>) value;
            // The list is copied into a new ArrayList, so later changes to the caller's list do
            // not reach the property value.
            result.add(IStorableDeviceExtProperties.ScmHrFaxInInputTrayListProperty.createPropertyWithValue(new ArrayList<>(propertyValue)));
        }
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(
            final Collection<IProperty<?>> properties) {
        // Returns the first property with the matching id whose value is a List. That list is
        // returned directly, without a copy. If none matches, the result is null.
        for (IProperty<?> property : properties) {
            if(getId().equals(property.getId())) {
                if ( property.getValue() instanceof List) {
                    return property.getValue();
                }
            }
        }
        return null;
    }
    
    @Override
    public String getId() {
        return IStorableDeviceExtProperties.ScmHrFaxInInputTrayListProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // The fixed-size list holds this single property.
        return Arrays.asList(IStorableDeviceExtProperties.ScmHrFaxInInputTrayListProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        
        final Object value = convertPropertiesToConfigurationItemValue(properties);
        // NotSupported is set only when no list was found. On the other path, only the data is
        // assigned.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }
    
}
