/*
 * JPA entity storing one application deactivation action in eam_c_dact_action. It adds a nullable
 * act_return column to the inherited application action columns and appends it to the inherited
 * toString text.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_dact_action")
public class ApplicationDeactivateActionRecord extends XoaeAppMgtActionRecord {

    private static final long serialVersionUID = 7016506640648860512L;

    /**
     * Nullable, so this field may stay unset; toString then ends with "Activation Return: null".
     */
    @Column(name = "act_return", nullable = true)
    private String            activationReturn;

    public String getActivationReturn() {
        return activationReturn;
    }

    public void setActivationReturn(String activationReturn) {
        this.activationReturn = activationReturn;
    }

    @Override
    @SuppressWarnings("nls")
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString() + ", ");
        sb.append("Activation Return: ").append(getActivationReturn());
        return sb.toString();
    }
}
