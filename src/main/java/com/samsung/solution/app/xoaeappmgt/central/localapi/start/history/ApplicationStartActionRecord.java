/*
 * Persists application start action records in their own table, eam_c_start_action, with all
 * columns and behaviour inherited from the shared action record base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.start.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_start_action")
public class ApplicationStartActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 7898969255548835786L;
}
