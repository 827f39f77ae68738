package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

/**
 * Stores system values for a hard-wired reader, each kept under a unique key together with a type;
 * getDomainType returns that stored type for a key.
 */
public interface ISystemHwrInfo {

	/**
	 * Puts details related to hard wired reader. All data that are to be hard wired in system are put using this call. Each data is stored under a unique key and type values.
	 * 
	 * @param key
	 *            unique key for each system related information. Note: Key value should not be null.
	 * @param value
	 *            value under the key. Note: Value should not be null.
	 * @param type
	 *            type of the data for each key.
	 * @return <code>True</code> if the operation succeeded otherwise <code>false</code>.
	 */
	public boolean put(String key, String value, String type);

	/**
	 * Retrieves details of specified key
	 *
	 * @param key
	 *            The key to retrieve value details.
	 * @return Returns the value for requested key.
	 */
	public String get(String key);

	/**
	 * Retrieves the domain type stored for the specified key.
	 *
	 * @param key
	 *            The key to retrieve the domain type for.
	 * @return Returns the domain type for requested key.
	 */
	public String getDomainType(String key);

	/**
	 * Deletes the hardwired info for given key.
	 *
	 * @param key
	 *            The key under which the hardwired info is stored.
	 */
	void deleteSystemInfo(String key);
}
