/*
 * Sends a batch of SNMP community commands to a device's CGI endpoint over HTTP and turns the JSON
 * reply into either a normal return or a DeviceManagementException. performConfiguration flattens
 * the settings into numbered cmdN, nameN and permissionN parameters preceded by an ncmd count. It
 * sends them through the inherited sendMethodWithCheck, whose callback parses the body with
 * CommunityConfigResponse. Any command not reporting "success" fails the whole call with the first
 * non-empty error code found.
 */
package com.samsung.dpd.sopapi.http.snmpcommunity;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SnmpCommunityErrorCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.log4j.Logger;

public class SnmpCommunityTransaction extends HttpTransactionUtility {
    private static final Logger logger = Logger.getLogger(SnmpCommunityTransaction.class);
    private static final String SNMPCOMMUNITY_URL = "solution/snmpcommunity.cgi";

    /**
     * Parses the reply as a JSON array whose element i carries a status under the key "cmd" + (i +
     * 1) and an "errorcode" string.
     */
    private static class CommunityConfigResponse {
        private static class JsonResult {
            public boolean success;
            public String errorCode;
        }     
        
        /**
         * Starts true, so an empty reply array counts as overall success.
         */
        private boolean overallSuccess = true;
        /**
         * An empty string means no error code seen yet. It stays empty when every element has an
         * empty code.
         */
        private String firstErrorCode = "";

        public boolean isOverallSuccess() {
            return overallSuccess;
        }

        public String getFirstErrorCode() {
            return firstErrorCode;
        }

        private List<JsonResult> results = new ArrayList<>();

        private static final String CMD = "cmd";
        private static final String SUCCESS = "success";
        private static final String ERR_CODE = "errorcode";

        public CommunityConfigResponse(String json) throws DeviceManagementException {
            try {
                final JSONArray resp = new JSONArray(json);
                for (int i = 0; i < resp.length(); i++) {
                    JsonResult jr = new JsonResult();
                    JSONObject o = (JSONObject) resp.get(i);
                    // The key is one-based to match the numbering in convertToParams, so element 0
                    // must hold "cmd1". Any status other than the exact text "success" marks that
                    // command failed.
                    jr.success = SUCCESS.equals(o.getString(CMD + (i + 1)));
                    overallSuccess = overallSuccess && jr.success;
                    jr.errorCode = o.getString(ERR_CODE);
                    // The code is taken from the first element with a non-empty one, whether that
                    // command succeeded or not. For example, [{cmd1:success, errorcode:""},
                    // {cmd2:fail, errorcode:"5"}] gives overallSuccess false and firstErrorCode
                    // "5".
                    if (firstErrorCode.length() == 0 && jr.errorCode != null && jr.errorCode.length() > 0) {
                        firstErrorCode = jr.errorCode;
                    }
                    results.add(jr);
                }
            } catch (JSONException e) {
                // Malformed JSON is reported with message code "0" and the Unknown category,
                // without the parse exception attached.
                throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode("0"),
                        DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        }
    }

    public SnmpCommunityTransaction(String hostName, boolean tlsEnabled, String ewsLogin, String ewsPassword) {
        super(hostName, null, tlsEnabled, ewsLogin, ewsPassword);
    }

    public void performConfiguration(final SnmpCommunitySettings communitySettings) throws DeviceManagementException {
        // The anonymous check hands the completed HTTP method to performCheck, which decides
        // whether the device accepted the batch.
        sendMethodWithCheck(SNMPCOMMUNITY_URL, convertToParams(communitySettings), new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException {
                performCheck(method);
            }
        });
    }

    private void performCheck(final HttpMethod method) throws DeviceManagementException {
        try {
            String responseBody = method.getResponseBodyAsString();
            SnmpCommunityTransaction.logger.info("Checking the response from " + method.getURI() + ":\n" + responseBody);
            CommunityConfigResponse configResponse = new CommunityConfigResponse(responseBody);
            // A normal return means every command succeeded. Otherwise the first error code picks
            // the message.
            if (!configResponse.isOverallSuccess()) {
                throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode(configResponse
                        .getFirstErrorCode()), DeviceManagementException.DeviceManagementExceptionCode.Unknown);
            }
        } catch (IOException e) {
            // Failure to read the body is classed as ConnectionError with code "0", and the
            // IOException is kept as the cause.
            throw new DeviceManagementException(SnmpCommunityErrorCodes.getMessageCode("0"),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * Example: deleteAll true and one ADD action named "public" with ReadOnly gives ncmd=2,
     * cmd1=clear, name1="", permission1="", cmd2=add, name2=public, permission2=1.
     */
    private List<HttpTransaction.RequestParam> convertToParams(SnmpCommunitySettings communitySettings) {
        final LinkedList<HttpTransaction.RequestParam> result = new LinkedList<>();
        int cmdIndex = 1;
        if (communitySettings.isDeleteAll()) {
            // The clear command takes index 1, so it comes before every listed action.
            result.add(new HttpTransaction.RequestParam("cmd" + cmdIndex, "clear"));
            result.add(new HttpTransaction.RequestParam("name" + cmdIndex, ""));
            result.add(new HttpTransaction.RequestParam("permission" + cmdIndex, ""));
            cmdIndex++;
        }

        for (SnmpCommunityAction action : communitySettings.getActions()) {
            // Any action other than ADD, which here means DELETE, is sent as "delete". A null
            // action throws NullPointerException.
            result.add(new HttpTransaction.RequestParam("cmd" + cmdIndex, action.getAction().equals(SnmpCommunityAction.Action.ADD) ? "add" : "delete"));
            result.add(new HttpTransaction.RequestParam("name" + cmdIndex, action.getName()));
            result.add(new HttpTransaction.RequestParam("permission" + cmdIndex, convertToValue(action.getAccessPermission())));
            cmdIndex++;
        }
        // The count is inserted at the head only after the loop, because it is known only then.
        // cmdIndex - 1 equals the number of commands, which is 0 when nothing is to be cleared and
        // the list is empty.
        result.addFirst(new HttpTransaction.RequestParam("ncmd", Integer.toString(cmdIndex - 1)));
        return result;
    }

    /**
     * ReadOnly maps to "1", WriteOnly to "2" and ReadWrite to "3". None, ReadCreate and Infom send
     * an empty value. A null argument throws NullPointerException at the switch.
     */
    private String convertToValue(SnmpCommunity.SnmpCommunityAccessPermissionEnum snmpCommunityAccessPermissionEnum) {
            switch (snmpCommunityAccessPermissionEnum) {
                case None:
                    return "";
                case ReadOnly:
                    return "1";
                case ReadWrite:
                    return "3";
                case ReadCreate:
                    return "";
                case Infom:
                    return "";
                case WriteOnly:
                    return "2";
            }
        // by default, set empty string
        return "";
    }
}
