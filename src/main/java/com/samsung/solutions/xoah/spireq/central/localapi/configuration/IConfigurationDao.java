package com.samsung.solutions.xoah.spireq.central.localapi.configuration;

import java.util.Map;

/**
 * The interface is to provide database access and manipulation to the configuration_key database table.
 * <p/>
 * All the entries in the configuration_key database table are filtered by namespace.
 */
public interface IConfigurationDao {

    // ALL ROW METHODS

    /**
     * This method selects all data rows from the configuration_key database table.
     *
     * @return A map that contains the selected key-value pairs grouped by namespace.
     */
    Map<String, Map<String, String>> getAll();

    /**
     * This method inserts some data rows into the configuration_key database table.
     *
     * @param values A map that contains the key-value pairs grouped by namespace.
     * @return <code>true</code> if the method executes successfully and <code>false</code> otherwise.
     */
    boolean putAll(Map<String, Map<String, String>> values);

    // GROUPED BY NAMESPACE METHODS

    /**
     * This method selects all data rows for a specific namespace from the configuration_key database table.
     *
     * @param namespace The namespace that the rows should be selected from.
     * @return A map that contains the selected key-value pairs.
     */
    Map<String, String> getAll(String namespace);

    /**
     * This method inserts some data rows into the configuration_key database table.
     *
     * @param namespace         The namespace that the rows will be stored at.
     * @param user              The user that performs the operation.
     * @param values            A map that contains the key-value pairs.
     * @param ignoreDuplication A flag that controls the insertion action in case of constraint violated:
     *                          <p><code>true</code> means that all the rows possible to insert will be stored in the database
     *                          and the insertion procedure doesn't stop when there is any PK or AK constraint violations;</p>
     *                          <p><code>false</code> means that the whole insertion transaction will be roll backed
     *                          if there is any PK or AK constraint violations.</p>
     * @return <code>true</code> if the method executes successfully and <code>false</code> otherwise.
     */
    boolean putAll(String namespace, String user, Map<String, String> values, boolean ignoreDuplication);

    /**
     * This method deletes all data rows that belong to the same namespace from the configuration_key database table.
     *
     * @param namespace The namespace of the rows.
     * @param user      The user that performs the operation.
     * @return Returns an integer number which indicates the number of deleted rows.
     */
    int deleteAll(String namespace, String user);

    // PER KEY METHODS

    /**
     * This method selects the value according to its namespace and key.
     *
     * @param namespace The namespace of the value.
     * @param key       The key of the value.
     * @return The found value at namespace and key.
     */
    String get(String namespace, String key);

    /**
     * This method inserts an entry according to its namespace and key-value pair.
     *
     * @param namespace The namespace of the entry.
     * @param user      The user that performs the operation.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return <code>true</code> if the method executes successfully and <code>false</code> otherwise.
     */
    boolean put(String namespace, String user, String key, String value);

    /**
     * This method updates an entry according to its namespace and key-value pair.
     *
     * @param namespace         The namespace of the entry.
     * @param user              The user that performs the operation.
     * @param key               The key of the entry.
     * @param newValue          The new value of the entry.
     * @param ignoreDuplication A flag that controls the insertion action in case of constraint violated:
     *                          <p><code>true</code> means that all the rows possible to insert will be stored in the database
     *                          and the insertion procedure doesn't stop when there is any PK or AK constraint violations;</p>
     *                          <p><code>false</code> means that the whole insertion transaction will be roll backed
     *                          if there is any PK or AK constraint violations.</p>
     * @return <code>true</code> if the method executes successfully and <code>false</code> otherwise.
     */
    boolean update(String namespace, String user, String key, String newValue, boolean ignoreDuplication);

    /**
     * This method deletes an entry according to its namespace and key.
     *
     * @param namespace The namespace of the entry.
     * @param user      The user that performs the operation.
     * @param key       The key of the entry.
     * @return Returns an integer number which indicates the number of deleted rows.
     */
    int delete(String namespace, String user, String key);

}
