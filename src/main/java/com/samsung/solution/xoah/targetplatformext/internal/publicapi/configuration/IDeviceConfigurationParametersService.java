/*
 * Gives access to the configuration category tree and its descriptors, and converts between
 * framework properties and configuration items in both directions. Descriptors and categories can
 * be looked up by id, and descriptors by property id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.Result;

public interface IDeviceConfigurationParametersService extends IServiceType {

    Collection<DeviceConfigurationCategory> getConfigurationCategoriesTree();

    Collection<IDeviceConfigurationItemDescriptor> getDescriptorsForCategory(String categoryId);

    Collection<IProperty<?>> getConfigurationPropertiesForCategory(String categoryId);

    Collection<IProperty<?>> getAllPropertiesAvailableForConfiguration();

    IDeviceConfigurationItemDescriptor getDescriptorById(String descriptorId);

    /**
     * Properties to items; convertItemsWithValueToProperties goes the other way.
     */
    Collection<DeviceConfigurationItem> convertPropertiesToItemsWithValue(Collection<IProperty<?>> properties);

    Collection<DeviceConfigurationItem> convertDataCollectionResultsToItemsWithValue(Collection<Result<Result.ResultEnum, IProperty<?>>> dataResults);

    Collection<IProperty<?>> convertItemsWithValueToProperties(Collection<DeviceConfigurationItem> items);

    /**
     * Takes a parent class loader and returns a loader for descriptor classes.
     */
    ClassLoader getConfigurationDescriptorClassLoader(ClassLoader parent);

    IDeviceConfigurationItemDescriptor getDescriptorByPropertyId(String propertyId);

    DeviceConfigurationCategory getConfigurationCategoryById(String categoryId);

}
