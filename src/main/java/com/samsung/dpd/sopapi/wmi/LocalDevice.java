package com.samsung.dpd.sopapi.wmi;

/**
 * A printer attached to a Windows host by USB, as the host's WMI reports it (Win32_Printer).
 */
public class LocalDevice {
    private final String serialNumber;
    private final String name;
    private final String driverName;
    private final String portName;
    /**
     * Null when WMI reported no number for the field.
     */
    private final Integer printerStatus;
    private final Integer detectedErrorState;

    /**
     * Any value may be null. The serial falls back to the queue name when the device id gives
     * none.
     */
    public LocalDevice(String serialNumber, String name, String driverName, String portName,
                       Integer printerStatus, Integer detectedErrorState) {
        this.serialNumber = serialNumber;
        this.name = name;
        this.driverName = driverName;
        this.portName = portName;
        this.printerStatus = printerStatus;
        this.detectedErrorState = detectedErrorState;
    }

    /** USB serial number of the printer; it tells printers on one host apart. */
    public String getSerialNumber() {
        return serialNumber;
    }

    /** Printer (queue) name on the host. */
    public String getName() {
        return name;
    }

    /** Driver name, which names the printer model. */
    public String getDriverName() {
        return driverName;
    }

    /**
     * Host port name; the connector keeps only printers whose port starts with USB.
     */
    public String getPortName() {
        return portName;
    }

    /** Win32_Printer.PrinterStatus: 1 other, 2 unknown, 3 idle, 4 printing, 5 warmup, 6 stopped, 7 offline. */
    public Integer getPrinterStatus() {
        return printerStatus;
    }

    /** Win32_Printer.DetectedErrorState: 0 unknown, 2 no error, 3 low paper, ... 9 offline. */
    public Integer getDetectedErrorState() {
        return detectedErrorState;
    }

    @Override
    public String toString() {
        return "LocalDevice[" + name + ", " + serialNumber + "]";
    }
}
