package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.io.Serializable;

/**
 * A condition of a custom device group as the UI sends and receives it.
 */
public class ConditionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String propertyId;
    private String operation;
    private String value;

    public static ConditionDto fromCondition(Condition condition) {
        ConditionDto dto = new ConditionDto();
        dto.setId(condition.getResourceId());
        dto.setPropertyId(condition.getPropertyId());
        // A null operation stays null here; toCondition turns it back into EQ.
        dto.setOperation(condition.getOperation() == null ? null : condition.getOperation().name());
        dto.setValue(condition.getValue());
        return dto;
    }

    /**
     * @param group the group the condition belongs to; null while the group is not created yet
     * @return a new condition with this DTO's values
     * @throws IllegalArgumentException when the property id is missing or the operation is unknown
     */
    public Condition toCondition(StorableDeviceGroup group) {
        // Trims only to check: "  " is rejected, but a padded id is stored as given.
        if (propertyId == null || propertyId.trim().length() == 0) {
            throw new IllegalArgumentException("A condition needs a property id");
        }
        // ENGLISH keeps upper-casing independent of the default locale, where "like" could
        // otherwise not match LIKE; an unknown name makes valueOf throw IllegalArgumentException
        // instead of falling back to EQ.
        Condition.Operation op = operation == null ? Condition.Operation.EQ
                : Condition.Operation.valueOf(operation.trim().toUpperCase(java.util.Locale.ENGLISH));
        Condition condition = new Condition(group, propertyId, op, value);
        // Carries the id across, so an existing condition keeps its resource id; a new one gets
        // null.
        condition.setResourceId(id);
        return condition;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
