/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceSystemProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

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

    IProperty<String> AssetNumber = new PropertyImpl<String>("SystemAssetNumber");
    IProperty<EnabledEnum> EnableAlarmSound = new PropertyImpl<EnabledEnum>("SystemEnableAlarmSound");
    IProperty<EnabledEnum> EnableKeySound = new PropertyImpl<EnabledEnum>("SystemEnableKeySound");
    IProperty<EnabledEnum> EnableTonerSave = new PropertyImpl<EnabledEnum>("SystemEnableTonerSave");
    IProperty<EnabledEnum> EnableTrayChaining = new PropertyImpl<EnabledEnum>("SystemEnableTrayChaining");
    IProperty<EnabledEnum> FwUpdateEnable = new PropertyImpl<EnabledEnum>("SystemFwUpdateEnable");
    IProperty<Integer> PowerSaveTimeout = new PropertyImpl<Integer>("SystemPowerSaveTimeout");
    IProperty<Integer> PrintJobTimeout = new PropertyImpl<Integer>("SystemPrintJobTimeout");

    IProperty<AltitudeEnum> AltitudeAdjust = new PropertyImpl<AltitudeEnum>("SystemAltitudeAdjust");
    IProperty<ClockModeEnum> ClockMode = new PropertyImpl<ClockModeEnum>("SystemClockMode");
    IProperty<ColorEnum> ColorBlack = new PropertyImpl<ColorEnum>("SystemColorBlack");
    IProperty<ColorEnum> ColorCyan = new PropertyImpl<ColorEnum>("SystemColorCyan");
    IProperty<EnabledEnum> ColorEnableCustom = new PropertyImpl<EnabledEnum>("SystemColorEnableCustom");
    IProperty<ColorEnum> ColorMagenta = new PropertyImpl<ColorEnum>("SystemColorMagenta");
    IProperty<ColorRegisterEnum> ColorRegister = new PropertyImpl<ColorRegisterEnum>("SystemColorRegister");
    IProperty<ColorEnum> ColorYellow = new PropertyImpl<ColorEnum>("SystemColorYellow");
    IProperty<String> DistributorName = new PropertyImpl<String>("SystemDistributorName");
    IProperty<EnabledEnum> EnableAutoCR = new PropertyImpl<EnabledEnum>("SystemEnableAutoCR");
    IProperty<EnabledEnum> EnableAutoContinue = new PropertyImpl<EnabledEnum>("SystemEnableAutoContinue");
    IProperty<EnabledEnum> EnableTonerLowDisplay = new PropertyImpl<EnabledEnum>("SystemEnableTonerLowDisplay");
    IProperty<EnabledEnum> IgnoreTonerEmpty = new PropertyImpl<EnabledEnum>("SystemIgnoreTonerEmpty");
    IProperty<EnabledEnum> IgnoreTonerLow = new PropertyImpl<EnabledEnum>("SystemIgnoreTonerLow");
}
