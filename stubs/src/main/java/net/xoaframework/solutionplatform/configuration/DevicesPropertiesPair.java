/* Stand-in for the platform API type net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.configuration;

import java.io.Serializable;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

/** Property values to set on a set of devices: one part of a configuration task. */
public class DevicesPropertiesPair implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Resource ids of the devices. */
    public Collection<Long> deviceIds;

    /** Properties, with the values to set. */
    public Collection<IProperty<?>> properties;
}
