/*
 * Pairs a device group's id with its display name for the dashboard widget; equality uses the id
 * alone, so entries with the same id but different names collapse into one in a set.
 */
package com.samsung.solution.app.jacs.central.web.controller.widget;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Id and name of a device group, as the dashboard widget shows it.
 */
public class DeviceGroupInfo {

    private Long id;
    private String name;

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceGroupInfo)) {
            return false;
        }
        DeviceGroupInfo other = (DeviceGroupInfo) obj;
        return (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        // Seeded with 17, then one 31 step over the id: id 3 gives 31 * 17 + 3 = 530, and a null
        // id gives 527.
        int result = 17;
        result = 31 * result + (id == null ? 0 : id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
