/*
 * Checks JsonChecker.verify, which reads a device web server's JSON reply, and
 * HttpTransactionUtility.verifyHttpStatusCode, which judges an HTTP status; both throw
 * DeviceManagementException on failure. failureOf and statusFailure run one check, return the
 * exception it throws and fail the test if none is thrown. Expected message codes are looked up in
 * LocalAddressBookMessageCodes.MESSAGE_CODES. A known errno gives its own entry, while errno 8 or
 * a reply that is no status object gives entry 10000, and HTTP statuses map to entries 10004,
 * 10005 or 10000.
 */
package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.junit.Test;

/**
 * Job "configuration cloning", address book transfer: the replies of the device's web server are
 * turned into the address book errors shown to the user.
 */
public class JsonCheckerTest {

    /**
     * The trailing return is never reached, but Java requires it because the language cannot see
     * that fail always throws.
     */
    private static DeviceManagementException failureOf(String answer) {
        try {
            JsonChecker.verify(answer);
        } catch (DeviceManagementException e) {
            return e;
        }
        fail("no error for " + answer);
        return null;
    }

    private static DeviceManagementException statusFailure(int status) {
        try {
            HttpTransactionUtility.verifyHttpStatusCode(status);
        } catch (DeviceManagementException e) {
            return e;
        }
        fail("no error for status " + status);
        return null;
    }

    @Test
    public void successfulReplyPasses() throws Exception {
        // A reply with success true passes, and so does status 200.
        JsonChecker.verify("{\"success\":true,\"TotalCount\":3,\"ImportedCount\":3}");
        HttpTransactionUtility.verifyHttpStatusCode(200);
    }

    @Test
    public void deviceErrorNumberSelectsTheMessage() {
        // errno 6 selects entry 6 of MESSAGE_CODES.
        DeviceManagementException busy = failureOf("{\"success\":false,\"errno\":6}");
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(6), busy.getMessageCode());

        DeviceManagementException denied = failureOf("{\"success\":false,\"errno\":900}");
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(900), denied.getMessageCode());
        // errno 900 also marks the failure as a connection error.
        assertEquals(DeviceManagementExceptionCode.ConnectionError, denied.getDeviceManagementExceptionCode());

        // 8 has no message of its own
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10000),
                failureOf("{\"success\":false,\"errno\":8}").getMessageCode());
    }

    @Test
    public void replyThatIsNoStatusIsAnIncorrectResponse() {
        // Non-JSON text and a null reply both give entry 10000 instead of some other exception.
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10000), failureOf("<html>busy</html>").getMessageCode());
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10000), failureOf(null).getMessageCode());
    }

    @Test
    public void httpStatusesMapToAccessNotSupportedAndIncorrectResponse() {
        // 401 and 403 share entry 10004, 404 has entry 10005, and 500 falls to 10000.
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10004), statusFailure(401).getMessageCode());
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10004), statusFailure(403).getMessageCode());
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10005), statusFailure(404).getMessageCode());
        assertEquals(LocalAddressBookMessageCodes.MESSAGE_CODES.get(10000), statusFailure(500).getMessageCode());
    }
}
