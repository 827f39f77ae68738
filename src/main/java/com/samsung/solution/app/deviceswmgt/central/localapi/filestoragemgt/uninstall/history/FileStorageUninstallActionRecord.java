/*
 * JPA entity that stores uninstall action rows in table fs_c_uninstall_action, adding nothing to
 * the fields and mappings it inherits from FileStorageActionRecord.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons.FileStorageActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="fs_c_uninstall_action")
public class FileStorageUninstallActionRecord extends FileStorageActionRecord {

	private static final long serialVersionUID = 3503421421447923044L;

}
