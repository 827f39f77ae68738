/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceScan2EmailProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.ext.types.IProperty;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceScan2EmailProperties {

    /** Values of the ClearProperties setting. */
    enum ClearPropertiesEnum {
        ClearAll,
        ClearGeneral,
        ClearServers,
        Idle,
        InProgress,
        NotSupported,
        Other,
        Unknown
    }

    /** Values of the EnablePrintSendError setting. */
    enum EnablePrintSendErrorEnum {
        Disable,
        Enable,
        NotSupported,
        OnError
    }

    IProperty<String> BodyText = new PropertyImpl<String>("Scan2EmailBodyText");
    IProperty<EnabledEnum> EnableCopyToSender = new PropertyImpl<EnabledEnum>("Scan2EmailEnableCopyToSender");
    IProperty<EnabledEnum> EnableDefaultBodyText = new PropertyImpl<EnabledEnum>("Scan2EmailEnableDefaultBodyText");
    IProperty<EnablePrintSendErrorEnum> EnablePrintSendReport = new PropertyImpl<EnablePrintSendErrorEnum>("Scan2EmailEnablePrintSendReport");
    IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("Scan2EmailEnabled");
    IProperty<String> FromAddress = new PropertyImpl<String>("Scan2EmailFromAddress");
    IProperty<String> Subject = new PropertyImpl<String>("Scan2EmailSubject");
}
