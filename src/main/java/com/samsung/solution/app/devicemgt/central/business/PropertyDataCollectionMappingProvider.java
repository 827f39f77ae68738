package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyDataCollectionMappingProvider;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;

/**
 * The data collection mapping of the device list refresh, as configured by the wiring: property ids
 * always collected or never collected, and per shown property the ids collected instead of it or
 * left out with it. Parts that extend the device list add their mappings with {@link #addMapping}.
 * Whether a property is configurable comes from the device configuration descriptors.
 */
public class PropertyDataCollectionMappingProvider implements IPropertyDataCollectionMappingProvider {

    /**
     * These sets keep insertion order and drop duplicates.
     */
    private final Set<String> additionalPluginPropertyIds = new LinkedHashSet<String>();

    private final Set<String> suppressedPluginPropertyIds = new LinkedHashSet<String>();

    /**
     * Ids collected instead keep their order per shown property. Suppressed ids, in a HashSet,
     * keep none.
     */
    private final Map<String, Set<String>> additionalPropertyIds = new HashMap<String, Set<String>>();

    private final Map<String, Set<String>> suppressedPropertyIds = new HashMap<String, Set<String>>();

    /** Tells which properties device configuration items write; null when configuration is not available. */
    private final IDeviceConfigurationParametersService configurationParametersService;

    public PropertyDataCollectionMappingProvider(IDeviceConfigurationParametersService configurationParametersService) {
        this(configurationParametersService, null, null);
    }

    public PropertyDataCollectionMappingProvider(IDeviceConfigurationParametersService configurationParametersService,
            Collection<String> additionalPluginPropertyIds, Collection<String> suppressedPluginPropertyIds) {
        this.configurationParametersService = configurationParametersService;
        // A null collection leaves that set empty.
        if (additionalPluginPropertyIds != null) {
            this.additionalPluginPropertyIds.addAll(additionalPluginPropertyIds);
        }
        if (suppressedPluginPropertyIds != null) {
            this.suppressedPluginPropertyIds.addAll(suppressedPluginPropertyIds);
        }
    }

    /**
     * @param shownPropertyId the property shown in the device list
     * @param collectedInstead the ids to collect instead of it (null stands for the property itself)
     * @param suppressed the ids not to collect when it is shown
     */
    public synchronized void addMapping(String shownPropertyId, Collection<String> collectedInstead,
            Collection<String> suppressed) {
        // Repeated calls for one shown property merge the ids into the existing set and never
        // replace it. A null argument leaves that map as it is.
        if (collectedInstead != null) {
            Set<String> ids = additionalPropertyIds.get(shownPropertyId);
            if (ids == null) {
                ids = new LinkedHashSet<String>();
                additionalPropertyIds.put(shownPropertyId, ids);
            }
            ids.addAll(collectedInstead);
        }
        if (suppressed != null) {
            Set<String> ids = suppressedPropertyIds.get(shownPropertyId);
            if (ids == null) {
                ids = new HashSet<String>();
                suppressedPropertyIds.put(shownPropertyId, ids);
            }
            ids.addAll(suppressed);
        }
    }

    /** @param mappings per shown property id, the ids to collect instead of it (as {@link #addMapping}) */
    public void setAdditionalDataCollectionPropertyIds(Map<String, Collection<String>> mappings) {
        // This only adds; mappings already present stay, and are merged with these.
        for (Map.Entry<String, Collection<String>> mapping : mappings.entrySet()) {
            addMapping(mapping.getKey(), mapping.getValue(), null);
        }
    }

    @Override
    public synchronized Collection<String> getAdditionalDataCollectionPluginPropertyIds() {
        // Returns a snapshot that the caller cannot change; later additions do not show in it.
        return Collections.unmodifiableSet(new LinkedHashSet<String>(additionalPluginPropertyIds));
    }

    @Override
    public synchronized Map<String, Set<String>> getAdditionalDataCollectionPropertyIds() {
        // The copy is deep, so later addMapping calls do not change the returned map or its sets.
        return copy(additionalPropertyIds);
    }

    @Override
    public synchronized Collection<String> getSuppressedDataCollectionPluginPropertyIds() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(suppressedPluginPropertyIds));
    }

    @Override
    public synchronized Map<String, Set<String>> getSuppressedDataCollectionPropertyIds() {
        return copy(suppressedPropertyIds);
    }

    /** A property is configured when a device configuration item (descriptor) writes it. */
    @Override
    public boolean isConfiguredProperty(String propertyId) {
        // Not synchronized, because it reads only the configuration service, not the mappings.
        return descriptorOf(propertyId) != null;
    }

    /**
     * A property is predefined configured when its configuration item writes just this property
     * under the property's own id, so the item value is the property value.
     */
    @Override
    public boolean isPredefinedConfigured(String propertyId) {
        IDeviceConfigurationItemDescriptor descriptor = descriptorOf(propertyId);
        // Example: descriptor id "P" with the one supported property "P" gives true. Descriptor id
        // "Q", or a descriptor supporting "P" and one more property, gives false.
        if (descriptor == null || !propertyId.equals(descriptor.getId())) {
            return false;
        }
        Collection<IProperty<?>> supported = descriptor.getSupportedProperties();
        return supported != null && supported.size() == 1
                && propertyId.equals(supported.iterator().next().getId());
    }

    private IDeviceConfigurationItemDescriptor descriptorOf(String propertyId) {
        // With no configuration service or a null id, no property counts as configured.
        if (configurationParametersService == null || propertyId == null) {
            return null;
        }
        return configurationParametersService.getDescriptorByPropertyId(propertyId);
    }

    private static Map<String, Set<String>> copy(Map<String, Set<String>> source) {
        Map<String, Set<String>> result = new HashMap<String, Set<String>>();
        for (Map.Entry<String, Set<String>> entry : source.entrySet()) {
            // The key order of the result is not kept (HashMap); the id order in each set is.
            result.put(entry.getKey(), Collections.unmodifiableSet(new LinkedHashSet<String>(entry.getValue())));
        }
        return Collections.unmodifiableMap(result);
    }
}
