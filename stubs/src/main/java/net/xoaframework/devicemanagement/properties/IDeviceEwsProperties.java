/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceEwsProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceEwsProperties {

    /** Values of the TlsCertificateValid setting. */
    enum TlsCertificateValidEnum {
        Invalid,
        NotSupported,
        Valid
    }

    IProperty<EnabledEnum> EnableSecureTls = new PropertyImpl<EnabledEnum>("EnableSecureTls");
}
