/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.DeviceTypeEnum (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

/** How a device is reached: over the network, or through the Windows host it is attached to. */
public enum DeviceTypeEnum {
    Network,
    Local
}
