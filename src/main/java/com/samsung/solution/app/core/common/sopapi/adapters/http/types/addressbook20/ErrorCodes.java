/*
 * Holds the integer result codes for address book operations as public constants. The values run
 * consecutively from 12100 for success up to 12123, one above the previous each time, so the block
 * has no gaps or duplicates. The class has no methods or instance state and serves only as a
 * namespace for the values. Callers compare a returned code against these constants by value.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

public class ErrorCodes {
	
	/**
	 *  Operation Successful
	 */
	public static final int ERROR_CODE_CORE_AB_NO_ERROR = 12100;
	
	/**
	 * Insufficient system memory
	 */
	public static final int ERROR_CODE_CORE_AB_INSUFFICIENT_MEMORY = 12101;

	/**
	 * Invalid parameter passed to method
	 */
	public static final int ERROR_CODE_CORE_AB_BAD_VALUE = 12102;

	/**
	 * Unknown error during job
	 */
	public static final int ERROR_CODE_CORE_AB_UNKNOWN = 12103;

	/**
	 * Addressbook Operation Fail
	 */
	public static final int ERROR_CODE_CORE_AB_OPERATION_FAIL = 12104;
	
	/**
	 *  Addressbook Response Recive Fail
	 */
	public static final int ERROR_CODE_CORE_AB_RCV_FAIL = 12105;
	
	public static final int ERROR_CODE_CORE_AB_DEVICE_BUSY = 12106;
	
	public static final int ERROR_CODE_CORE_AB_JOB_NOT_EXIST = 12107;
	
	/**
	 * The names of 12108 and 12105 differ only in ERROR versus FAIL, so tell them apart by value.
	 */
	public static final int ERROR_CODE_CORE_AB_RCV_ERROR = 12108;
	
	/**
	 *  Addressbook LinkedIndividual  Delete Fail 
	 */
	public static final int ERROR_CODE_CORE_AB_ABOOK_LINKED_INDI_DEL = 12109;
	
	/**
	 *  Addressbook file not found
	 */
	public static final int ERROR_CODE_CORE_AB_ABOOK_NOT_FOUND = 12110;
	
	/**
	 *  Addressbook server not linked.
	 */
	public static final int ERROR_CODE_CORE_AB_ABOOK_NOT_LINKED = 12111;
	
	/**
	 *  Addressbook too big file
	 */
	public static final int ERROR_CODE_CORE_AB_ABOOK_TOO_BIG_FILE = 12112;
	
	/**
	 *  Addressbook Invalid file.
	 */
	public static final int ERROR_CODE_CORE_AB_ABOOK_INVALID_FILE = 12113;
	
	public static final int ERROR_CODE_CORE_AB_ABOOK_FAX_BUSY = 12114;

	public static final int ERROR_CODE_CORE_AB_USERPROFILE_EXIST = 12115;
	
	public static final int ERROR_CODE_CORE_AB_USERPROFILE_NO_EXIST = 12116;

	public static final int ERROR_CODE_CORE_AB_USERPROFILE_COUNT_FULL = 12117;
	
	public static final int ERROR_CODE_CORE_AB_AUTH_REQUIRED = 12118;
	
	public static final int ERROR_CODE_CORE_AB_INCORRECT_RESPONSE = 12119;
	
	public static final int ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED = 12120;

	public static final int ERROR_CODE_CORE_AB_WRONG_FORMAT = 12121;

	public static final int ERROR_CODE_CORE_AB_INTERNAL_ERROR = 12122;

	/**
	 * This is the highest code in the block, 12100 + 23; a new constant would take 12124 to keep
	 * the run gap-free and unique.
	 */
	public static final int ERROR_CODE_CORE_AB_AUTH_ERROR = 12123;

}
