/*
 * Checks FirmwareVersionComparator's rules for firmware versions. Versions compare number by
 * number, with an optional leading V. A device version may carry trailing text after spaces. A
 * null or unparsable version never makes a comparison report NEWER, except that a valid candidate
 * beats a null download center version.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.FirmwareVersionComparator.Result;

import org.junit.Test;

public class FirmwareVersionComparatorTest {

    @Test
    public void versionsAreComparedNumberByNumber() {
        // The parts are compared as numbers, not as text: 10 > 9 decides it even though "1" sorts
        // before "9".
        assertEquals(Result.NEWER, FirmwareVersionComparator.compareDownloadCenterFirmware("V4.00.10.2", "V4.00.9.15"));
        // The first part already decides: 3 < 4.
        assertEquals(Result.OLDER, FirmwareVersionComparator.compareDownloadCenterFirmware("V3.99", "V4.00.01"));
        // a missing trailing number counts as 0
        assertEquals(Result.SAME, FirmwareVersionComparator.compareDownloadCenterFirmware("V2.1", "2.1.0"));
    }

    @Test
    public void deviceVersionWithDateSuffixIsComparable() {
        Result result = FirmwareVersionComparator.compareDownloadCenterFirmwareWithDeviceFirmware("V4.00.02.01",
                "V4.00.01.12     JUL-17-2012");
        assertTrue(result.isNewer());
        // An equal version on the device is not newer.
        assertFalse(FirmwareVersionComparator.compareDownloadCenterFirmwareWithDeviceFirmware("V4.00.01.12",
                "V4.00.01.12 JUL-17-2012").isNewer());
    }

    @Test
    public void unknownVersionsAreNeverReportedNewer() {
        assertFalse(FirmwareVersionComparator.isVersionValid(null));
        assertFalse(FirmwareVersionComparator.isVersionValid("unknown"));
        assertFalse(FirmwareVersionComparator.compareDownloadCenterFirmware("latest", "V1.0").isNewer());
        // A null device version makes the result not newer.
        assertFalse(FirmwareVersionComparator.compareDownloadCenterFirmwareWithDeviceFirmware("V5.0", null).isNewer());
        // with no known download center version, any valid candidate is newer
        assertTrue(FirmwareVersionComparator.compareDownloadCenterFirmware("V1.0", null).isNewer());
    }
}
