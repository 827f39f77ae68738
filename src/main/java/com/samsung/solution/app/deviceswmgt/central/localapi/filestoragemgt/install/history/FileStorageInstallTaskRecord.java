/*
 * JPA entity for install task records with all columns from TaskRecord; the table rejects a second
 * row with the same task_name.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "fs_c_install_task", uniqueConstraints = @UniqueConstraint(columnNames = "task_name"))
public class FileStorageInstallTaskRecord extends TaskRecord {
	
}
