/*
 * Converts between string property conditions and a flat DTO of three strings: property id,
 * command name and value. fromCondition copies a StringResourceCondition into the DTO and returns
 * null for any other condition type. toCondition rebuilds the condition, accepting only command
 * names that start with "STR" and exactly match a StringResourceCondition.Command constant.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.resource.condition.IResourceCondition;
import net.xoaframework.solutionplatform.resource.condition.StringResourceCondition;

/**
 * Data Transfer object for properties of {@link IResourceCondition}s.
 */
public class ConditionDto {

    private String property;
    private String compoundOption;
    private String propertyValue;

    public IResourceCondition<?> toCondition() {
        String command = getCompoundOption();
        // A missing command maps to no condition type, so this fails before any other field is
        // read.
        if (command == null) {
            throw new IllegalArgumentException();
        }
        String propertyName = getProperty();
        String propertyValue = getPropertyValue();
        // The prefix only selects the string condition type. valueOf still needs the exact
        // constant name and throws IllegalArgumentException otherwise, just as any other prefix
        // does below.
        if (command.startsWith("STR")) {
            return new StringResourceCondition(new PropertyImpl(propertyName),
                StringResourceCondition.Command.valueOf(command),
                    propertyValue);
        } else {
            throw new IllegalArgumentException("Unknown condition");
        }
    }

    public static ConditionDto fromCondition(IResourceCondition<?> condition) {
        // Stays null for conditions that are not string conditions, and callers receive that null
        // as the result.
        ConditionDto conditionDto = null;
        if (condition instanceof StringResourceCondition) {
            conditionDto = new ConditionDto();
            StringResourceCondition stringResourceCondition = (StringResourceCondition) condition;
            conditionDto.setCompoundOption(stringResourceCondition.getCommand().name());
            conditionDto.setProperty(stringResourceCondition.getProperty().getId());
            conditionDto.setPropertyValue(stringResourceCondition.getValue());
        }
        return conditionDto;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    public void setCompoundOption(String command) {
        this.compoundOption = command;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String value) {
        this.propertyValue = value;
    }

}
