/*
 * Persists application uninstall action records in their own table, eam_c_uninst_action, with all
 * columns and behaviour inherited from the shared action record base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_uninst_action")
public class ApplicationUninstallActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = -1360794366877104057L;
}
