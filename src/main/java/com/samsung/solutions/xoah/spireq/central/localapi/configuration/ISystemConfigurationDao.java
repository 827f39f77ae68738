package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

/**
 * Provides access to the data storage that keeps data related to the configuration domain.
 * <p>
 * The data stored in the configuration domain is general, uncategorized
 * data that are frequently used by various services in the application.
 * </p>
 * 
 */
public interface ISystemConfigurationDao {

    /**
     * Puts system config details.
     * 
     * @param key
     *            The key under which the value should be stored.
     * @param value
     *            The value to store.
     * @param type
     *            The type of the value.
     * @return
     *            <code>true</code> if operation succeeded, 
     *            <code>false</code> otherwise.
     */
    public boolean put(String key, String value, String type);
    
    /**
     * Retrieves details of specified key
     * 
     * @param key
     *             The key to retrieve value details.
     * @return
     *             Returns the value for requested key.
     */
    public String get(String key);
}
