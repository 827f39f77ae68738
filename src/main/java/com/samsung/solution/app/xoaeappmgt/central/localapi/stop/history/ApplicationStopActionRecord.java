/*
 * Persists application stop action records in their own table, eam_c_stop_action, with all columns
 * and behaviour inherited from the shared action record base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_stop_action")
public class ApplicationStopActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = -8730856969379928760L;
}
