/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import java.io.ByteArrayInputStream;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Device property keys and their value types. */
public interface IDeviceProperties {

    /** Host name of the device, resolved from its address. */
    IProperty<String> HostName = new PropertyImpl<String>("HostName");

    /** Picture of the device model, as served by its web server. */
    IProperty<ByteArrayInputStream> ImageBinary = new PropertyImpl<ByteArrayInputStream>("ImageBinary");

    IProperty<String> ModelName = new PropertyImpl<String>("ModelName");

    IProperty<String> IpAddress = new PropertyImpl<String>("IpAddress");

    IProperty<String> SerialNumber = new PropertyImpl<String>("SerialNumber");

    IProperty<DeviceStatusEnum> Status = new PropertyImpl<DeviceStatusEnum>("Status");

    IProperty<String> Location = new PropertyImpl<String>("Location");

    IProperty<Boolean> IsColor = new PropertyImpl<Boolean>("IsColor");

    /** Values of the DeviceConnectionState setting. */
    enum DeviceConnectionStateEnum {
        Active,
        Disconnected
    }

    /** Values of the DeviceStatus setting. */
    enum DeviceStatusEnum {
        Down,
        Running,
        Testing,
        Unknown,
        Warning
    }

    /** Values of the PagesPrintedUnit setting. */
    enum PagesPrintedUnitEnum {
        Characters,
        DotRow,
        Feet,
        Hours,
        Impressions,
        Lines,
        Meters,
        Micrometers,
        Sheets,
        TenThousandthsOfInches
    }

    /** Values of the PrinterStatus setting. */
    enum PrinterStatusEnum {
        Idle,
        Other,
        Printing,
        Unknown,
        WarmUp
    }
}
