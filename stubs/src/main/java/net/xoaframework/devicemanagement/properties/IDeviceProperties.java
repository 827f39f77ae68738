/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.devicemanagement.properties.types.TrapServer;

import net.xoaframework.devicemanagement.properties.types.SvcService;

import net.xoaframework.devicemanagement.properties.types.SmtpServer;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;

import net.xoaframework.devicemanagement.properties.types.Pop3Server;

import net.xoaframework.devicemanagement.properties.types.LdapServer;

import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.devicemanagement.properties.types.IStorageFile;

import net.xoaframework.devicemanagement.properties.types.IRawPrinting;

import net.xoaframework.devicemanagement.properties.types.IOutputTray;

import net.xoaframework.devicemanagement.properties.types.INetworkInterface;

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
    IProperty<String> HostName = new PropertyImpl<String>("DeviceHostName");

    /** Picture of the device model, as served by its web server. */
    IProperty<ByteArrayInputStream> ImageBinary = new PropertyImpl<ByteArrayInputStream>("ImageBinary");

    IProperty<String> ModelName = new PropertyImpl<String>("DeviceModelName");

    IProperty<String> IpAddress = new PropertyImpl<String>("DeviceIpAddress");

    IProperty<String> SerialNumber = new PropertyImpl<String>("DeviceSerialNumber");

    IProperty<DeviceStatusEnum> Status = new PropertyImpl<DeviceStatusEnum>("DeviceStatus");

    IProperty<String> Location = new PropertyImpl<String>("DeviceLocation");

    IProperty<Boolean> IsColor = new PropertyImpl<Boolean>("DeviceIsColor");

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

    IProperty<String> MacAddress = new PropertyImpl<String>("DeviceMacAddress");
    IProperty<String> Manufacturer = new PropertyImpl<String>("DeviceManufacturer");
    IProperty<String> Contact = new PropertyImpl<String>("DeviceContact");
    IProperty<String> ClockMode = new PropertyImpl<String>("DeviceClockMode");
    IProperty<DeviceConnectionStateEnum> ConnectionState = new PropertyImpl<DeviceConnectionStateEnum>("DeviceConnectionState");
    IProperty<Calendar> DateAdded = new PropertyImpl<Calendar>("DeviceDateAdded");
    IProperty<Calendar> LastUpdateDate = new PropertyImpl<Calendar>("DeviceLastUpdateDate");
    IProperty<String> EngineFirmwareVersion = new PropertyImpl<String>("DeviceEngineFirmwareVersion");
    IProperty<String> NicFirmwareVersion = new PropertyImpl<String>("DeviceNicFirmwareVersion");
    IProperty<String> OsFirmwareVersion = new PropertyImpl<String>("DeviceOsFirmwareVersion");
    IProperty<Long> PagesPrinted = new PropertyImpl<Long>("DevicePagesPrinted");
    IProperty<Long> PagesPrintedSincePowerOn = new PropertyImpl<Long>("DevicePagesPrintedSincePowerOn");
    IProperty<PrinterStatusEnum> PrinterStatus = new PropertyImpl<PrinterStatusEnum>("DevicePrinterStatus");
    IProperty<EnabledEnum> UsbDirectPrintingEnabled = new PropertyImpl<EnabledEnum>("DeviceUsbDirectPrintingEnabled");
    IProperty<List<IAlert>> AlertTable = new PropertyImpl<List<IAlert>>("DeviceAlertTable");
    IProperty<List<IMarkerCounterUnit>> CountersTable = new PropertyImpl<List<IMarkerCounterUnit>>("DeviceCountersTable");
    IProperty<List<IMarkerSupplies>> MarkerSuppliesTable = new PropertyImpl<List<IMarkerSupplies>>("DeviceMarkerSuppliesTable");
    IProperty<List<IInputTray>> InputTraysTable = new PropertyImpl<List<IInputTray>>("DeviceInputTraysTable");
    IProperty<String> PrinterDetectedErrorState = new PropertyImpl<String>("DevicePrinterDetectedErrorState");

    IProperty<List<?>> ChannelProtocolTable = new PropertyImpl<List<?>>("DeviceChannelProtocolTable");
    IProperty<String> ConsoleDisplayBufferText = new PropertyImpl<String>("DeviceConsoleDisplayBufferText");
    IProperty<EnabledEnum> ConsoleLocked = new PropertyImpl<EnabledEnum>("DeviceConsoleLocked");
    IProperty<Boolean> DuplexSupported = new PropertyImpl<Boolean>("DeviceDuplexSupported");
    IProperty<String> GatewayAddress = new PropertyImpl<String>("DeviceGatewayAddress");
    IProperty<String> ImageUrl = new PropertyImpl<String>("DeviceImageUrl");
    IProperty<List<LdapServer>> LdapServersTable = new PropertyImpl<List<LdapServer>>("DeviceLdapServersTable");
    IProperty<Integer> MemorySize = new PropertyImpl<Integer>("DeviceMemorySize");
    IProperty<List<INetworkInterface>> NetworkInterfaceTable = new PropertyImpl<List<INetworkInterface>>("DeviceNetworkInterfaceTable");
    IProperty<List<IOutputTray>> OutputTraysTable = new PropertyImpl<List<IOutputTray>>("DeviceOutputTraysTable");
    IProperty<Long> PagesPrintedColor = new PropertyImpl<Long>("DevicePagesPrintedColor");
    IProperty<Long> PagesPrintedMono = new PropertyImpl<Long>("DevicePagesPrintedMono");
    IProperty<PagesPrintedUnitEnum> PagesPrintedUnit = new PropertyImpl<PagesPrintedUnitEnum>("DevicePagesPrintedUnit");
    IProperty<List<Pop3Server>> Pop3ServersTable = new PropertyImpl<List<Pop3Server>>("DevicePop3ServersTable");
    IProperty<List<IRawPrinting>> RawPrintingTable = new PropertyImpl<List<IRawPrinting>>("DeviceRawPrintingTable");
    IProperty<List<ScanDefault>> ScanDefaultTable = new PropertyImpl<List<ScanDefault>>("DeviceScanDefaultTable");
    IProperty<List<SmtpServer>> SmtpServersTable = new PropertyImpl<List<SmtpServer>>("DeviceSmtpServersTable");
    IProperty<List<IStorage>> StorageTable = new PropertyImpl<List<IStorage>>("DeviceStorageTable");
    IProperty<List<IStorageFile>> StorageFilesTable = new PropertyImpl<List<IStorageFile>>("DeviceStorageFilesTable");
    IProperty<String> SubnetMask = new PropertyImpl<String>("DeviceSubnetMask");
    IProperty<List<SvcService>> SvcServiceTable = new PropertyImpl<List<SvcService>>("DeviceSvcServiceTable");
    IProperty<String> SystemDescription = new PropertyImpl<String>("DeviceSystemDescription");
    IProperty<Calendar> SystemUpTime = new PropertyImpl<Calendar>("DeviceSystemUpTime");
    IProperty<List<TrapServer>> TrapServersTable = new PropertyImpl<List<TrapServer>>("DeviceTrapServersTable");
}
