/*
 * JPA entity storing one batch licensing action in eam_c_blic_action. It adds required lsn and
 * act_key columns to the application, device and registration columns inherited from
 * XoaeAppMgtActionRecord.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_blic_action")
public class BatchLicensingActionRecord extends XoaeAppMgtActionRecord {

    private static final long serialVersionUID = 86907784706011497L;

    @Column(name = "lsn", nullable = false)
    private String lsn;

    /**
     * Declared NOT NULL like lsn, so both must be set before the record is persisted.
     */
    @Column(name = "act_key", nullable = false)
    private String activationKey;

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }
}
