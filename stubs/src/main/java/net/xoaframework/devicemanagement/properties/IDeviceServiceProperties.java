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
    IProperty<EnabledEnum> EnableDeviceJobAccounting = new PropertyImpl<EnabledEnum>("ServiceEnableDeviceJobAccounting");
    /** Whether the device prints an error report when job accounting refuses a job. */
    IProperty<EnabledEnum> JobAccountingErrorReportEnable = new PropertyImpl<EnabledEnum>("ServiceJobAccountingErrorReportEnable");

    IProperty<EnableForwardingEnum> Fax2EmailEnableForwarding = new PropertyImpl<EnableForwardingEnum>("ServiceFax2EmailEnableForwarding");
    IProperty<EnabledEnum> Fax2EmailEnablePrintLocalCopy = new PropertyImpl<EnabledEnum>("ServiceFax2EmailEnablePrintLocalCopy");
    IProperty<EnabledEnum> Fax2EmailEnablePrintSendReport = new PropertyImpl<EnabledEnum>("ServiceFax2EmailEnablePrintSendReport");
    IProperty<FileFormatEnum> Fax2EmailFileFormat = new PropertyImpl<FileFormatEnum>("ServiceFax2EmailFileFormat");
    IProperty<String> Fax2EmailFromAddress = new PropertyImpl<String>("ServiceFax2EmailFromAddress");
    IProperty<String> Fax2EmailRecipientAddress = new PropertyImpl<String>("ServiceFax2EmailRecipientAddress");
    IProperty<EnabledEnum> FtpEnable = new PropertyImpl<EnabledEnum>("ServiceFtpEnable");
    IProperty<String> Pop3LoginName = new PropertyImpl<String>("ServicePop3LoginName");
    IProperty<String> Pop3Password = new PropertyImpl<String>("ServicePop3Password");
    IProperty<String> Pop3ServerUri = new PropertyImpl<String>("ServicePop3ServerUri");
    IProperty<Integer> ScanToFtpConnectionTimeout = new PropertyImpl<Integer>("ServiceScanToFtpConnectionTimeout");
    IProperty<EnabledEnum> ScanToFtpEnable = new PropertyImpl<EnabledEnum>("ServiceScanToFtpEnable");
    IProperty<Integer> ScanToSmbConnectionTimeout = new PropertyImpl<Integer>("ServiceScanToSmbConnectionTimeout");
    IProperty<EnabledEnum> ScanToSmbEnable = new PropertyImpl<EnabledEnum>("ServiceScanToSmbEnable");
    IProperty<EnabledEnum> SmbEnable = new PropertyImpl<EnabledEnum>("ServiceSmbEnable");
}
