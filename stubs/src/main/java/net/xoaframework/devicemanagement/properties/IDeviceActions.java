/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceActions (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

/** One table row of a device property. */
public interface IDeviceActions {

    /** State of a one-shot device operation (cleaning, overwrite). */
    enum OperationEnum {
        Other,
        Unknown,
        NotSupported,
        Idle,
        InProgress,
        StartNow
    }

    /** State of a device restart and the restart commands. */
    enum RestartEnum {
        Other,
        Unknown,
        NotSupported,
        Idle,
        InProgress,
        DisableSystem,
        EnableSystem,
        PauseSystem,
        ResumeSystem,
        SuspendSystem,
        WakeupSystem,
        StartupSystem,
        RestartSystem,
        ShutdownSystem
    }
}
