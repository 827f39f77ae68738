/*
 * Turns the JSON status text from a device's address book page into success or a
 * DeviceManagementException. verify parses the text, reads the boolean success field and, on
 * failure, maps the errno field through LocalAddressBookMessageCodes.MESSAGE_CODES.
 */
package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.ConnectionError;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checks the JSON status reply of the device's address book pages: {"success":true,...} passes;
 * {"success":false,"errno":n} fails with the message code of error n (permission denied as an
 * access error); a reply that is no such JSON fails as an incorrect response.
 */
final class JsonChecker {

    static final String SUCCESS = "success";

    static final String ERRNO = "errno";

    private JsonChecker() {
    }

    static void verify(String answer) throws DeviceManagementException {
        final JSONObject reply;
        final boolean success;
        try {
            // Null becomes empty text, so it fails in the JSON parse and is reported as an
            // incorrect response rather than breaking elsewhere.
            reply = new JSONObject(answer == null ? "" : answer.trim());
            // getBoolean throws when the key is missing or not a boolean. So a reply like
            // {"errno":3} counts as an incorrect response.
            success = reply.getBoolean(SUCCESS);
        } catch (JSONException e) {
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                    Unknown, "Unexpected reply: " + answer, e);
        }
        if (success) {
            return;
        }
        // A reply of {"success":false} with no errno falls back to the incorrect response code.
        int errno = reply.optInt(ERRNO, LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE);
        IMessageCode messageCode = LocalAddressBookMessageCodes.MESSAGE_CODES.get(errno);
        // An errno missing from the table still gets the incorrect response message code, while
        // the exception text keeps the reported number.
        if (messageCode == null) {
            messageCode = LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE);
        }
        // Only permission denied is a connection error, and every other errno is Unknown.
        throw new DeviceManagementException(messageCode,
                errno == LocalAddressBookMessageCodes.ERROR_CODE_PERMISSION_DENIED ? ConnectionError : Unknown,
                "Device reported error " + errno);
    }
}
