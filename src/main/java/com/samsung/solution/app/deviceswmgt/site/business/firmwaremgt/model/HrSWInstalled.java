/*
 * A serializable value object for one installed firmware entry. equals and hashCode both use the
 * name and the date, so two rows with the same values count as one in sets and maps. Both fields
 * may be null.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One row of the device's hrSWInstalledTable: the name of an installed firmware part and its
 * release date.
 */
public class HrSWInstalled implements Serializable {

    private static final long serialVersionUID = 2417384051349722561L;

    private String hrSWInstalledName;
    private Calendar hrSWInstalledDate;

    public String getHrSWInstalledName() {
        return hrSWInstalledName;
    }

    public void setHrSWInstalledName(String hrSWInstalledName) {
        this.hrSWInstalledName = hrSWInstalledName;
    }

    public Calendar getHrSWInstalledDate() {
        return hrSWInstalledDate;
    }

    public void setHrSWInstalledDate(Calendar hrSWInstalledDate) {
        this.hrSWInstalledDate = hrSWInstalledDate;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with the multiplier 31. When both fields are null, the
        // result is 31 × (31 × 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((hrSWInstalledName == null) ? 0 : hrSWInstalledName.hashCode());
        result = prime * result + ((hrSWInstalledDate == null) ? 0 : hrSWInstalledDate.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass rather than instanceof, so a subclass instance is never equal to a plain
        // HrSWInstalled.
        if (obj == null || getClass() != obj.getClass())
            return false;
        HrSWInstalled other = (HrSWInstalled) obj;
        // Two null names count as equal; one null and one set name do not.
        if (hrSWInstalledName == null ? other.hrSWInstalledName != null : !hrSWInstalledName.equals(other.hrSWInstalledName))
            return false;
        // Calendar.equals also compares calendar settings such as the time zone, so the same
        // instant held in different zones is not equal.
        if (hrSWInstalledDate == null ? other.hrSWInstalledDate != null : !hrSWInstalledDate.equals(other.hrSWInstalledDate))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints the Date from getTime instead of the long Calendar text; a null date prints as
        // "null".
        return "HrSWInstalled [name=" + hrSWInstalledName + ", date="
                + (hrSWInstalledDate == null ? null : hrSWInstalledDate.getTime()) + "]";
    }
}
