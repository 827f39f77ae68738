package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

public interface IDeviceConfigurationItemDescriptor {

    /**
     * @return Category to put this configuration item into
     */

    DeviceConfigurationCategory getConfigurationItemCategory();

    /**
     * Creates list of properties based on item value
     *
     * @param value value of item
     * @return properties based on particular item value
     */

    Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value);

    /**
     * Retrieves value from the properties
     *
     * @param properties to look for items value
     * @return value of item descriptor or null if it was unable to find location in properties
     */

    Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties);

    /**
     * Creates {@link DeviceConfigurationItem} from {@link Collection} of {@link IProperty} for the particular item
     *
     * @param properties collection of properties used to create item
     * @return create {@link DeviceConfigurationItem}
     */
    DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties);

    /**
     * @return identification of this descriptor
     */

    String getId();

    /**
     * @return properties supported by this descriptor
     */

    Collection<IProperty<?>> getSupportedProperties();

}
