/*
 * Holds one node of a device configuration category tree: its id, name and priority, a supported
 * flag, links to its child and parent nodes, and the configuration descriptors listed under it. It
 * has no logic of its own, so callers build the tree by setting children and parent on each node
 * themselves.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import java.util.List;

public class DeviceConfigurationCategoryDto {
    private String name;
    private String id;
    private Integer priority;
    /**
     * Starts out true under both constructors, so only setSupported can turn it off.
     */
    private boolean supported = true;
    private List<DeviceConfigurationCategoryDto> children;
    /**
     * Back-link to the enclosing node. setChildren does not set it on the children, so each
     * direction of the link has to be set separately.
     */
    private DeviceConfigurationCategoryDto parent;
    private List<DeviceConfigurationDescriptorDto> configurationDescriptors;

    public DeviceConfigurationCategoryDto() {
    }

    /**
     * Copies only id, name and priority from the source, so children, parent and descriptors stay
     * null until they are set.
     */
    public DeviceConfigurationCategoryDto(DeviceConfigurationCategory source) {
        id = source.getId();
        name = source.getName();
        priority = source.getPriority();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public List<DeviceConfigurationCategoryDto> getChildren() {
        return children;
    }

    public void setChildren(List<DeviceConfigurationCategoryDto> children) {
        this.children = children;
    }

    public DeviceConfigurationCategoryDto getParent() {
        return parent;
    }

    public void setParent(DeviceConfigurationCategoryDto parent) {
        this.parent = parent;
    }

    public List<DeviceConfigurationDescriptorDto> getConfigurationDescriptors() {
        return configurationDescriptors;
    }

    public void setConfigurationDescriptors(List<DeviceConfigurationDescriptorDto> configurationDescriptors) {
        this.configurationDescriptors = configurationDescriptors;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }
}
