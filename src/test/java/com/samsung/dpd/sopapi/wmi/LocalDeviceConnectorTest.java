/*
 * Unit tests for the printer query side. parsePrinters turns a key=value listing, with records
 * separated by blank lines, into LocalDevice objects. RequestorWmi turns numeric printer states
 * into DeviceStatus and PrinterStatus, and reports unknown attributes as a returned exception. run
 * runs an external command and must give up at its own time limit.
 */
package com.samsung.dpd.sopapi.wmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;
import com.samsung.dpd.sopapi.attributes.PrinterStatus;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.junit.Test;

public class LocalDeviceConnectorTest {

    /**
     * Three records: a local USB queue with a PNP id, a non-local queue on an IP port, and a local
     * USB queue whose PNPDeviceID is empty. Only the first and third must survive parsing.
     */
    private static final String OUTPUT =
            "\r\n\r\nDetectedErrorState=2\r\nDriverName=Laser MFP PCL6\r\nLocal=TRUE\r\nName=Office laser\r\n"
            + "PNPDeviceID=USBPRINT\\LASERMFP\\7&2A1B&0&USB001\r\nPortName=USB001\r\nPrinterStatus=3\r\n\r\n"
            + "DetectedErrorState=0\r\nDriverName=Network printer\r\nLocal=FALSE\r\nName=Shared\r\n"
            + "PNPDeviceID=\r\nPortName=IP_10.0.0.5\r\nPrinterStatus=3\r\n\r\n"
            + "DetectedErrorState=9\r\nDriverName=Old printer\r\nLocal=TRUE\r\nName=Old\r\n"
            + "PNPDeviceID=\r\nPortName=USB002\r\nPrinterStatus=7\r\n";

    @Test
    public void keepsOnlyLocalUsbPrintersAndTakesSerialFromPnpId() {
        List<LocalDevice> devices = LocalDeviceConnector.parsePrinters(OUTPUT);
        assertEquals(2, devices.size());
        // The expected serial is the last backslash-separated part of the PNP id, so
        // USBPRINT\LASERMFP\7&2A1B&0&USB001 gives 7&2A1B&0&USB001.
        assertEquals("7&2A1B&0&USB001", devices.get(0).getSerialNumber());
        assertEquals("Laser MFP PCL6", devices.get(0).getDriverName());
        // without a PNP id the queue name stands for the serial number
        assertEquals("Old", devices.get(1).getSerialNumber());
    }

    @Test
    public void wmiStatesMapToDeviceAndPrinterStatus() {
        // The pairs follow the fixture's order: printer status, then detected error state. So 3
        // with 2 is RUNNING, 7 with 9 is DOWN and 3 with 3 is WARNING.
        assertEquals(DeviceStatus.RUNNING, RequestorWmi.toDeviceStatus(3, 2));
        assertEquals(DeviceStatus.DOWN, RequestorWmi.toDeviceStatus(7, 9));
        assertEquals(DeviceStatus.WARNING, RequestorWmi.toDeviceStatus(3, 3));
        assertEquals(PrinterStatus.PRINTING, RequestorWmi.toPrinterStatus(4));
        assertEquals(PrinterStatus.UNKNOWN, RequestorWmi.toPrinterStatus(6));
    }

    @Test
    public void attributesWmiDoesNotKnowAreUnsupportedFailures() {
        LocalDevice device = new LocalDevice("S1", "Q", "Model X", "USB001", 3, 2);
        assertEquals("Model X", RequestorWmi.getAttribute(device, "modelName"));
        // An attribute that is not supported comes back as the result value, not as a thrown
        // exception, so callers must check the type of what getAttribute returns.
        Object counters = RequestorWmi.getAttribute(device, "counters");
        assertTrue(counters instanceof DeviceManagementException);
        assertEquals(DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                ((DeviceManagementException) counters).getDeviceManagementExceptionCode());
    }

    /** A host that does not answer keeps the client's output open; the query still ends at its timeout. */
    @Test(timeout = 90000)
    public void queryWhoseOutputStaysOpenTimesOut() throws Exception {
        try {
            // The command sleep 120 outlasts run's own limit but not JUnit's 90000 ms limit. The
            // test therefore passes only if run stops by itself and throws an IOException whose
            // message says "timed out".
            LocalDeviceConnector.run(java.util.Arrays.asList("sleep", "120"));
            org.junit.Assert.fail("a hanging query returned");
        } catch (java.io.IOException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("timed out"));
        }
    }
}
