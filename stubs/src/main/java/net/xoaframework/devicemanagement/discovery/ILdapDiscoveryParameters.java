/* Stand-in for the platform API type net.xoaframework.devicemanagement.discovery.ILdapDiscoveryParameters (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.discovery;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Parameters of the LDAP discovery algorithm. */
public interface ILdapDiscoveryParameters {

    /** Address of the LDAP server. */
    IProperty<String> Name = new PropertyImpl<String>("Name");

    IProperty<Integer> Port = new PropertyImpl<Integer>("Port");

    IProperty<String> LoginId = new PropertyImpl<String>("LoginId");

    IProperty<String> LoginPassword = new PropertyImpl<String>("LoginPassword");
}
