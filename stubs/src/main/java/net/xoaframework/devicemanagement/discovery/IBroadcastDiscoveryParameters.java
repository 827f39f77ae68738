/* Stand-in for the platform API type net.xoaframework.devicemanagement.discovery.IBroadcastDiscoveryParameters (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.discovery;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Parameters of the broadcast discovery algorithm. */
public interface IBroadcastDiscoveryParameters {

    /** Subnet mask that gives the broadcast address, e.g. 255.255.255.0. */
    IProperty<String> SubNetMask = new PropertyImpl<String>("SubNetMask");
}
