/*
 * Shared string keys for installation parameters and task details, plus an enum of two operation
 * kinds. Each key's value is the same text as its constant name, except OPERATION_TYPE_KEY.
 * Callers use these constants in place of literals so that producers and readers agree on the same
 * key text.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

public interface IInstallationParams {
	public static final String DESTINATION_PORT = "DESTINATION_PORT";
	public static final String DEVICE_MODEL_NAME = "DEVICE_MODEL_NAME"; 
	public static final String DRIVER_MODEL_NAME = "DRIVER_MODEL_NAME";
	public static final String DEVICE_VENDOR_ID = "DEVICE_VENDOR_ID";
	public static final String REST_URL = "REST_URL";
	public static final String APP_NAME = "APP_NAME";
	public static final String DRIVER_ID = "DRIVER_ID";
	public static final String USER_ID = "USER_ID";
	public static final String DRIVER_FILE_SIZE = "DRIVER_FILE_SIZE";
	/**
	 * The value is "OPERATION_TYPE" without the _KEY suffix, so match on the constant rather than
	 * on the constant's name.
	 */
	public static final String OPERATION_TYPE_KEY = "OPERATION_TYPE";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String IP_CLIENT = "IP_CLIENT";
	public static final String MANAGEDDOMAIN_ID = "MANAGEDDOMAIN_ID";
	
	public static final String DEVICE_ID="DEVICE_ID";
	
	/**
	 *	To add remarks/description of installation task
	 */
	public static final String INSTALL_STATUS = "INSTALL_STATUS";
	public static final String INSTALL_INFO = "INSTALL_INFO";
  	public static final String INSTALL_TIME="INSTALL_TIME";
  	public static final String OS_BIT_TYPE="OS_BIT_TYPE";
	public static final String INSTALLATION_REMARKS="INSTALLATION_REMARKS";

	/**
	 * The two operation kinds, either building a helper or building a driver package; no other
	 * operation is listed here.
	 */
	public enum OperationType {
		CREATE_HELPER,
		CREATE_DRIVER_PACKAGE;
	}
	
}
