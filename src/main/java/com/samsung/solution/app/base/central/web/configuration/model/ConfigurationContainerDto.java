/*
 * Form command for the configuration page, carrying a two-level map of string values and a flag
 * that tells the view to show it read-only.
 */
package com.samsung.solution.app.base.central.web.configuration.model;

import java.util.Map;

public class ConfigurationContainerDto {

    private Map<String, Map<String, String>> configuration;

    private boolean isReadOnly;

    public ConfigurationContainerDto() {

    }

    public ConfigurationContainerDto(Map<String, Map<String, String>> configuration, boolean isReadOnly) {
        this.configuration = configuration;
        this.isReadOnly = isReadOnly;
    }

    public Map<String, Map<String, String>> getConfiguration() {
        return configuration;
    }

    /**
     * Writes the same field as setConfiguration, so data bound under either property name replaces
     * the whole map.
     */
    public void setItems(Map<String, Map<String, String>> configuration) {
        this.configuration = configuration;
    }

    public void setConfiguration(Map<String, Map<String, String>> configuration) {
        this.configuration = configuration;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }
}
