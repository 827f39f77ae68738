/*
 * Gives each device connection failure category a message code id and a resource bundle key. It
 * also finds a category from an HTTP status or from a code id. getHTTPMessageCode maps 401 to
 * HTTP_AUTHORIZATION_ERROR and every other status to HTTP_ERROR. getConnectionCodeById checks the
 * constants in order and returns the one whose id matches, or null if none does.
 */
package com.samsung.dpd.sopapi.failfast;

import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;

import java.net.HttpURLConnection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Device connection error codes with their resource bundle message keys.
 */
public enum DeviceConnectionMessageCodes {
    
    AUTHORIZATION_ERROR(new MessageCodeImplementor("E0502U9567", "device.discovery.error.snmp.failed.to.authorize")),
    UNKNOWN_HOST(new MessageCodeImplementor("E0502U9568", "device.discovery.error.snmp.unknown.host")),
    PING_FAILURE(new MessageCodeImplementor("E0502U9569", "device.discovery.error.ping.failure")),
    HTTP_AUTHORIZATION_ERROR(new MessageCodeImplementor("E0502U9570", "device.discovery.error.http.failed.to.authorize")),
    HTTP_ERROR(new MessageCodeImplementor("E0502U9571", "device.discovery.error.http.failure")),
    HTTP_CONNECTION_ERROR(new MessageCodeImplementor("E0502U9572", "device.discovery.http.connection.failure")),
    SNMP_NOT_ENOUGH_TABLE_ROWS(new MessageCodeImplementor("E0502U9573", "device.discovery.snmp.not.enough.rows.in.table")),
    HTTP_AUTHENTICATION_REQUIRED(new MessageCodeImplementor("E0502U9574", "device.discovery.http.authentication.required")),
    SNMP_FAILURE(new MessageCodeImplementor("E0502U9575", "device.discovery.snmp.failure")),
    SNMP_PROPERTY_NOT_SUPPORTED(new MessageCodeImplementor("E0502U9576", "device.datacollection.snmp.property.not.supported")),
    SNMP_PROPERTY_WRONG_VALUE(new MessageCodeImplementor("E0502U9577", "device.datacollection.snmp.wrong.value")),
    HTTP_CONNECTION_SETTINGS_NOT_FOUND(new MessageCodeImplementor("E0502U9578", "device.datacollection.http.connection.settings.not.found")),
    SNMP_TABLE_PROPERTY_IS_PARTIALLY_SUPPORTED(new MessageCodeImplementor("E0502U9583", "device.datacollection.snmp.table.property.partially.supported")),

    /**
     * The lone semicolon closes the constant list, and the trailing comma before it lets new
     * constants be appended without editing the line above.
     */
    ;

    private MessageCodeImplementor messageCode;

    private DeviceConnectionMessageCodes(MessageCodeImplementor messageCode) {
        this.messageCode = messageCode;
    }

    public MessageCodeImplementor getMessageCode() {
        return messageCode;
    }

    /**
     * The comparison is an exact, case-sensitive String.equals. A null argument yields false,
     * because equals(null) is false.
     */
    public boolean isSameMessageCode(String messageCodeId) {
        return messageCode.getId().equals(messageCodeId);
    }

    /**
     * 401 gives HTTP_AUTHORIZATION_ERROR. Any other status, such as 403, 404 or 500, falls to
     * HTTP_ERROR, so 403 is not treated as an authorization error here.
     */
    public static DeviceConnectionMessageCodes getHTTPMessageCode(int httpCode) {
        switch (httpCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return HTTP_AUTHORIZATION_ERROR;
            default:
                return HTTP_ERROR;
        }
    }

    public static DeviceConnectionMessageCodes getConnectionCodeById(String id) {
        // EnumSet iterates in declaration order. The ids declared above are all distinct, so at
        // most one constant can match.
        Set<DeviceConnectionMessageCodes> allCodes = EnumSet.allOf(DeviceConnectionMessageCodes.class);
        for (DeviceConnectionMessageCodes connectionError : allCodes) {
            if (connectionError.isSameMessageCode(id)) {
                return connectionError;
            }
        }
        // An unknown or null id returns null instead of throwing, so callers must check the result
        // before using it.
        return null;
    }
}
