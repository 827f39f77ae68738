/* Stand-in for the platform API type net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.discovery;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Ids of the discovery algorithms. A discovery task takes, for each algorithm id, the collection of
 * its parameters.
 */
public interface IDeviceDiscoveryAlgorithms {

    /** Subnet broadcast of an SNMP request. */
    IProperty<Collection<IProperty<?>>> Broadcast = new PropertyImpl<Collection<IProperty<?>>>("Broadcast");

    /** Every address between two addresses. */
    IProperty<Collection<IProperty<?>>> IpRange = new PropertyImpl<Collection<IProperty<?>>>("IpRange");

    /** SLP multicast service request. */
    IProperty<Collection<IProperty<?>>> Slp = new PropertyImpl<Collection<IProperty<?>>>("Slp");

    /** Printers registered in an LDAP directory. */
    IProperty<Collection<IProperty<?>>> Ldap = new PropertyImpl<Collection<IProperty<?>>>("Ldap");

    /** Host names listed in a CSV file. */
    IProperty<Collection<IProperty<?>>> Csv = new PropertyImpl<Collection<IProperty<?>>>("Csv");

    /** Locally attached devices of the hosts in an address range. */
    IProperty<Collection<IProperty<?>>> LocalIpRange = new PropertyImpl<Collection<IProperty<?>>>("LocalIpRange");

    /** Locally attached devices of the hosts registered in an LDAP directory. */
    IProperty<Collection<IProperty<?>>> LocalLdap = new PropertyImpl<Collection<IProperty<?>>>("LocalLdap");

    /** Locally attached devices of the hosts listed in a CSV file. */
    IProperty<Collection<IProperty<?>>> LocalCsv = new PropertyImpl<Collection<IProperty<?>>>("LocalCsv");
}
