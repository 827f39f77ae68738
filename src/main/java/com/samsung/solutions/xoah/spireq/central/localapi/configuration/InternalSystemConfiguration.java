package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

/**
 * Reads and writes the components of the System Configuration structure.
 */
public interface InternalSystemConfiguration {

	/**
	 * Reads intrinsic system parameters.
	 * 
	 * @param key
	 *            System parameter key according to the specified numeric ID.
	 * @return The parameter at the ID specified by the <em>key</em> parameter.
	 */
	public String get(String key);

	/**
	 * Writes back intrinsic system parameters.
	 * 
	 * @param key
	 *            System parameter key according to the specified numeric ID.
	 * @param value
	 *            System parameter value to be put at the ID specified by the <em>key</em> parameter.
	 * @return <code>true</code> if the intrinsic system parameter was successfully written at the specified key, <code>false</code> otherwise.
	 */
	public boolean put(String key, String value);
}
