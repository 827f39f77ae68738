/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceLdapProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.ext.types.IProperty;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceLdapProperties {

    /** Values of the ClearProperties setting. */
    enum ClearPropertiesEnum {
        ClearAll,
        ClearGeneral,
        ClearServers,
        Idle,
        InProgress,
        NotSupported,
        Other,
        Unknown
    }

    IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("LdapEnabled");
}
