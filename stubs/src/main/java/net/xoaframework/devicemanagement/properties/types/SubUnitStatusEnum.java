/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** Status of a device sub-unit (tray, bin, ...), as in the Printer MIB. */
public enum SubUnitStatusEnum {
    AvailableAndIdle,
    UnAvailableAndOnRequest,
    AvailableAndStandby,
    UnavailableBecauseBroken,
    AvailableAndActive,
    Unknown,
    AvailableAndBusy
}
