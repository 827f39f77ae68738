/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceEwsProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

/** Device property keys and their value types. */
public interface IDeviceEwsProperties {

    /** Values of the TlsCertificateValid setting. */
    enum TlsCertificateValidEnum {
        Invalid,
        NotSupported,
        Valid
    }
}
