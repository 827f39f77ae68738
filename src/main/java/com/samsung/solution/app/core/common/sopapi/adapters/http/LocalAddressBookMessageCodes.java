/*
 * Defines integer error codes for address book operations and a static map from each code to an
 * IMessageCode built from an id string and a message key. All eighteen codes from 1 to 900 and all
 * six codes from 10000 to 10005 are registered in the static block. HttpTransactionUtility reads
 * the 10000-range entries when it turns an HTTP status or a transport failure into a
 * DeviceManagementException. The map is filled once, during class initialisation, which the JVM
 * completes before MESSAGE_CODES is first accessed.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;

public class LocalAddressBookMessageCodes
{
  /**
   * Keyed by the int constants below, autoboxed to Integer. A get for an unregistered number such
   * as 8 returns null, because HashMap returns null for a missing key, so a caller passing an
   * arbitrary number receives null rather than an exception.
   */
  public static final Map<Integer, IMessageCode> MESSAGE_CODES = new HashMap<Integer, IMessageCode>();

  /**
   * HttpTransactionUtility.doCheck maps HTTP 401 or 403 to 10004, 404 or 501 to 10005, and any
   * other non-200 status to 10000. Its send methods also wrap a TransactionException with the
   * 10000 entry.
   */
  public static final int ERROR_CODE_CORE_AB_INCORRECT_RESPONSE = 10000;
  public static final int ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED = 10001;
  public static final int ERROR_CODE_CORE_AB_WRONG_FORMAT = 10002;
  public static final int ERROR_CODE_CORE_AB_INTERNAL_ERROR = 10003;
  public static final int ERROR_CODE_CORE_AB_AUTH_ERROR = 10004;
  public static final int ERROR_CODE_CORE_AB_NOT_SUPPORTED = 10005;
  
  /**
   * Kept as strings and not entered in MESSAGE_CODES, whose keys are ints.
   */
  public static final String AUTH_ERROR_NUMBER = "4080";
  public static final String NOT_SUPPORTED_ERROR_NUMBER = "4081";

  /**
   * Every number in this series is registered in the static block; 8 does not appear in the series
   * and has no entry.
   */
  public static final int ERROR_CODE_INSUFFICIENT_MEMORY = 1;
  public static final int ERROR_CODE_BAD_PARAMETERS_RECEIVED = 2;
  public static final int ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED = 3;
  public static final int ERROR_CODE_REQUEST_FAILED_TRY_AGAIN = 4;
  public static final int ERROR_CODE_CANNOT_RECEIVE_FILE_OR_DATA = 5;
  public static final int ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN = 6;
  public static final int ERROR_CODE_REQUESTED_JOB_ALREADY_REMOVED = 7;
  public static final int ERROR_CODE_CANNOT_RECEIVE_FILE = 9;
  public static final int ERROR_CODE_FAILED_DELETE_ADDRESS_BOOK_LINKED_TO_GROUP = 101;
  public static final int ERROR_CODE_REQUESTED_ADDRESS_BOOK_NOT_FOUND = 102;
  public static final int ERROR_CODE_REQUESTED_ADDRESS_BOOK_CANNOT_BE_LINKED_TO_GROUP = 103;
  public static final int ERROR_CODE_IMPORTED_FILE_TOO_BIG = 104;
  public static final int ERROR_CODE_IMPORTED_FILE_NOT_SUPPORTED = 105;
  public static final int ERROR_CODE_FAILED_TO_EDIT_OR_DELETE_ADDRESS_USED_IN_FAX_JOB = 106;
  public static final int ERROR_CODE_ADDRESS_BOOK_ALREADY_EXIST = 202;
  public static final int ERROR_CODE_CANNOT_FIND_REQUESTED_ENTRY = 203;
  public static final int ERROR_CODE_EXCEEDED_MAXIMUM_COUNT = 204;
  public static final int ERROR_CODE_PERMISSION_DENIED = 900;

  static
  {
    MESSAGE_CODES.put(ERROR_CODE_INSUFFICIENT_MEMORY, new MessageCodeImplementor("E0502U4058",
        "device.configuration.address.book.error.1"));
    MESSAGE_CODES.put(ERROR_CODE_BAD_PARAMETERS_RECEIVED, new MessageCodeImplementor("E0502U4059",
        "device.configuration.address.book.error.2"));
    MESSAGE_CODES.put(ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED, new MessageCodeImplementor("E0502U4060",
        "device.configuration.address.book.error.3"));
    MESSAGE_CODES.put(ERROR_CODE_REQUEST_FAILED_TRY_AGAIN, new MessageCodeImplementor("E0502U4061",
        "device.configuration.address.book.error.4"));
    MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE_OR_DATA, new MessageCodeImplementor("E0502U4062",
        "device.configuration.address.book.error.5"));
    MESSAGE_CODES.put(ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN, new MessageCodeImplementor("E0502U4063",
        "device.configuration.address.book.error.6"));
    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_JOB_ALREADY_REMOVED, new MessageCodeImplementor("E0502U4064",
        "device.configuration.address.book.error.7"));
    MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE, new MessageCodeImplementor("E0502U4065",
        "device.configuration.address.book.error.9"));
    MESSAGE_CODES.put(ERROR_CODE_FAILED_DELETE_ADDRESS_BOOK_LINKED_TO_GROUP, new MessageCodeImplementor("E0502U4066",
        "device.configuration.address.book.error.101"));
    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_NOT_FOUND, new MessageCodeImplementor("E0502U4067",
        "device.configuration.address.book.error.102"));
    MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_CANNOT_BE_LINKED_TO_GROUP, new MessageCodeImplementor(
        "E0502U4068", "device.configuration.address.book.error.103"));
    MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_TOO_BIG, new MessageCodeImplementor("E0502U4069",
        "device.configuration.address.book.error.104"));
    MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_NOT_SUPPORTED, new MessageCodeImplementor("E0502U4070",
        "device.configuration.address.book.error.105"));
    MESSAGE_CODES.put(ERROR_CODE_FAILED_TO_EDIT_OR_DELETE_ADDRESS_USED_IN_FAX_JOB, new MessageCodeImplementor(
        "E0502U4071", "device.configuration.address.book.error.106"));
    MESSAGE_CODES.put(ERROR_CODE_ADDRESS_BOOK_ALREADY_EXIST, new MessageCodeImplementor("E0502U4072",
        "device.configuration.address.book.error.202"));
    MESSAGE_CODES.put(ERROR_CODE_CANNOT_FIND_REQUESTED_ENTRY, new MessageCodeImplementor("E0502U4073",
        "device.configuration.address.book.error.203"));
    MESSAGE_CODES.put(ERROR_CODE_EXCEEDED_MAXIMUM_COUNT, new MessageCodeImplementor("E0502U4074",
        "device.configuration.address.book.error.204"));
    // Shares its id and message key with ERROR_CODE_CORE_AB_AUTH_ERROR below, so codes 900 and
    // 10004 resolve to the same message, although each put creates its own MessageCodeImplementor
    // instance.
    MESSAGE_CODES.put(ERROR_CODE_PERMISSION_DENIED, new MessageCodeImplementor("E0502U4080",
        "device.configuration.address.book.error.10004"));

    // As in the entries above, except the one for 900, each message key ends in its own numeric
    // code; for example, 10003 uses the key ending ".10003".
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE, new MessageCodeImplementor("E0502U4076",
        "device.configuration.address.book.error.10000"));
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED, new MessageCodeImplementor("E0502U4077",
        "device.configuration.address.book.error.10001"));
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_WRONG_FORMAT, new MessageCodeImplementor("E0502U4078",
        "device.configuration.address.book.error.10002"));
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INTERNAL_ERROR, new MessageCodeImplementor("E0502U4079",
        "device.configuration.address.book.error.10003"));
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_AUTH_ERROR, new MessageCodeImplementor("E0502U4080",
        "device.configuration.address.book.error.10004"));
    MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_SUPPORTED, new MessageCodeImplementor("E0502U4081",
        "device.configuration.address.book.error.10005"));
  }
}
