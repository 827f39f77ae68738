/*
 * Maps string error codes to IMessageCode entries and falls back to a shared UNKNOWN entry for
 * null, empty or unregistered codes.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;

public class SnmpCommunityErrorCodes
{
  public static final String INCORRECT_RESPONSE = "0";
  public static final String AUTH_ERROR = "1";
  public static final String NOT_SUPPORTED = "2";
  
  private SnmpCommunityErrorCodes()
  {
  }

  /**
   * Holds two families of keys: "E0" to "E2", and the one-digit constants above. The one-digit
   * constants reuse the ids and message keys of LocalAddressBookMessageCodes 10000, 10004 and
   * 10005.
   */
  private static final Map<String, IMessageCode> MESSAGE_CODES = new HashMap<String, IMessageCode>();

  private static final IMessageCode UNKNOWN = new MessageCodeImplementor("E0502U4200",
      "device.configuration.snmp.unknown.error");

  static
  {
    MESSAGE_CODES.put("E0", new MessageCodeImplementor("E0502U4200", "device.configuration.snmp.unknown.error"));
    MESSAGE_CODES.put("E1", new MessageCodeImplementor("E0502U4201", "device.configuration.snmp.table.full"));
    MESSAGE_CODES.put("E2", new MessageCodeImplementor("E0502U4202", "device.configuration.snmp.no.such.name"));

    MESSAGE_CODES.put(INCORRECT_RESPONSE, new MessageCodeImplementor("E0502U4076",
        "device.configuration.address.book.error.10000"));
    MESSAGE_CODES.put(AUTH_ERROR, new MessageCodeImplementor("E0502U4080",
        "device.configuration.address.book.error.10004"));
    MESSAGE_CODES.put(NOT_SUPPORTED, new MessageCodeImplementor("E0502U4081",
        "device.configuration.address.book.error.10005"));
  }

  /**
   * For example, null or "" returns UNKNOWN without a lookup, "1" returns the auth-error entry,
   * and "E9" misses the map and also returns UNKNOWN, so the result is never null.
   */
  public static IMessageCode getMessageCode(String errorCode)
  {
    IMessageCode result = UNKNOWN;
    if (errorCode != null && errorCode.length() > 0)
    {
      result = MESSAGE_CODES.get(errorCode);
      if (result == null)
      {
        result = UNKNOWN;
      }
    }

    return result;
  }
}
