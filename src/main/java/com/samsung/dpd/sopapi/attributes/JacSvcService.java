/*
 * Holds one service's job-accounting settings as a mutable bean: its index, its service type, and
 * two Enabled switches, one for service accounting and one for job accounting. Equality and
 * hashing both use all four fields, so two instances match only when every setting matches.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Objects;

public class JacSvcService {
    private Integer index;
    private Type type;
    private Enabled enableServiceAccounting;
    private Enabled enableJobAccounting;

    /**
     * Service kinds a record can describe, with OTHER and UNKNOWN alongside the concrete copy,
     * fax, email, print and scan routes.
     */
    public enum Type {
        OTHER,
        UNKNOWN,
        SYSTEM_TOTALS,
        COPY,
        EMAIL_IN,
        EMAIL_OUT,
        FAX_IN,
        FAX_OUT,
        NETWORK_FAX_IN,
        NETWORK_FAX_OUT,
        PRINT,
        SCAN,
        TRANSFORM,
        FAX_TO_EMAIL,
        FAX_TO_FTP,
        SCAN_TO_NETWORK,
        SCAN_TO_EMAIL,
        SCAN_TO_FILE,
        SCAN_TO_FTP,
        SCAN_TO_SMB,
        SCAN_TO_USB
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Enabled getEnableServiceAccounting() {
        return enableServiceAccounting;
    }

    public void setEnableServiceAccounting(Enabled enableServiceAccounting) {
        this.enableServiceAccounting = enableServiceAccounting;
    }

    public Enabled getEnableJobAccounting() {
        return enableJobAccounting;
    }

    public void setEnableJobAccounting(Enabled enableJobAccounting) {
        this.enableJobAccounting = enableJobAccounting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals a JacSvcService,
        // even when its fields are the same.
        if (o == null || getClass() != o.getClass()) return false;
        JacSvcService that = (JacSvcService) o;
        // Index goes through Objects.equals so that two null indexes match; the enum fields can
        // use == because each constant is a single instance.
        return Objects.equals(index, that.index) &&
                type == that.type &&
                enableServiceAccounting == that.enableServiceAccounting &&
                enableJobAccounting == that.enableJobAccounting;
    }

    @Override
    public int hashCode() {

        return Objects.hash(index, type, enableServiceAccounting, enableJobAccounting);
    }
}
