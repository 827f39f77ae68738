/* Stand-in for the platform API type net.xoaframework.devicemanagement.discovery.ISlpDiscoveryParameters (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.discovery;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Parameters of the SLP discovery algorithm. */
public interface ISlpDiscoveryParameters {

    /** Multicast addresses to send the request to, separated by ';'. */
    IProperty<String> MulicastAddress = new PropertyImpl<String>("MulicastAddress");

    /** Multicast time-to-live (number of router hops). */
    IProperty<Integer> Radius = new PropertyImpl<Integer>("Radius");
}
