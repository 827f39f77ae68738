/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import java.util.Calendar;
import java.util.List;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.properties.types.IInputTray;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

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

    IProperty<String> MacAddress = new PropertyImpl<String>("MacAddress");
    IProperty<String> Manufacturer = new PropertyImpl<String>("Manufacturer");
    IProperty<String> Contact = new PropertyImpl<String>("Contact");
    IProperty<String> ClockMode = new PropertyImpl<String>("ClockMode");
    IProperty<DeviceConnectionStateEnum> ConnectionState = new PropertyImpl<DeviceConnectionStateEnum>("ConnectionState");
    IProperty<Calendar> DateAdded = new PropertyImpl<Calendar>("DateAdded");
    IProperty<Calendar> LastUpdateDate = new PropertyImpl<Calendar>("LastUpdateDate");
    IProperty<String> EngineFirmwareVersion = new PropertyImpl<String>("EngineFirmwareVersion");
    IProperty<String> NicFirmwareVersion = new PropertyImpl<String>("NicFirmwareVersion");
    IProperty<String> OsFirmwareVersion = new PropertyImpl<String>("OsFirmwareVersion");
    IProperty<Long> PagesPrinted = new PropertyImpl<Long>("PagesPrinted");
    IProperty<Long> PagesPrintedSincePowerOn = new PropertyImpl<Long>("PagesPrintedSincePowerOn");
    IProperty<PrinterStatusEnum> PrinterStatus = new PropertyImpl<PrinterStatusEnum>("PrinterStatus");
    IProperty<EnabledEnum> UsbDirectPrintingEnabled = new PropertyImpl<EnabledEnum>("UsbDirectPrintingEnabled");
    IProperty<List<IAlert>> AlertTable = new PropertyImpl<List<IAlert>>("AlertTable");
    IProperty<List<IMarkerCounterUnit>> CountersTable = new PropertyImpl<List<IMarkerCounterUnit>>("CountersTable");
    IProperty<List<IMarkerSupplies>> MarkerSuppliesTable = new PropertyImpl<List<IMarkerSupplies>>("MarkerSuppliesTable");
    IProperty<List<IInputTray>> InputTraysTable = new PropertyImpl<List<IInputTray>>("InputTraysTable");
    IProperty<String> PrinterDetectedErrorState = new PropertyImpl<String>("PrinterDetectedErrorState");
}
