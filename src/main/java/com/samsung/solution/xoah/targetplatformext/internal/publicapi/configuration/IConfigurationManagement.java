/*
 * Registers typed configuration keys with defaults and optional constraints, then reads and writes
 * them by type, with or without a group. Every typed getter and setter declares
 * NoSuchConfigurationPropertyRegisteredException, so callers must handle it. Bulk access uses a
 * map of group to key-to-string-value maps.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.ConfigurationPropertyDefinition;

import java.util.Map;

public interface IConfigurationManagement {

    /**
     * The outer key is the group and the inner map holds each key's value as a string.
     */
    Map<String, Map<String, String>> getAll();

    /**
     * Takes the same nested group, key and string-value shape that getAll returns.
     */
    void saveAll(Map<String, Map<String, String>> all);

    /**
     * Typed register overloads fix the key's type and default; the matching typed accessors are
     * used afterwards.
     */
    void register(String key, int defaultValue);

    void register(String key, long defaultValue);

    void register(String key, String defaultValue);

    void register(String key, boolean defaultValue);

    /**
     * The default is given with a pattern the string value must match.
     */
    void register(String key, String defaultValue, String pattern);

    /**
     * Adds inclusive-or-exclusive bounds as min and max; the interface does not say which.
     */
    void register(String key, int defaultValue, int min, int max);

    /**
     * Registers a prebuilt definition object instead of a key and default.
     */
    void register(ConfigurationPropertyDefinition<?> ref);

    <T> void setConfigurationProperty(String key, Class<T> clazz, T value)
            throws NoSuchConfigurationPropertyRegisteredException;

    <T> void setConfigurationProperty(String group, String key, Class<T> clazz, T value)
            throws NoSuchConfigurationPropertyRegisteredException;

    <T> T getConfigurationProperty(String key, Class<T> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    <T> T getConfigurationProperty(String group, String key, Class<T> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    /**
     * Key-only overloads omit the group; the group they use is left to the implementation.
     */
    void setStringConfigurationProperty(String key, String value)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setStringConfigurationProperty(String group, String key, String value)
            throws NoSuchConfigurationPropertyRegisteredException;

    String getStringConfigurationProperty(String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    String getStringConfigurationProperty(String group, String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    /**
     * Int accessors pair with the int register overloads, including the bounded one.
     */
    void setIntConfigurationProperty(String key, int value)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setIntConfigurationProperty(String group, String key, int value)
            throws NoSuchConfigurationPropertyRegisteredException;

    int getIntConfigurationProperty(String key) throws NoSuchConfigurationPropertyRegisteredException;

    int getIntConfigurationProperty(String group, String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setLongConfigurationProperty(String key, long value)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setLongConfigurationProperty(String group, String key, long value)
            throws NoSuchConfigurationPropertyRegisteredException;

    long getLongConfigurationProperty(String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    long getLongConfigurationProperty(String group, String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    /**
     * Boolean values are read and written through their own accessors, not as strings.
     */
    boolean getBoolConfigurationProperty(String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    boolean getBoolConfigurationProperty(String group, String key)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setBoolConfigurationProperty(String key, boolean value)
            throws NoSuchConfigurationPropertyRegisteredException;

    void setBoolConfigurationProperty(String group, String key, boolean value)
            throws NoSuchConfigurationPropertyRegisteredException;

    <E extends Enum<E>> E getEnumConfigurationProperty(String key, Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    <E extends Enum<E>> E getEnumConfigurationProperty(String group, String key, Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    <E extends Enum<E>> void setEnumConfigurationProperty(String key, E value, Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    <E extends Enum<E>> void setEnumConfigurationProperty(String group, String key, E value,
                                                          Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException;

    <E extends Enum<E>> void register(String key, Enum<E> defaultValue, Class<E> clazz);

}
