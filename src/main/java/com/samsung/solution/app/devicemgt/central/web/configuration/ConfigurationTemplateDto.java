/*
 * Describes a configuration template by its id, its name and the items it sets. It is built either
 * empty, for the caller to fill, or from a stored template.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A configuration template as the UI lists and edits it.
 */
public class ConfigurationTemplateDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Starts as an empty list, so a template built by either constructor has no null item
     * collection. setTemplateItems replaces the list by reference and also accepts null.
     */
    private Collection<DeviceConfigurationItem> templateItems = new ArrayList<DeviceConfigurationItem>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Collection<DeviceConfigurationItem> getTemplateItems() {
        return templateItems;
    }

    public void setTemplateItems(Collection<DeviceConfigurationItem> templateItems) {
        this.templateItems = templateItems;
    }

    public ConfigurationTemplateDto() {
    }

    /** Takes the id and the name of the template; the items are set by the caller. */
    public ConfigurationTemplateDto(DeviceConfigurationTemplate template) {
        // A null template argument throws a NullPointerException here, because a getter is called
        // on it before anything else runs.
        this.id = template.getTemplateId();
        this.name = template.getName();
    }
}
