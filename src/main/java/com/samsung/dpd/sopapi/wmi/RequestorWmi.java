/*
 * Answers attribute reads for one USB printer by querying its Windows host through the connector
 * and picking the printer whose serial number matches. Each call to getAttributes or printTestPage
 * runs a new query through findDevice, and nothing is kept between calls. Read failures are not
 * thrown but placed in the result slots, so callers must check the type of each slot. WMI status
 * codes are mapped to the platform's PrinterStatus and DeviceStatus enums by the static helpers.
 */
package com.samsung.dpd.sopapi.wmi;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;
import com.samsung.dpd.sopapi.attributes.PrinterStatus;
import com.samsung.dpd.sopapi.device.Requestor;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

/**
 * Reads the attributes of a USB printer through the WMI of the Windows host it is attached to.
 * WMI knows the printer's model, status and serial number only; other attributes are answered
 * with an UnsupportedProperty failure, and nothing can be written.
 */
public class RequestorWmi implements Requestor {

    private final String hostName;
    private final String serialNumber;
    private final String account;
    private final String password;
    private final LocalDeviceConnector connector;

    public RequestorWmi(String hostName, String serialNumber, String account, String password) {
        this(hostName, serialNumber, account, password, new LocalDeviceConnector());
    }

    /**
     * Package-private so a caller in this package can supply the connector; the public constructor
     * always builds a new LocalDeviceConnector.
     */
    RequestorWmi(String hostName, String serialNumber, String account, String password, LocalDeviceConnector connector) {
        this.hostName = hostName;
        this.serialNumber = serialNumber;
        this.account = account;
        this.password = password;
        this.connector = connector;
    }

    /**
     * One WMI query serves all names. A failing query makes every slot a ConnectException; a
     * printer no longer on the host makes every slot a ConnectionError failure.
     */
    @Override
    public Object[] getAttributes(String[] names) {
        Object[] result = new Object[names.length];
        LocalDevice device;
        try {
            device = findDevice();
        } catch (IOException e) {
            for (int i = 0; i < names.length; i++) {
                // Each slot gets its own ConnectException, carrying the query's message and the
                // IOException as cause.
                ConnectException connectException = new ConnectException(e.getMessage());
                connectException.initCause(e);
                result[i] = connectException;
            }
            return result;
        }
        for (int i = 0; i < names.length; i++) {
            // With an empty names array the query still runs, and an empty array comes back even
            // when the printer is missing.
            if (device == null) {
                result[i] = new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError,
                        "Printer " + serialNumber + " not found on " + hostName);
            } else {
                result[i] = getAttribute(device, names[i]);
            }
        }
        return result;
    }

    /**
     * Names match exactly and case-sensitively: "ModelName" gets the UnsupportedProperty failure,
     * and "modelName" is answered with the driver name.
     */
    static Object getAttribute(LocalDevice device, String name) {
        if ("modelName".equals(name)) {
            return device.getDriverName();
        } else if ("serialNumber".equals(name)) {
            return device.getSerialNumber();
        } else if ("printerStatus".equals(name)) {
            return toPrinterStatus(device.getPrinterStatus());
        } else if ("deviceStatus".equals(name)) {
            return toDeviceStatus(device.getPrinterStatus(), device.getDetectedErrorState());
        }
        return new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                "Attribute " + name + " is not available through WMI");
    }

    static PrinterStatus toPrinterStatus(Integer wmiStatus) {
        if (wmiStatus == null) {
            return null;
        }
        // Null was handled above, so unboxing here cannot fail. Codes 2, 6, 7 and any unlisted
        // code become UNKNOWN; for example, 7 (offline) is UNKNOWN here although toDeviceStatus
        // reports it as DOWN.
        switch (wmiStatus) {
            case 1:
                return PrinterStatus.OTHER;
            case 3:
                return PrinterStatus.IDLE;
            case 4:
                return PrinterStatus.PRINTING;
            case 5:
                return PrinterStatus.WARMUP;
            default:
                return PrinterStatus.UNKNOWN;
        }
    }

    /**
     * Offline or stopped printers are down; error states other than "no error" are warnings.
     */
    static DeviceStatus toDeviceStatus(Integer wmiStatus, Integer errorState) {
        if (wmiStatus == null) {
            return DeviceStatus.UNKNOWN;
        }
        // The down test comes before the warning test. Traces: status 3 with error 9 gives DOWN,
        // status 3 with error 3 gives WARNING, and status 4 with a null error state gives RUNNING.
        if (wmiStatus == 6 || wmiStatus == 7 || (errorState != null && errorState == 9)) {
            return DeviceStatus.DOWN;
        }
        if (errorState != null && errorState != 0 && errorState != 2) {
            return DeviceStatus.WARNING;
        }
        // Only reached when the error state is null, 0 or 2, so status 2 with error 5 is a
        // WARNING, not UNKNOWN.
        if (wmiStatus == 2) {
            return DeviceStatus.UNKNOWN;
        }
        return DeviceStatus.RUNNING;
    }

    /**
     * WMI gives read access only: every value is reported as failed.
     */
    @Override
    public List<SetOperationResult> setProperties(List<SetOperationValue> setOperationValueList) {
        List<SetOperationResult> result = new ArrayList<SetOperationResult>();
        // A null list gives an empty result; otherwise there is one failed result per value, in
        // input order.
        if (setOperationValueList != null) {
            for (SetOperationValue value : setOperationValueList) {
                result.add(new SetOperationResult(value.getName(), false, -1));
            }
        }
        return result;
    }

    /**
     * Test pages of USB printers are printed by the host's driver, which WMI cannot reach.
     */
    public void printTestPage() throws ConnectException {
        try {
            // The lookup runs first, so a failing query or a missing printer raises
            // ConnectException before the UnsupportedOperationException.
            if (findDevice() == null) {
                throw new ConnectException("Printer " + serialNumber + " not found on " + hostName);
            }
        } catch (IOException e) {
            ConnectException connectException = new ConnectException(e.getMessage());
            connectException.initCause(e);
            throw connectException;
        }
        throw new UnsupportedOperationException("Test page printing is not available through WMI");
    }

    private LocalDevice findDevice() throws IOException {
        for (LocalDevice device : connector.getDevices(hostName, account, password)) {
            // The match is null-safe: a null serial number selects the first device that also has
            // no serial. When two devices share a serial, the first one listed wins.
            if (serialNumber == null ? device.getSerialNumber() == null : serialNumber.equals(device.getSerialNumber())) {
                return device;
            }
        }
        return null;
    }
}
