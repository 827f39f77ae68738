/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceLdapProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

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
}
