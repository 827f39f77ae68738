/*
 * Holds a filterMatch string and a list of property condition DTOs, which Jackson binds from a
 * rule's JSON payload.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

import java.util.List;

public class UserPropertyConditionParams {

    private String filterMatch;
    /**
     * Each entry can be rebuilt with ConditionDto.toCondition, which throws for a null command or
     * one that is not a string command.
     */
    private List<ConditionDto> properties;

    public String getFilterMatch() {
        return filterMatch;
    }

    public void setFilterMatch(String filterMatch) {
        this.filterMatch = filterMatch;
    }

    public List<ConditionDto> getProperties() {
        return properties;
    }

    public void setProperties(List<ConditionDto> properties) {
        this.properties = properties;
    }


}
