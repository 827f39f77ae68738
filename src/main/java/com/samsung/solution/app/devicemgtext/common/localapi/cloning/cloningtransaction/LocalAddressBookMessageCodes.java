/*
 * Translates integer error codes into MessageCodeImplementor instances through MESSAGE_CODES,
 * which the static initializer fills once when the class loads. Codes 1 to 900 are the device-side
 * address book errors, and 10000 to 10005 are core-level ones. The two string constants let a
 * caller recognise an entry by its number part. For example, getNumber on "E0521U4080" returns
 * characters 6 to 9, "4080", which equals AUTH_ERROR_NUMBER.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;

public class LocalAddressBookMessageCodes {

	/**
	 * Looking up a key with no entry, such as 8 or 0, returns null from HashMap.get, so callers
	 * must handle a missing mapping. Each entry is a single shared instance. Calling setArguments
	 * on one would change it for every caller, while getParametrizedMessageCode returns a fresh
	 * copy.
	 */
	public final static Map<Integer,IMessageCode> MESSAGE_CODES =  new HashMap<Integer, IMessageCode>();

	//Core specific error codes
	public static final int ERROR_CODE_CORE_AB_INCORRECT_RESPONSE = 10000;		//Incorrect response returned from the device
	public static final int ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED = 10001;		//The address book was not totally written to the device.
	public static final int ERROR_CODE_CORE_AB_WRONG_FORMAT = 10002;			//The address book data has a wrong format
	public static final int ERROR_CODE_CORE_AB_INTERNAL_ERROR = 10003;			//Internal error
	public static final int ERROR_CODE_CORE_AB_AUTH_ERROR = 10004;				//Device access problem
	public static final int ERROR_CODE_CORE_AB_NOT_SUPPORTED = 10005;			//Feature not supported at Core level

	// number part of the E0521U4080 authentication error message code
	public static final String AUTH_ERROR_NUMBER = "4080";
	// number part of the E0521U4081 not supported error message code
	public static final String NOT_SUPPORTED_ERROR_NUMBER = "4081";


    /**
     * Codes 1 to 7 map to the consecutive message codes E0521U4058 to E0521U4064, and code 9
     * continues with E0521U4065.
     */
    public static final int ERROR_CODE_INSUFFICIENT_MEMORY = 1;
    public static final int ERROR_CODE_BAD_PARAMETERS_RECEIVED = 2;
    public static final int ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED= 3;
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

    /**
     * Shares message code E0521U4080 and id devicext.cloning.address.book.error.10004 with
     * ERROR_CODE_CORE_AB_AUTH_ERROR, so the two cannot be told apart by their code or id.
     */
    public static final int ERROR_CODE_PERMISSION_DENIED = 900;
    
	static{
		// For each key below 900, the message id ends in the same number as the key; for example,
		// key 1 gives devicext.cloning.address.book.error.1.
		MESSAGE_CODES.put(ERROR_CODE_INSUFFICIENT_MEMORY, new MessageCodeImplementor("E0521U4058",  "devicext.cloning.address.book.error.1"));
		MESSAGE_CODES.put(ERROR_CODE_BAD_PARAMETERS_RECEIVED, new MessageCodeImplementor("E0521U4059",  "devicext.cloning.address.book.error.2"));
		MESSAGE_CODES.put(ERROR_CODE_SYSTEM_INTERNAL_ERROR_OCCURED, new MessageCodeImplementor("E0521U4060", "devicext.cloning.address.book.error.3"));
		MESSAGE_CODES.put(ERROR_CODE_REQUEST_FAILED_TRY_AGAIN, new MessageCodeImplementor("E0521U4061", "devicext.cloning.address.book.error.4"));
		MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE_OR_DATA, new MessageCodeImplementor("E0521U4062", "devicext.cloning.address.book.error.5"));
		MESSAGE_CODES.put(ERROR_CODE_DEVICE_IS_BUSY_TRY_AGAIN, new MessageCodeImplementor("E0521U4063", "devicext.cloning.address.book.error.6"));
		MESSAGE_CODES.put(ERROR_CODE_REQUESTED_JOB_ALREADY_REMOVED, new MessageCodeImplementor("E0521U4064", "devicext.cloning.address.book.error.7"));
		// This id is the same string as CloningExceptionCode.CLONINGMGT_CANNOT_RECEIVE_FILE.
		MESSAGE_CODES.put(ERROR_CODE_CANNOT_RECEIVE_FILE, new MessageCodeImplementor("E0521U4065", "devicext.cloning.address.book.error.9"));

		// Keys 101 to 106 continue the sequence with E0521U4066 to E0521U4071.
		MESSAGE_CODES.put(ERROR_CODE_FAILED_DELETE_ADDRESS_BOOK_LINKED_TO_GROUP, new MessageCodeImplementor("E0521U4066", "devicext.cloning.address.book.error.101"));
		MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_NOT_FOUND, new MessageCodeImplementor("E0521U4067", "devicext.cloning.address.book.error.102"));
		MESSAGE_CODES.put(ERROR_CODE_REQUESTED_ADDRESS_BOOK_CANNOT_BE_LINKED_TO_GROUP, new MessageCodeImplementor("E0521U4068", "devicext.cloning.address.book.error.103"));
		MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_TOO_BIG, new MessageCodeImplementor("E0521U4069", "devicext.cloning.address.book.error.104"));
		MESSAGE_CODES.put(ERROR_CODE_IMPORTED_FILE_NOT_SUPPORTED, new MessageCodeImplementor("E0521U4070", "devicext.cloning.address.book.error.105"));
		MESSAGE_CODES.put(ERROR_CODE_FAILED_TO_EDIT_OR_DELETE_ADDRESS_USED_IN_FAX_JOB, new MessageCodeImplementor("E0521U4071", "devicext.cloning.address.book.error.106"));

		// Keys 202 to 204 take E0521U4072 to E0521U4074.
		MESSAGE_CODES.put(ERROR_CODE_ADDRESS_BOOK_ALREADY_EXIST, new MessageCodeImplementor("E0521U4072", "devicext.cloning.address.book.error.202"));
		MESSAGE_CODES.put(ERROR_CODE_CANNOT_FIND_REQUESTED_ENTRY, new MessageCodeImplementor("E0521U4073", "devicext.cloning.address.book.error.203"));
		MESSAGE_CODES.put(ERROR_CODE_EXCEEDED_MAXIMUM_COUNT, new MessageCodeImplementor("E0521U4074", "devicext.cloning.address.book.error.204"));
		// This is a separate object from the one for key 10004, although it holds equal strings.
		// MessageCodeImplementor does not override equals, so the two compare unequal with equals.
		MESSAGE_CODES.put(ERROR_CODE_PERMISSION_DENIED, new MessageCodeImplementor("E0521U4080", "devicext.cloning.address.book.error.10004"));

		//Core specific error codes
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE,new MessageCodeImplementor("E0521U4076", "devicext.cloning.address.book.error.10000"));
		// Core-level keys 10000 to 10005 map in order to E0521U4076 through E0521U4081, and each
		// message id ends in the key itself.
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED,new MessageCodeImplementor("E0521U4077", "devicext.cloning.address.book.error.10001"));
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_WRONG_FORMAT,new MessageCodeImplementor("E0521U4078", "devicext.cloning.address.book.error.10002"));
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_INTERNAL_ERROR, new MessageCodeImplementor("E0521U4079", "devicext.cloning.address.book.error.10003"));
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_AUTH_ERROR, new MessageCodeImplementor("E0521U4080", "devicext.cloning.address.book.error.10004"));
		// Its number part, 4081, equals NOT_SUPPORTED_ERROR_NUMBER, which is how a caller can
		// detect this entry.
		MESSAGE_CODES.put(ERROR_CODE_CORE_AB_NOT_SUPPORTED, new MessageCodeImplementor("E0521U4081", "devicext.cloning.address.book.error.10005"));
		}


}
