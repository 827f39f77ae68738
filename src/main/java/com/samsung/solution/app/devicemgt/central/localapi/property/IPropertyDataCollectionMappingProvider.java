package com.samsung.solution.app.devicemgt.central.localapi.property;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Tells which device properties to collect, besides or instead of the ones shown, when the device
 * list is refreshed from the devices.
 */
public interface IPropertyDataCollectionMappingProvider {

    /** @return property ids always collected by a refresh. */
    Collection<String> getAdditionalDataCollectionPluginPropertyIds();

    /**
     * @return for a shown property id, the property ids to collect instead of it (a null entry
     *         stands for the shown property itself)
     */
    Map<String, Set<String>> getAdditionalDataCollectionPropertyIds();

    /** @return property ids never collected by a refresh. */
    Collection<String> getSuppressedDataCollectionPluginPropertyIds();

    /** @return for a shown property id, property ids not to collect when it is shown. */
    Map<String, Set<String>> getSuppressedDataCollectionPropertyIds();

    /**
     * @return whether the property can be configured on devices (a device configuration item
     *         writes it), so a profile may enforce a value for it
     */
    boolean isConfiguredProperty(String propertyId);

    /**
     * @return whether the property is written to devices as is (its configuration item takes the
     *         property value itself), so an enforcement value needs no conversion by a descriptor
     */
    boolean isPredefinedConfigured(String propertyId);
}
