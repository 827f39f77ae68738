/*
 * Supplies configuration item descriptors; the constants name the event topic and property key for
 * announcing a provider change.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.Collection;

import net.xoaframework.ext.types.IServiceType;

public interface IDeviceConfigurationParametersProvider extends IServiceType {

    static final public String CONFIGURATION_PARAMETERS_PROVIDER_CHANGED_TOPIC = "com/samsung/solution/app/devicemgt/configuration/parameters/provider/CHANGED";

    /**
     * Key under which the changing provider's id is carried.
     */
    static final public String CONFIGURATION_PARAMETERS_PROVIDER_ID = "providerId";

    Collection<IDeviceConfigurationItemDescriptor> getConfigurationItemDescriptors();

}
