/* Stand-in for the platform API type net.xoaframework.devicemanagement.discovery.IpRangeDiscoveryParameters (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.discovery;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.IpRange;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Parameters of the IP range discovery algorithm. */
public interface IpRangeDiscoveryParameters {

    /** The address ranges to probe. */
    IProperty<Collection<IpRange>> IpRangeParam = new PropertyImpl<Collection<IpRange>>("IpRangeParam");
}
