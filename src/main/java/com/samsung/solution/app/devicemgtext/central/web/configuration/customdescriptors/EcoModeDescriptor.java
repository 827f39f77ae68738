/*
 * Converts the eco mode configuration item between a string-keyed map and two properties:
 * ScmHrSystemEnableEcoModeProperty and ScmHrSystemEcoAccessCodeProperty. Incoming, the map's mode
 * string becomes an EcoEnabled constant, and the access code is added only when that constant is
 * ADMIN_FORCED. Outgoing, both properties are gathered back into a map, which exists only if a
 * valid eco mode property was present. convertPropertiesToConfigurationItem wraps that map with a
 * supported flag. The two key constants are shared by both directions.
 */
package com.samsung.solution.app.devicemgtext.central.web.configuration.customdescriptors;

import com.samsung.dpd.sopapi.attributes.EcoEnabled;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

/**
 * Converter working with values of {@link IStorableDeviceExtProperties#ScmHrSystemEnableEcoModeProperty}
 * and {@link IStorableDeviceExtProperties#ScmHrSystemEcoAccessCodeProperty} properties.
 * 
 */
public class EcoModeDescriptor implements IDeviceConfigurationItemDescriptor {

    private static final Logger logger = Logger.getLogger(EcoModeDescriptor.class);
    
    /**
     * Map key for the eco mode value, written as the name of an EcoEnabled constant.
     */
    private static final String ENABLE_ECO_MODE = "scmHrSystemEnableEcoMode";
    /**
     * Map key for the access code, which is read on input only in ADMIN_FORCED mode.
     */
    private static final String ECO_ACCESS_CODE = "scmHrSystemEcoAccessCode";
    
    @Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> convertConfigurationItemValueToProperties(final Object value) {
        final Collection<IProperty<?>> result = new ArrayList<>();            
        // A value that is not a Map yields an empty collection. Map entries are treated as strings
        // without being checked.
        if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            final Map<String, String> credentialsAsMap = (Map<String, String>) value;
            
            // A missing or unrecognised mode string converts to null, and the property is still
            // added with that null value.
            final EcoEnabled ecoModeEnabled = convertToEcoEnabled(credentialsAsMap.get(ENABLE_ECO_MODE));
            result.add(IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty.createPropertyWithValue(ecoModeEnabled));
            
            // Example: with ADMIN_FORCED and an access code in the map, two properties are
            // produced. With any other mode, or a null mode, the access code entry is ignored.
            if (EcoEnabled.ADMIN_FORCED.equals(ecoModeEnabled)) {
                final String ecoAccessCode = credentialsAsMap.get(ECO_ACCESS_CODE);
                result.add(IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty.createPropertyWithValue(ecoAccessCode));
            }
        }
        return result;
    }

    /**
     * Maps a string to an EcoEnabled constant by exact constant name. Null input and names that
     * are not constants both return null after logging a warning.
     */
    private EcoEnabled convertToEcoEnabled(final String ecoEnabledString) {
        if (ecoEnabledString == null) {
            logger.warn("EcoEnabledString is null");
            return null;
        }

        try {
            // valueOf is case-sensitive and needs the exact constant name, such as ADMIN_FORCED.
            return EcoEnabled.valueOf(ecoEnabledString);

        } catch (final IllegalArgumentException iae) {           
            logger.warn("EcoEnabledString is wrong", iae);
            return null;
        }
    }

    @Override
    public Object convertPropertiesToConfigurationItemValue(final Collection<IProperty<?>> properties) {
        final Map<String, String> result = new HashMap<>();      
        boolean ecoModeReceived = false;
        
        // The eco mode entry is recorded only when its value is an EcoEnabled, and the access code
        // only when it is a String. Values of any other type are skipped.
        for (final IProperty<?> property : properties) {
            if (IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty.getId().equals(property.getId())
                    && property.getValue() instanceof EcoEnabled) {                
                final EcoEnabled ecoEnabled = (EcoEnabled) property.getValue();
                // The constant is written back by toString, which for an enum without an override
                // is the same name that convertToEcoEnabled parses.
                result.put(ENABLE_ECO_MODE, ecoEnabled.toString());
                ecoModeReceived = true;
            
            } else if (IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty.getId().equals(property.getId())
                    && property.getValue() instanceof String) {
                final String ecoAccessCode = (String) property.getValue();
                result.put(ECO_ACCESS_CODE, ecoAccessCode);
            }
        }

        // Without a usable eco mode property the result is null, even if an access code was found.
        // Example: a property set holding only the access code returns null.
        return ecoModeReceived ? result : null;
    }

    @Override
    public String getId() {
        return IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty.getId();
    }

    @Override
    public Collection<IProperty<?>> getSupportedProperties() {
        return Arrays.asList(IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty,
                IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty);
    }

    @Override
    public DeviceConfigurationItem convertPropertiesToConfigurationItem(final Collection<IProperty<?>> properties) {
        final DeviceConfigurationItem result = new DeviceConfigurationItem();
            
        // The id and supported flag are set only when the eco mode property is among the inputs.
        // Otherwise the item is returned with neither of them set.
        for (final IProperty<?> property : properties) {
            if (IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty.getId().equals(property.getId())) {
                result.setId(IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty.getId());
                // The conversion scans the whole collection again, so an access code is picked up
                // whether it comes before or after the eco mode property.
                final Object value = convertPropertiesToConfigurationItemValue(properties);
                
                if (value instanceof Map) {
                    result.setData(value);
                    result.setSupported(EnabledEnum.Supported);
                } else {
                    result.setSupported(EnabledEnum.NotSupported);
                }
            }
        }

        return result;
    }
    
}
