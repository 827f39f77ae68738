/*
 * Checks how FirmwareUpdateResponseProcessor.checkDeviceResponse turns a device's XML answer into
 * a FirmwareManagementCode. A Result of 0 means the upload was accepted and the upgrade now waits
 * for the version to change. A Result of 1 means the file was refused as invalid firmware. A
 * Result of 2, or no Result at all, counts as a device internal error.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** How the site reads the printer's answer to a firmware upload (JACResponse of its firmware page). */
public class FirmwareUpdateResponseProcessorTest {

    /**
     * Makes a new processor for each call, so no state carries over between cases, and passes the
     * XML as a UTF-8 byte stream.
     */
    private static FirmwareManagementCode answer(String xml) throws Exception {
        return new FirmwareUpdateResponseProcessor().checkDeviceResponse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void acceptedFileWaitsForTheNewVersionRejectedFormatAndOtherErrorsEndTheUpgrade() throws Exception {
        // Result 0 does not end the upgrade: the code returned means waiting for the device to
        // report a new firmware version.
        assertEquals(FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress,
                answer("<JACResponse><Result>0</Result><Details>OK</Details></JACResponse>"));
        assertEquals(FirmwareManagementCode.InvalidFirmware,
                answer("<JACResponse><Result>1</Result><Details>installation file is NOT valid format</Details></JACResponse>"));
        // Any Result besides 0 and 1 that is tested here, such as 2 with its own Details text,
        // gives the generic device error.
        assertEquals(FirmwareManagementCode.FirmwareDeviceInternalError,
                answer("<JACResponse><Result>2</Result><Details>Flash write error</Details></JACResponse>"));
        // no result at all is no acceptance
        assertEquals(FirmwareManagementCode.FirmwareDeviceInternalError, answer("<JACResponse/>"));
    }
}
