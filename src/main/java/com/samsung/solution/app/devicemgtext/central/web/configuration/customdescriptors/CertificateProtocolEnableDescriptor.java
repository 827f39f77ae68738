/*
 * Converts the certificate protocol enable configuration item between a client-side value and
 * CertConfigEnableProperty. An incoming value is parsed through json-lib into a CertConfigEnable
 * bean and returned as a one-element property collection. Outgoing, the first property with a
 * matching id and a CertConfigEnable value is located. convertPropertiesToConfigurationItem reuses
 * that lookup both to set the supported flag and to fill the item's data. No instance state is
 * kept.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

/**
 * Converter working with values of {@link IStorableDeviceExtProperties#CertConfigEnableProperty} property.
 *
 */
public class CertificateProtocolEnableDescriptor implements IDeviceConfigurationItemDescriptor{

    private static final Logger logger = Logger
            .getLogger(CertificateProtocolEnableDescriptor.class);
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // No configuration category is assigned here, so null is returned.
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(
            final Object value) {
        CertConfigEnable propertyValue = null;
        // fromObject and the first toBean call are outside the try, so their exceptions propagate
        // to the caller. Only the second conversion below has its failures caught.
        JSONObject jsono = JSONObject.fromObject( value);
        Object object = JSONObject.toBean( jsono, CertConfigEnable.class);
        if ( object instanceof CertConfigEnable) {
            try {
                // If this second bean conversion throws a RuntimeException, the error is logged
                // and propertyValue remains null.
                propertyValue = (CertConfigEnable) JSONObject.toBean( jsono, CertConfigEnable.class);
            } catch(RuntimeException ex) {
                logger.error("CertConfigEnable parsing error" + ex.getMessage());
            }
        }
        else {
            logger.error("CertConfigEnable parsing error");
        }
        // A property is always added, so a value that fails to parse yields
        // CertConfigEnableProperty carrying null rather than an empty collection.
        Collection<IProperty<?>> result = new ArrayList<>();
        result.add(IStorableDeviceExtProperties.CertConfigEnableProperty.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(
            final Collection<IProperty<?>> properties) {
        // The first property whose id equals getId() and whose value is a CertConfigEnable is
        // returned as is. A matching id with another value type is ignored. If nothing matches,
        // the result is null.
        for (IProperty<?> property : properties) {
            if(getId().equals(property.getId())) {
                Object value = property.getValue();
                if ( value instanceof CertConfigEnable) {
                    return value;
                }
            }
        }
        return null;
    }
    
    @Override
    public String getId() {
        return IStorableDeviceExtProperties.CertConfigEnableProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(IStorableDeviceExtProperties.CertConfigEnableProperty);
    }

    /**
     * Sets the supported flag and places the found CertConfigEnable value in the item's data.
     */
    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());

        final Object value = convertPropertiesToConfigurationItemValue(properties);
        // A null lookup result means the property was absent or held some other type.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setSupported(EnabledEnum.Supported);
            result.setData(value);
        }

        return result;
    }



}
