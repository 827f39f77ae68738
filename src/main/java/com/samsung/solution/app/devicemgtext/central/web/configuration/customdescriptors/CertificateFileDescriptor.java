/*
 * Converts the certificate file configuration item between a client-side value and
 * DeviceCertificateFileProperty. Going in, json-lib turns the value into a CertificateFileCommand
 * bean, which is wrapped as a single property. Going out, the first matching property that holds a
 * CertificateFileCommand is picked from a property collection.
 * convertPropertiesToConfigurationItem uses that lookup only to decide the supported flag and does
 * not copy the value into the item. The class holds no state apart from its static logger.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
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
 * Converter working with values of {@link IStorableDeviceExtProperties#DeviceCertificateFileProperty} property.
 *
 */
public class CertificateFileDescriptor implements IDeviceConfigurationItemDescriptor{

    private static final Logger logger = Logger
            .getLogger(CertificateFileDescriptor.class);
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // No category is assigned to this item, so callers get null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(
            final Object value) {
        CertificateFileCommand propertyValue = null;
        // JSONObject.fromObject accepts a JSON string, a map or a bean. Neither it nor the first
        // toBean call is inside the try, so any exception they raise reaches the caller.
        JSONObject jsono = JSONObject.fromObject( value);
        Object object = JSONObject.toBean( jsono, CertificateFileCommand.class);
        // The bean is built a second time inside the try. If that raises a RuntimeException, it is
        // logged and propertyValue stays null.
        if ( object instanceof CertificateFileCommand) {
            try {
                propertyValue = (CertificateFileCommand) JSONObject.toBean( jsono, CertificateFileCommand.class);
            } catch(RuntimeException ex) {
                logger.error("CertificateFileDescriptor parsing error" + ex.getMessage());
            }
        }
        else {
            logger.error("CertificateFileDescriptor parsing error");
        }
        // Even after a parsing failure, the returned collection holds exactly one property,
        // created with a null value.
        Collection<IProperty<?>> result = new ArrayList<>();
        result.add(IStorableDeviceExtProperties.DeviceCertificateFileProperty.createPropertyWithValue(propertyValue));
        return result;
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(
            final Collection<IProperty<?>> properties) {
        // Returns the first property whose id equals getId() and whose value is a
        // CertificateFileCommand. A matching id with a different value type is skipped, and null
        // is returned when no property qualifies.
        for (IProperty<?> property : properties) {
            if(getId().equals(property.getId())) {
                Object value = property.getValue();
                if ( value instanceof CertificateFileCommand) {
                    return value;
                }
            }
        }
        return null;
    }
    
    @Override
    public String getId() {
        return IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IStorableDeviceExtProperties.DeviceCertificateFileProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(
            final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
        result.setId(getId());

        final Object value = convertPropertiesToConfigurationItemValue(properties);
        // The supported flag is the only thing that reflects the lookup. The found value is not
        // stored as item data.
        if (value == null) {
            result.setSupported(EnabledEnum.NotSupported);
        } else {
            result.setSupported(EnabledEnum.Supported);
        }

        return result;
    }



}
