/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.EnabledEnum (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** State of a device feature. */
public enum EnabledEnum {
    Enable, Disable, Supported, NotSupported
}
