package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class for definition of a custom device group
 */
public class CustomDeviceGroupDto {

    private Long id;
    private Long parentId;
    private String name;
    private String description;
    private String filterMatch;
    private List<ConditionDto> properties;

    /**
     * Get identifier of the custom device group
     *
     * @return the identifier
     */
    public Long getId() {
        return id;
    }

    /**
     * Set the identifier of the custom device group
     *
     * @param id identifier to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get name of the custom device group
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of the custom device group
     *
     * @param name name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the description for the custom device group
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set the description for the custom device group
     *
     * @param description description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Return the property matching indicator
     *
     * @return the filter match value
     */
    public String getFilterMatch() {
        return filterMatch;
    }

    /**
     * Set the property matching indicator
     *
     * @param filterMatch the filter match value
     */
    public void setFilterMatch(String filterMatch) {
        this.filterMatch = filterMatch;
    }

    /**
     * Get list of property descriptions for the custom device group
     *
     * @return the list
     */
    public List<ConditionDto> getProperties() {
        return properties;
    }

    /**
     * Set list of properties for the custom device group
     *
     * @param properties property list to set
     */
    public void setProperties(List<ConditionDto> properties) {
        this.properties = properties;
    }

    /**
     * Set the identifier of the parent custom device group
     *
     * @param parentId id to set
     */
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * Get the identifier of the parent custom device group
     *
     * @return the parent identifier
     */
    public Long getParentId() {
        return parentId;
    }

    /**
     * Factory method to create custom device group object reading properties from the Map argument
     *
     * @param fields Map of custom device group property names as keys and values as values
     * @return the custom device group initialized
     */
    public static CustomDeviceGroupDto fromMap(Map<String, Object> fields) {

        // Create custom device group
        CustomDeviceGroupDto group = new CustomDeviceGroupDto();

        // Initialize identifier
        Number id = (Number) fields.get("id");
        // A missing id is allowed and leaves the group's id null, so the same factory serves both
        // new and existing groups.
        if (id != null) {
            group.setId(id.longValue());
        }

        // Parse filter matching
        String filterMatch = fields.get("filterMatch").toString();
        group.setFilterMatch(filterMatch);

        // Initialize name
        group.setName(fields.get("groupName").toString());

        // Initialize parent custom device group
        Number parentId = (Number) fields.get("parentId");
        // parentId is required and must be a Number; unlike id, it is not checked for null before
        // longValue().
        group.setParentId(parentId.longValue());

        // Create properties
        Object[] propertyFields = (Object[]) fields.get("properties");
        List<ConditionDto> properties = new ArrayList<>();
        // When the properties key is absent, the group's properties stay null rather than an empty
        // list, so callers must handle both.
        if (propertyFields != null) {
            for (Object propertyField : propertyFields) {
                ConditionDto cond = new ConditionDto();
                Map<String, Object> propertyMap = (Map<String, Object>) propertyField;
                try {
                    // Each Map entry is copied onto the matching ConditionDto property by name;
                    // the copy goes through HugeDoubleIDsBeanUtils.
                    HugeDoubleIDsBeanUtils.copyProperties(cond, propertyMap);
                } catch (IllegalAccessException e) {
                    // Copy failures are rethrown unchecked as IllegalArgumentException, because
                    // they mean the incoming map did not fit ConditionDto.
                    throw new IllegalArgumentException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException(e);
                }
                properties.add(cond);
            }
            group.setProperties(properties);
        }

        return group;
    }
}
