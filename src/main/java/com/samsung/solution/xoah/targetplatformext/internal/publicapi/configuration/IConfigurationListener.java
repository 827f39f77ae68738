/*
 * Callback that receives a configuration change as group, property name and value strings.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

public interface IConfigurationListener {

    void onConfigurationChange(String group, String propertyName, String value);
}
