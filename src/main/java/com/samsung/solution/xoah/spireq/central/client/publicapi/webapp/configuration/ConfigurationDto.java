/*
 * Carries one set of configuration values as an id plus a string-to-string map. The map is either
 * filled from a bundle configuration by the two-argument constructor, or set field by field
 * through the no-argument constructor and the setters. toString renders the id and then one line
 * for each map key.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.configuration;

import java.util.Map;
import java.util.Set;

import net.xoaframework.configuration.BundleConfiguration;

/**
 * This class is used to hold configuration data.
 */
public class ConfigurationDto {

    private String configurationId;
    private Map<String, String> configurationMap;

    public ConfigurationDto() {
        super();
    }

    public ConfigurationDto(String configurationId_p, BundleConfiguration bundleConfiguration_p) {

        // Both arguments are checked before any field is set, so a null id or a null configuration
        // never leaves a half-built object.
        if ((null == configurationId_p) || (null == bundleConfiguration_p)) {
            throw new IllegalArgumentException(
                    "ConfigurationDto(constructor):  invalid parameters specified");
        }

        configurationId = configurationId_p;
        // Holds whatever map getAll returns; no copy is taken here.
        configurationMap = bundleConfiguration_p.getAll();
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId_p) {
        configurationId = configurationId_p;
    }

    public Map<String, String> getConfigurationMap() {
        return configurationMap;
    }

    public void setConfigurationMap(Map<String, String> configurationMap_p) {
        configurationMap = configurationMap_p;
    }

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("configurationId: " + getConfigurationId() + "\n");

        // An instance built with the no-argument constructor has a null map until it is set, so
        // the map lines are skipped in that case.
        if (null != getConfigurationMap()) {
            Set<String> keySet = getConfigurationMap().keySet();
            for (String key : keySet) {
                // Lines follow the map's key iteration order; for example, the key host gives
                // configurationMap[host]: followed by its value.
                sb.append("configurationMap[" + key + "]: "
                        + getConfigurationMap().get(key) + "\n");
            }
        }

        return sb.toString();
    }

}
