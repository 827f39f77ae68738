/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceSystemProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

/** Device property keys and their value types. */
public interface IDeviceSystemProperties {

    /** Values of the Altitude setting. */
    enum AltitudeEnum {
        High1,
        High2,
        High3,
        High4,
        Normal
    }

    /** Values of the ClockMode setting. */
    enum ClockModeEnum {
        Twelve,
        TwentyFour
    }

    /** Values of the Color setting. */
    enum ColorEnum {
        Minus1,
        Minus2,
        Minus3,
        Minus4,
        Minus5,
        Plus1,
        Plus2,
        Plus3,
        Plus4,
        Plus5,
        Zero
    }

    /** Values of the ColorRegister setting. */
    enum ColorRegisterEnum {
        Idle,
        InProgress,
        NotSupported,
        Other,
        StartNow,
        Unknown
    }

    /** Values of the JobOperation setting. */
    enum JobOperationEnum {
        CancelJobs,
        HoldJobs,
        Idle,
        InProgress,
        NotSupported,
        Other,
        PauseJobs,
        PurgeJobs,
        ReleaseJobs,
        ResumeJobs,
        Unknown
    }
}
