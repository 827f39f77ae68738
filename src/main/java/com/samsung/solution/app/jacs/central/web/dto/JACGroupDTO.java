/*
 * Carries one group's id, name, command and result fields between layers, with identity given by
 * the numeric id alone.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One user group of a group permission operation with the result of the operation for that group.
 */
public class JACGroupDTO {

    /**
     * A primitive long, so an instance whose id was never set holds 0 and compares equal to any
     * other unset instance.
     */
    private long id;
    private String groupName;
    private String commandType;
    private String status;
    private String groupErrorCode;
    private String groupDescription;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupErrorCode() {
        return groupErrorCode;
    }

    public void setGroupErrorCode(String groupErrorCode) {
        this.groupErrorCode = groupErrorCode;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JACGroupDTO)) {
            return false;
        }
        JACGroupDTO other = (JACGroupDTO) obj;
        // Only the id decides equality, so two groups with id 5 but different names or statuses
        // are equal.
        return id == other.id;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the high 32 bits into the low ones before the cast. For id 5 the result is 31 * 17
        // + 5 = 532, and equal ids always give equal hashes.
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by reflection, name and error fields included.
        return ToStringBuilder.reflectionToString(this);
    }
}
