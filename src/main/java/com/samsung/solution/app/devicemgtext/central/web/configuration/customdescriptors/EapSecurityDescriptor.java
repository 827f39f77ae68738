/*
 * Converts the EAP security configuration item between a client-side value and
 * IStorable.P8021SecurityProperty. An incoming value goes through json-lib into an EapSecurity
 * bean, which becomes a single property. Outgoing, the first property with the P8021 id and an
 * EapSecurity value is taken. getSupportedProperties also lists
 * ScmHrNetworkLink802dot1xAuthMethodProperty, although the conversions shown here read and write
 * only the P8021 property. No instance state is held.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.google.common.collect.ImmutableSet;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IStorable;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

/**
 * Converter Authentication
 *
 */
public class EapSecurityDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final Logger logger = Logger
            .getLogger(EapSecurityDescriptor.class);
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // This item has no category, so null is returned.
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(
            final Object value) {
        EapSecurity propertyValue = null;
        // Exceptions from fromObject and from the first toBean call are not caught and reach the
        // caller. Only the repeated conversion inside the try is guarded.
        JSONObject jsono = JSONObject.fromObject( value);
        Object object = JSONObject.toBean( jsono, EapSecurity.class);
        if ( object instanceof EapSecurity) {
            try {
                propertyValue = (EapSecurity) JSONObject.toBean( jsono, EapSecurity.class);
            } catch(RuntimeException ex) {
                logger.error("EapSecurity parsing error" + ex.getMessage());
            }
        }
        else {
            logger.error("EapSecurity parsing error");
        }
        Collection<IProperty<?>> result = new ArrayList<>();
        // One property is always returned, and its value is null when parsing failed.
        result.add(IStorable.P8021SecurityProperty.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(
            final Collection<IProperty<?>> properties) {
        // Picks the first property whose id equals getId() and whose value is an EapSecurity. If
        // none is found, null is returned.
        for (IProperty<?> property : properties) {
            if(getId().equals(property.getId())) {
                Object value = property.getValue();
                if ( value instanceof EapSecurity) {
                    return value;
                }
            }
        }
        return null;
    }
    
    @Override
    public String getId() {
        return IStorable.P8021SecurityProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // ImmutableSet yields an unmodifiable set holding both the P8021 property and the 802dot1x
        // auth method property.
        return ImmutableSet.of(IStorable.P8021SecurityProperty, IStorable.ScmHrNetworkLink802dot1xAuthMethodProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());
        
        final Object value = convertPropertiesToConfigurationItemValue(properties);
        // When a value is found, only the data is set. The supported flag is set only in the
        // NotSupported branch.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setData(value);
        }
        return result;
    }

}
