/*
 * Builds one configuration item descriptor per given property, all in a single category, and
 * returns the same read-only list to every caller of getConfigurationItemDescriptors. Each
 * descriptor converts between an item value and its single property. A value becomes a property
 * holding that value. A collection of properties yields the value of the first one with a matching
 * id. The no-argument constructor uses the location and contact properties, in the category named
 * General with id CATEGORY_ID.
 */
package com.samsung.solution.app.devicemgt.central.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IProperty;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersProvider;

/**
 * The configuration items of the standard device properties this part stores (location, contact): each item is one
 * property whose value is the item's value, in the category "General". Other parts list their settable properties
 * the same way, in their own category.
 */
public class StandardDeviceConfigurationParametersProvider implements IDeviceConfigurationParametersProvider {

    public static final String CATEGORY_ID = "DeviceConfigurationGeneral";

    private final List<IDeviceConfigurationItemDescriptor> descriptors;

    public StandardDeviceConfigurationParametersProvider() {
        this("General", CATEGORY_ID, Arrays.<IProperty<?>>asList(IDeviceProperties.Location, IDeviceProperties.Contact));
    }

    /** The items of the given settable properties (of another part) in a category of their own. */
    public StandardDeviceConfigurationParametersProvider(String categoryName, String categoryId, List<IProperty<?>> properties) {
        // A single category object is shared by all descriptors of this provider.
        DeviceConfigurationCategory category = new DeviceConfigurationCategory(categoryName, categoryId);
        List<IDeviceConfigurationItemDescriptor> list = new ArrayList<IDeviceConfigurationItemDescriptor>();
        for (IProperty<?> property : properties) {
            list.add(new PropertyDescriptor(property, category));
        }
        // Read-only, so callers cannot change the descriptor list. The order follows the given
        // properties.
        this.descriptors = Collections.unmodifiableList(list);
    }

    @Override
    public String getId() {
        // The provider id is this class name, so instances made by either constructor report the
        // same id whatever properties they hold.
        return StandardDeviceConfigurationParametersProvider.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "Standard";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationParametersProvider.class.getName();
    }

    @Override
    public Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors() {
        return descriptors;
    }

    /** The item of one property: its id is the property's id, its value the property's value. */
    static class PropertyDescriptor implements IDeviceConfigurationItemDescriptor {

        private final IProperty<?> property;

        private final DeviceConfigurationCategory category;

        PropertyDescriptor(IProperty<?> property, DeviceConfigurationCategory category) {
            this.property = property;
            this.category = category;
        }

        @Override
        public DeviceConfigurationCategory getConfigurationItemCategory() {
            return category;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
            // A null value gives an empty collection, so no property is set for an empty item.
            Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
            if (value != null) {
                // The raw cast lets an untyped value reach createPropertyWithValue. The value's
                // type is not checked at this point.
                result.add(((IProperty) property).createPropertyWithValue(value));
            }
            return result;
        }

        @Override
        public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
            // The first property with a matching id wins. Null is returned both when no id matches
            // and when the match holds a null value.
            for (IProperty<?> candidate : properties) {
                if (property.getId().equals(candidate.getId())) {
                    return candidate.getValue();
                }
            }
            return null;
        }

        @Override
        public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
            // The item's id is the property id, and its value comes from the matching property, or
            // null.
            return new DeviceConfigurationItem(getId(), convertPropertiesToConfigurationItemValue(properties));
        }

        @Override
        public String getId() {
            return property.getId();
        }

        @Override
        public Collection<IProperty<?>> getSupportedProperties() {
            return Collections.<IProperty<?>>singletonList(property);
        }
    }
}
