package com.samsung.solutions.xoah.spireq.central.localapi.preferences;

import java.util.Map;

/**
 * This service is used to store/retrieve key/value pair related to particular user context.
 * These details are useful for restore purpose based on user type and frequently used by modules.
 */
public interface IUserContextService {

	/** Name of "JAC fields not allowed" configuration attribute */
	String JAC_FIELDS_DISABLED_KEY = "platform.jac.disabled";

	/** Name of "default CSV delimiter" type parameter */
	String DEFAULT_CSV_DELIMITER = "default.csv.delimiter";

	/** Name of "default user columns" type parameter */
	String DEFAULT_USER_COLUMNS_KEY = "default.user.columns";

	/** Name of "default device columns" type parameter */
	String DEFAULT_DEVICE_COLUMNS_KEY = "default.device.columns";

	/**
	 * Puts value for parameter with given key
	 * 
	 * @param userId
	 *            user identifier
	 * @param key
	 *            key to identify parameter
	 * @param value
	 *            the value to be stored for key
	 */
	public void putUserContextValue(Long userId, String key, String value);

	/**
	 * Returns current values (key/value pairs) stored in user context
	 * 
	 * @param userId
	 *            user identifier
	 * 
	 * @return map with values stored for users; note that values can have null-value.
	 */
	public Map<String, String> getUserContext(Long userId);

	/**
	 * Retrieve user context value for defined parameter
	 * 
	 * @param userId
	 *            user identifier
	 * @param key
	 *            key to identify parameter
	 * 
	 * @return value
	 */
	public String getUserContextValue(Long userId, String key);
}
