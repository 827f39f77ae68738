package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities;

import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Holds the Package Info data model for PAR file.
 *
 */
@Entity
@Table(name = "eam_c_pckginfo")
public class PackageInfo extends BaseInfo {
    /** Serial version UID. */
    private static final long serialVersionUID = 2264967639730281477L;

    /**
     * Only detach cascades to the children, so persisting or removing a package does not persist
     * or remove its ApplicationInfo rows.
     */
    @OneToMany(
        cascade = CascadeType.DETACH,
        fetch = FetchType.LAZY, mappedBy = "packageId")
    public Collection<ApplicationInfo> appInfo;

    /**
     * Gets String buffer for this object.
     *
     * @return string object name and its fields.
     */
    @Override
    public String toString() {
        // Wraps the base fields, so the output reads "[Package Info. [Base Info. ...]]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Package Info. ");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }

}
