/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceServiceProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceServiceProperties {

    /** Values of the ColorMode setting. */
    enum ColorModeEnum {
        Color,
        Gray,
        Mono
    }

    /** Values of the EnableForwarding setting. */
    enum EnableForwardingEnum {
        Disable,
        Enable,
        NotSupported,
        ReceiveFaxOnly,
        SendFaxonly
    }

    /** Values of the FileFormat setting. */
    enum FileFormatEnum {
        Jpeg,
        MultiPageTiff,
        Pdf,
        SinglePageTiff
    }

    /** Values of the JobAccountingReportLoginType setting. */
    enum JobAccountingReportLoginTypeEnum {
        CardReader,
        Console,
        None
    }

    /** Values of the OriginalType setting. */
    enum OriginalTypeEnum {
        Color,
        Gray,
        LineArt,
        Photo,
        Text,
        TextAndPhoto
    }

    /** Values of the Resolution setting. */
    enum ResolutionEnum {
        Dpix100,
        Dpix1200,
        Dpix200,
        Dpix300,
        Dpix400,
        Dpix600
    }

    IProperty<EnabledEnum> EnableDeviceFileStorage = new PropertyImpl<EnabledEnum>("EnableDeviceFileStorage");
    /** Whether the device offers job accounting (Enable, Disable or NotSupported). */
    IProperty<EnabledEnum> EnableDeviceJobAccounting = new PropertyImpl<EnabledEnum>("EnableDeviceJobAccounting");
    /** Whether the device prints an error report when job accounting refuses a job. */
    IProperty<EnabledEnum> JobAccountingErrorReportEnable = new PropertyImpl<EnabledEnum>("JobAccountingErrorReportEnable");
}
